package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * One app of the "more apps" list from the assigned-apps service, filled through its public
 * fields. appIcon is the icon file name under the icon base address.
 */
public class AssignedApp {
    public int assignedAppId;
    public String assignPackage, appName, appPackage, appLink, appIcon, priorityId, description, entryDate;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getDescription() {
        return description;
    }
}
