package com.RenraTo.Aashiqui2.GetterSetter;

public class RequestInfo {
    /**
     * name starts non-null and position starts at -1 until the setters run.
     */
    String name = "";
    int position = -1;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {

        return position;
    }
}
