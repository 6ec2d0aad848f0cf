package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;

import java.util.ArrayList;

/**
 * The actor names of the profile list, under their initials. The names carry no count.
 */
public class ActorNameAdapter extends PinnedSectionAdapter<ActorItem> {

    public ActorNameAdapter(Context context, ArrayList<ActorItem> actors, LayoutInflater inflater) {
        super(actors, inflater);
    }

    @Override
    String nameOf(ActorItem actor) {
        return actor.getName();
    }

    @Override
    String countOf(ActorItem actor) {
        return "";
    }
}
