package com.RenraTo.BahubaliTheBeginning.Fragment.Request;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.tasks.ErrorReportTask;

/**
 * One request form of RequestLyricsActivity: every field must be filled and et_email must hold a
 * valid address; then the fields go out as one mail, "Label: text" a line, whose subject is the
 * form's subject prefix followed by its first field.
 */
public abstract class RequestFormFragment extends Fragment {

    private int layoutId;
    private String subjectPrefix;
    private int[] fieldIds;
    private String[] labels;

    View rootView;
    AppUtils appUtils;

    RequestFormFragment(int layoutId, String subjectPrefix, int[] fieldIds, String[] labels) {
        this.layoutId = layoutId;
        this.subjectPrefix = subjectPrefix;
        this.fieldIds = fieldIds;
        this.labels = labels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);
        appUtils = new AppUtils(getActivity());
        rootView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        return rootView;
    }

    private void sendRequest() {
        StringBuilder body = new StringBuilder();
        for (int index = 0; index < fieldIds.length; index++) {
            String text = ((EditText) rootView.findViewById(fieldIds[index])).getText().toString().trim();
            if (text.isEmpty()) {
                appUtils.showShortToast(getString(R.string.fill_all_fields));
                return;
            }
            body.append(labels[index]).append(": ").append(text).append("\n");
        }
        if (!appUtils.isValidEmail(((EditText) rootView.findViewById(R.id.et_email)).getText().toString().trim())) {
            appUtils.showShortToast(getString(R.string.invalid_email));
            return;
        }
        final String subject = subjectPrefix + ((EditText) rootView.findViewById(fieldIds[0])).getText().toString().trim();
        // The form is emptied after a successful send.
        new ErrorReportTask(subject, body.toString()) {
            @Override
            protected void onPostExecute(Boolean sent) {
                AppUtils.logDebug("RequestMail", subject + " sent: " + sent);
                if (sent) {
                    for (int fieldId : fieldIds)
                        ((EditText) rootView.findViewById(fieldId)).setText("");
                    appUtils.showShortToast(AppConstants.successMessage);
                } else {
                    appUtils.showShortToast(AppConstants.errorMessage);
                }
            }
        }.execute();
    }
}
