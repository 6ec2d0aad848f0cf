package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;

import java.util.ArrayList;

/**
 * Actors or singers under their initials, each with its count: dialogues for the actors of the
 * dialogues screen, songs for the singers (the actors' song count is stored as -1).
 */
public class ActorSectionAdapter extends PinnedSectionAdapter<ActorModel> {

    private final boolean dialogueCounts;

    public ActorSectionAdapter(Context context, ArrayList<ActorModel> actors, LayoutInflater inflater, boolean dialogueCounts) {
        super(actors, inflater);
        this.dialogueCounts = dialogueCounts;
    }

    @Override
    String nameOf(ActorModel actor) {
        return actor.getName();
    }

    @Override
    String countOf(ActorModel actor) {
        return String.valueOf(dialogueCounts ? actor.dialogueCount : actor.songCount);
    }
}
