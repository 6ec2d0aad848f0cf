package com.RenraTo.BahubaliTheBeginning.tasks;

import android.os.AsyncTask;

import com.RenraTo.BahubaliTheBeginning.CustomClass.EmailSender;

/**
 * Sends one error report mail (subject, body) through EmailSender off the main thread. The caller
 * gets no answer: a failed send is only printed.
 */
public class ErrorReportTask extends AsyncTask<Void, Void, Void> {

    private String subject, body;

    public ErrorReportTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            new EmailSender(subject, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
