package com.RenraTo.BahubaliTheBeginning;

import android.app.Application;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The tests' application (robolectric.properties). Each test starts with ButterKnife's click guard
 * open, as in a new process: a test that ends right after a click would otherwise leave it shut for
 * the tests after it, since the task that reopens it is dropped with the test's main looper.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
