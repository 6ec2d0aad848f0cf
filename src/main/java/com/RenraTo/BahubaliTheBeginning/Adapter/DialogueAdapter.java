package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogues of one actor: each row shows the dialogue and, under it, the actor and the
 * movie (with no actor given, the dialogue's own star). Searchable by the dialogue text.
 */
public class DialogueAdapter extends BaseAdapter implements Filterable {

    private List<DialogModel> dialogues;
    private final ArrayList<DialogModel> allDialogues;
    private final Context context;
    private final String actorName;
    private Filter filter;

    public DialogueAdapter(Context context, ArrayList<DialogModel> dialogues, String actorName) {
        this.context = context;
        this.dialogues = dialogues;
        allDialogues = dialogues;
        this.actorName = actorName;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.row_dialogue, parent, false);
        DialogModel dialogue = dialogues.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dialogue)).setText(dialogue.getDialogue());
        ((TextView) convertView.findViewById(R.id.tv_actor)).setText((actorName == null ? dialogue.star : actorName) + " | " + dialogue.movieName);
        return convertView;
    }

    /**
     * Created once; it always searches the list given to the constructor.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NameFilter<DialogModel>(allDialogues) {
                @Override
                String nameOf(DialogModel dialogue) {
                    return dialogue.getDialogue();
                }

                @Override
                void publish(List<DialogModel> shown) {
                    dialogues = shown;
                    notifyDataSetChanged();
                }
            };
        return filter;
    }
}
