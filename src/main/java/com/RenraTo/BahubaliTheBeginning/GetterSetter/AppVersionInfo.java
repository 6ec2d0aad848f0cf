/*
 * Three public strings: version code, version details and app link.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class AppVersionInfo {
    public String versionCode,versionDetails,appLink;
}
