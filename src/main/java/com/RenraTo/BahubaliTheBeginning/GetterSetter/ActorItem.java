package com.RenraTo.Aashiqui2.GetterSetter;

/**
 * name and url are public fields, but only name has a getter.
 */
public class ActorInfo {
    public String name, url;

    public String getName() {
        return name;
    }
}
