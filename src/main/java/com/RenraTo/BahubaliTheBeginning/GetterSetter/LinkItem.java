/*
 * Public name and code strings; only name has a getter, so code is read directly.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class LinkItem {

    public String name;
    public String code;

    public String getName() {
        return name;
    }
}
