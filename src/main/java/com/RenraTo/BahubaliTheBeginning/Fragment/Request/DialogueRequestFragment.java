package com.RenraTo.BahubaliTheBeginning.Fragment.Request;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * Dialogues the user asks for: the film and the actor who speaks them.
 */
public class DialogueRequestFragment extends RequestFormFragment {

    public DialogueRequestFragment() {
        super(R.layout.fragment_dialogue_request, AppConstants.dialogueRequestSubject,
                new int[]{R.id.et_movie_name, R.id.et_actor_name, R.id.et_name, R.id.et_email},
                new String[]{"Movie", "Actor", "Name", "Email"});
    }
}
