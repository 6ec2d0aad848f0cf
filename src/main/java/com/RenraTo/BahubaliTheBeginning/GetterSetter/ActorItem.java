package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * name and type are public fields, but only name has a getter.
 */
public class ActorItem {
    public String name, type;

    public String getName() {
        return name;
    }
}
