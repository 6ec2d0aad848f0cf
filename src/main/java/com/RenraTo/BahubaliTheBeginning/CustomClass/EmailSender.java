package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

import java.util.Date;
import java.util.Properties;

import javax.b.b.f;
import javax.b.b.k;
import javax.b.c_2;
import javax.b.i;
import javax.b.n;
import javax.b.r;
import javax.b.t;

/**
 * One message is sent as soon as this object is constructed, with sender, password and recipient
 * all taken from AppConstants. A failed send is rethrown to the caller as a RuntimeException.
 */
public class EmailSender {

    private String smtpHost;
    private String smtpPort = "25";


    public EmailSender(String title, String message) {
        String from = AppConstants.senderEmail;
        String pass = AppConstants.senderPassword;

        String to = AppConstants.recipientEmail;

        // The SMTP host is picked from the sender's domain, and any other domain falls back to a
        // fixed host. Port 25 is used in every case.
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
        sendMail(smtpHost, smtpPort, from, pass, to, title, message, null);

    }

    private void sendMail(String host, String port, final String userName, final String password, String mailId, String subject, String message, String[] attachmentPaths) {

        Properties props = new Properties();

        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        // Authentication and STARTTLS are turned on. The override below returns the same user name
        // and password.
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.user", userName);
        props.put("mail.password", password);
        c_2 sender = new c_2() {
                    @Override
                    public n a() {
                    return new n(userName, password);
                }
            };
try {
                r session = r.a(props, sender);
        i mimeMessage = new k(session);
        mimeMessage.a(new f(userName));
        f[] mailIdTo = f.a(mailId, true);
        mimeMessage.a(i.a_2.a, mailIdTo);
        mimeMessage.a(subject);
        mimeMessage.a(new Date());
        mimeMessage.b(message);
        t.a(mimeMessage);
        Log.i("EmailRequest", message);
        } catch (Exception e) {
        e.printStackTrace();
        Log.i("EmailRequest", e.toString());
        throw new RuntimeException(e);
    }

}

}
