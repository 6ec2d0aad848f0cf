package com.RenraTo.BahubaliTheBeginning;

import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import standin.StandInServer;

/**
 * Starts the stand-in server and the mail server once per test run, on the 127.0.0.1 ports that
 * the pom's settings (server.url, mail.smtp.host/port) point the app at.
 */
public final class StandIns {
    private static StandInServer server;
    private static GreenMail mail;

    private StandIns() {
    }

    public static synchronized StandInServer server() throws IOException {
        if (server == null)
            server = StandInServer.start(URI.create(System.getProperty("server.url")).getPort(),
                    Paths.get("stubs/standin/catalogue.tsv"));
        return server;
    }

    /** The mail server, emptied of earlier mail. */
    public static synchronized GreenMail mail() throws Exception {
        if (mail == null) {
            mail = new GreenMail(new ServerSetup(Integer.getInteger("mail.smtp.port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            mail.start();
            mail.setUser(AppConstants.senderEmail, AppConstants.senderPassword);
        }
        mail.purgeEmailFromAllMailboxes();
        return mail;
    }

    /** Runs the main looper until done holds (background tasks post their results to it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
