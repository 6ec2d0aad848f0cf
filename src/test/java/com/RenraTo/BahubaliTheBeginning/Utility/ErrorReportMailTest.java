package com.RenraTo.BahubaliTheBeginning.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.StandIns;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An error report goes out by SMTP (AppUtils -> ErrorReportTask -> EmailSender) and a local mail
 * server receives it; the mail host and port come from the mail.smtp.host / mail.smtp.port
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportMailTest {

    private GreenMail mailServer;

    @Before
    public void startMailServer() throws Exception {
        mailServer = StandIns.mail();
    }

    @Test
    public void errorReportReachesMailServer() throws Exception {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setUrl("http://127.0.0.1/GetPopularSongs?limit=30");
        requestInfo.setResponseCode(500);

        new AppUtils(RuntimeEnvironment.getApplication()).sendErrorReport("parse failed", "OnResult", requestInfo);

        assertTrue(mailServer.waitForIncomingEmail(10000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("ERROR:APP - 8 com.RenraTo.BahubaliTheBeginning", mail.getSubject());
        assertEquals(AppConstants.senderEmail, mail.getFrom()[0].toString());
        assertEquals(AppConstants.recipientEmail, mail.getAllRecipients()[0].toString());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.contains("Method Name: OnResult"));
        assertTrue(body, body.contains("Url: http://127.0.0.1/GetPopularSongs?limit=30"));
        assertTrue(body, body.contains("Response code: 500"));
        assertTrue(body, body.endsWith("Error: parse failed"));
    }
}
