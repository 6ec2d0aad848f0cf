/*
 * Public name, url and type of an actor; getName returns name.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class ActorItem {
    public String name, url, type;

    public String getName() {
        return name;
    }
}
