package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.CustomClass.EmailSender;

/**
 * Sends one mail (subject, body) through EmailSender off the main thread: an error report, or a
 * request form's mail, whose form reads the result (false when the send failed and was printed).
 */
public class ErrorReportTask extends AsyncTask<Void, Void, Boolean> {

    private String subject, body;

    public ErrorReportTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            new EmailSender(subject, body);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
