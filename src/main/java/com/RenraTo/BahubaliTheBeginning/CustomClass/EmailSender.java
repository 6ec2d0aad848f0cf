package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.util.Date;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;

/**
 * One message is sent as soon as this object is constructed, with sender, password and recipient
 * all taken from AppConstants. A failed send is rethrown to the caller as a RuntimeException.
 */
public class EmailSender {

    private String smtpHost;
    private String smtpPort = System.getProperty("mail.smtp.port", "25");


    public EmailSender(String title, String message) {
        String from = AppConstants.senderEmail;
        String pass = AppConstants.senderPassword;

        String to = AppConstants.recipientEmail;

        // The SMTP host is picked from the sender's domain, and any other domain falls back to a
        // fixed host. Port 25 is used in every case. The system properties mail.smtp.host and
        // mail.smtp.port, when set, replace both (a local mail server in tests and at the start).
        if(from.contains("@gmail"))
        {
            smtpHost = "smtp.gmail.com";
        }
        else if(from.contains("@yahoo"))
        {
            smtpHost = "smtp.mail.yahoo.com";
        }
        else {
            smtpHost = "mail.company.example";
        }
        smtpHost = System.getProperty("mail.smtp.host", smtpHost);
        sendMail(smtpHost, smtpPort, from, pass, to, title, message, null);

    }

    private void sendMail(String host, String port, final String userName, final String password, String mailId, String subject, String message, String[] attachmentPaths) {

        Properties props = new Properties();

        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        // Authentication is turned on and STARTTLS is required, unless the system property
        // mail.smtp.starttls.required is false (the local mail server offers none). The override
        // below returns the same user name and password.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.starttls.required", System.getProperty("mail.smtp.starttls.required", "true"));
        props.put("mail.user", userName);
        props.put("mail.password", password);
        Authenticator sender = new Authenticator() {
                    @Override
                    public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(userName, password);
                }
            };
try {
                Session session = Session.getInstance(props, sender);
        Message mimeMessage = new MimeMessage(session);
        mimeMessage.setFrom(new InternetAddress(userName));
        InternetAddress[] mailIdTo = InternetAddress.parse(mailId, true);
        mimeMessage.setRecipients(Message.RecipientType.TO, mailIdTo);
        mimeMessage.setSubject(subject);
        mimeMessage.setSentDate(new Date());
        mimeMessage.setText(message);
        Transport.send(mimeMessage);
        Log.i("EmailRequest", message);
        } catch (Exception e) {
        e.printStackTrace();
        Log.i("EmailRequest", e.toString());
        throw new RuntimeException(e);
    }

}

}
