/*
 * Public text and count pair; only text has a getter, so count is read directly.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class Label {
    public String text;
    public int count;

    public String getText() {
        return text;
    }
}
