package com.RenraTo.BahubaliTheBeginning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.RenraTo.BahubaliTheBeginning.Fragment.Request.SongRequestFragment;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The song request tab: a filled form goes out by mail with its subject and fields; an empty field
 * or a malformed e-mail address sends nothing and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLyricsActivityTest {

    private GreenMail mailServer;
    private View form;

    @Before
    public void openSongRequestTab() throws Exception {
        mailServer = StandIns.mail();
        RequestLyricsActivity activity = Robolectric.buildActivity(RequestLyricsActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof SongRequestFragment)
                form = fragment.getView();
    }

    private void fill(String song, String movie, String name, String email) {
        ((EditText) form.findViewById(R.id.et_song_name)).setText(song);
        ((EditText) form.findViewById(R.id.et_movie_name)).setText(movie);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        form.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void filledSongRequestArrivesByMail() throws Exception {
        fill("Chanda Re", "Kite Over Kathgodam", "Asha", "asha@inbox.example");

        assertTrue(mailServer.waitForIncomingEmail(10000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("Song Request - Chanda Re", mail.getSubject());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.contains("Song: Chanda Re") && body.contains("Movie: Kite Over Kathgodam")
                && body.contains("Name: Asha") && body.contains("Email: asha@inbox.example"));
        StandIns.await(() -> AppConstants.successMessage.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldOrMalformedEmailSendsNothing() throws Exception {
        fill("Chanda Re", "", "Asha", "asha@inbox.example");
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());

        fill("Chanda Re", "Kite Over Kathgodam", "Asha", "asha@inbox");
        assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());

        assertFalse(mailServer.waitForIncomingEmail(1000, 1));
    }
}
