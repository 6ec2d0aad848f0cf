package com.RenraTo.Aashiqui2.CustomClass;

import android.util.Log;

import com.RenraTo.Aashiqui2.Utility.AppConstants;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one report email as soon as it is constructed. Sender, password and recipient come from
 * AppConstants.
 */
public class EmailSender {
    private String smtpHost;
    private String smtpPort = "25";

    public EmailSender(String mobileInfo, String msgBody) {
        final String userName = AppConstants.senderEmail;
        final String userPassword = AppConstants.senderPassword;
        String emailRecipient = AppConstants.recipientEmail;

        // The SMTP host is picked only by a substring of the sender address. Any other address
        // falls back to the last host.
        if (userName.contains("@gmail")) {
            smtpHost = "smtp.gmail.com";
        } else if (userName.contains("@yahoo")) {
            smtpHost = "smtp.mail.yahoo.com";
        } else {
            smtpHost = "mail.sender.example";
        }

        // This call runs inside the constructor, so a send failure surfaces to whoever creates the
        // object.
        sendMail(smtpHost, smtpPort, userName, userPassword, emailRecipient, mobileInfo, msgBody, null);
    }

    private void sendMail(String smtpHost1, String smtpPort1, final String userName, final String password, String toAddress, String subject, final String message, String[] attachFiles) {
        // sets SMTP server properties
        Properties properties = new Properties();
        properties.put("mail.smtp.host", smtpHost1);
        properties.put("mail.smtp.port", smtpPort1);
        // With auth enabled and STARTTLS required, the session logs in through the authenticator
        // below only after upgrading the port-25 connection.
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.starttls.required", "true");
        properties.put("mail.user", userName);
        properties.put("mail.password", password);

        // creates a new session with an authenticator
        Authenticator automail = new Authenticator() {
            @Override
            public PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(userName, password);
            }
        };

        Message msg;
        try {
            Session session = Session.a(properties, automail);
            msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(userName));

            InternetAddress[] toAddresses = InternetAddress.a(toAddress, true);

            msg.a(Message.RecipientType.a, toAddresses);
            msg.a(subject);
            msg.setSentDate(new Date());

            msg.b(message);
            // Transport.send blocks for the whole SMTP exchange, so the constructor does not
            // return until it ends.
            Transport.send(msg);

            Log.i("EmailRequest", message);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("EmailRequest", ex.toString());
            // Every failure is rethrown unchecked after logging. Callers that do not catch it lose
            // the calling thread's current work.
            throw new RuntimeException(ex);
        }

    }
}
