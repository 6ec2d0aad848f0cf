package com.RenraTo.BahubaliTheBeginning.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * Registers this install once (InsertUserDetailByApppackage): the package, the app version and
 * the device brand, model and Android version. A reply sets the user-info flag, so the splash
 * screen stops sending it; a failure is only printed and the next start tries again.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    private String packageName;
    private Context context;

    public CheckUpdateTask(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return ServiceRequest.get(AppConstants.insertUserDetailUrl + ServiceRequest.query("Apppackage", packageName,
                    "AppVersion", version, "DeviceBrand", Build.BRAND, "DeviceModel", Build.MODEL, "Sdk", Build.VERSION.RELEASE),
                    new RequestInfo());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null)
            AppPreferences.setUserInfo(context, true);
    }
}
