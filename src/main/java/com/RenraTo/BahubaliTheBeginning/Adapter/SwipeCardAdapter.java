package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

/**
 * One card a dialogue for the swipe stack: the dialogue, its English text, the actor and the
 * movie.
 */
public class SwipeCardAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DialogModel> dialogues;

    public SwipeCardAdapter(Context context, ArrayList<DialogModel> dialogues) {
        this.context = context;
        this.dialogues = dialogues;
    }

    @Override
    public int getCount() {
        return dialogues.size();
    }

    @Override
    public DialogModel getItem(int position) {
        return dialogues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_swipe_card, parent, false);
        DialogModel dialogue = dialogues.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dialogue)).setText(dialogue.getDialogue());
        ((TextView) convertView.findViewById(R.id.tv_dialogue_english)).setText(dialogue.getDialoguesEnglish());
        ((TextView) convertView.findViewById(R.id.tv_actor)).setText(dialogue.star + " | " + dialogue.movieName);
        return convertView;
    }
}
