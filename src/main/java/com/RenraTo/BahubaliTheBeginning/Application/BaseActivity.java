package com.RenraTo.BahubaliTheBeginning.Application;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.RenraTo.BahubaliTheBeginning.Activity.SplashScreenActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base of the app's screens. The first screen created installs the process's handler for uncaught
 * errors: it starts SplashScreenActivity again with "is_error" and the stack trace under "error",
 * so the splash sends the report, then ends the process.
 */
public class BaseActivity extends AppCompatActivity {

    private static boolean errorHandlerInstalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!errorHandlerInstalled) {
            errorHandlerInstalled = true;
            final Context appContext = getApplicationContext();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    appContext.startActivity(buildErrorRestartIntent(appContext, throwable));
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            });
        }
    }

    /**
     * NEW_TASK and CLEAR_TASK start the splash on its own, without the screens of the crashed run.
     */
    static Intent buildErrorRestartIntent(Context context, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, SplashScreenActivity.class));
        intent.putExtra("is_error", true);
        intent.putExtra("error", stackTrace.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
