package com.RenraTo.BahubaliTheBeginning.Fragment.Request;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * A question to the app's makers; the subject carries the asker's name.
 */
public class AskQuestionFragment extends RequestFormFragment {

    public AskQuestionFragment() {
        super(R.layout.fragment_ask_question, AppConstants.questionRequestSubject,
                new int[]{R.id.et_name, R.id.et_email, R.id.et_question},
                new String[]{"Name", "Email", "Question"});
    }
}
