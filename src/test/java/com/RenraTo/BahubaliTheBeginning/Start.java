package com.RenraTo.BahubaliTheBeginning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Activity.NavigationDrawerActivity;
import com.RenraTo.BahubaliTheBeginning.Activity.SplashScreenActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start: runs the stand-in server and mail server on 127.0.0.1, launches the launcher activity
 * under Robolectric, follows it to the home screen and prints what that shows. Where Robolectric's
 * native graphics load (Linux x86_64), it also writes target/home.png.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(Start.Host.class)
public class Start {

    /** Robolectric, with native graphics where its native library exists for this machine. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        static {
            if (System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").matches("amd64|x86_64"))
                System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandIns.server();
        StandIns.mail();
        System.out.println("Stand-in server: " + server.baseUrl());

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        StandIns.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !server.registrations().isEmpty() && shadowOf(splash).peekNextStartedActivity() != null;
        });
        System.out.println("Registered: " + server.registrations());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        ListView list = home.findViewById(R.id.lv_movie_list);
        StandIns.await(() -> list.getAdapter() != null);

        System.out.println("Home: " + ((TextView) home.findViewById(R.id.tv_header_name)).getText());
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.tv_line_number)).getText() + ". "
                    + ((TextView) row.findViewById(R.id.tv_single_raw)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.tv_artist_year)).getText());
        }

        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View screen = home.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        }
    }
}
