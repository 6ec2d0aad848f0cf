package com.RenraTo.BahubaliTheBeginning.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void uncaughtErrorRestartsTheSplashWithTheStackTrace() {
        Intent intent = BaseActivity.buildErrorRestartIntent(RuntimeEnvironment.getApplication(),
                new IllegalStateException("list was null"));

        assertEquals("com.RenraTo.BahubaliTheBeginning", intent.getComponent().getPackageName());
        assertEquals("com.RenraTo.BahubaliTheBeginning.Activity.SplashScreenActivity", intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(intent.getBooleanExtra("is_error", false));
        String error = intent.getStringExtra("error");
        assertTrue(error, error.startsWith("java.lang.IllegalStateException: list was null"));
        assertTrue(error, error.contains("at com.RenraTo.BahubaliTheBeginning.Application.BaseActivityTest"));
    }
}
