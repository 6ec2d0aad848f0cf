package com.RenraTo.BahubaliTheBeginning.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.Callback.SplashCallback;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;

/**
 * First-run preparation behind the splash screen: opens the local database once, so its tables
 * exist before the first screen reads them, marks the check done and then calls back.
 */
public class SplashLoadTask extends AsyncTask<Void, Void, Void> {

    public SplashCallback callback;
    private Context context;

    public SplashLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.getWritableDatabase();
        databaseHelper.close();
        AppPreferences.setCheckDb(context, true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onSplashComplete();
    }
}
