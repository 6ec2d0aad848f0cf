/*
 * Holds three public string fields with no logic; callers set and read them directly.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class Attachment {
    public String url;
    public String thumbnail;
    public String title;
}
