/*
 * Lists ActorItem rows in a RecyclerView and also serves as a SectionIndexer keyed by the
 * uppercase first character of each name. buildSections maps each initial to the first position
 * that holds it and keeps a sorted copy of the initials. The indexer methods and bindHolder all
 * read these structures, and bindHolder rebuilds them when it meets an initial they lack. A row
 * shows its letter header only when it is the first position for its initial.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.Listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class AlphabetIndexAdapter extends RecyclerView.Adapter implements SectionIndexer {

    /**
     * Held by reference, so items the caller adds to this list later are seen by getItemCount and
     * bindHolder.
     */
    private ArrayList<ActorItem> songs;
    /**
     * Maps each initial to its first position, in the order initials first appear in songs, which
     * is not alphabetical order.
     */
    private LinkedHashMap<String, Integer> sectionPositions;
    private ArrayList<String> sectionLetters;
    private String[] sectionTitles;

    public ItemClickListener clickListener;

    private Context context;

    public AlphabetIndexAdapter(Context context,ArrayList<ActorItem> songs) {
        this.songs = songs;
        buildSections();
        this.context = context;
    }

    /**
     * Needs a name of at least one character, because substring(0, 1) throws on an empty string,
     * and every bound row passes through here.
     */
    private String firstLetter(ActorItem song) {
        return song.getName().substring(0, 1).toUpperCase();
    }

    private void buildSections() {
        sectionPositions = new LinkedHashMap<>();
        for (int i = 0; i < songs.size(); i++) {
            ActorItem song = songs.get(i);
            String name = song.getName();
            // One-character names are skipped, so their initial enters the map only when a longer
            // name shares it.
            if (name.length()>1){

                String letter = firstLetter(song);

                if (!sectionPositions.containsKey(letter))
                    sectionPositions.put(letter, i);
            }

        }

        Set<String> keys = sectionPositions.keySet();
        sectionLetters = new ArrayList<>(keys);
        // Sorting makes the sections alphabetical even when positions are not ascending: for
        // "Zoya", "Amir" the map is Z→0, A→1, the titles are [A, Z], and section 0 points to
        // position 1.
        Collections.sort(sectionLetters);
        sectionTitles = new String[sectionLetters.size()];
        sectionLetters.toArray(sectionTitles);

    }

    private ActorItem getSong(int position) {
        return songs.get(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * The sorted initials. IndexLayoutManager shows the one of the top visible row.
     */
    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Unboxes the stored position; a sectionIndex outside sectionTitles throws.
        return sectionPositions.get(sectionTitles[sectionIndex]);
    }

    /**
     * -1 for a name without a section (one character long).
     */
    @Override
    public int getSectionForPosition(int position) {
        return sectionLetters.indexOf(firstLetter(getSong(position)));
    }

    public HeaderViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_raw_hint,null);


        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeaderViewHolder) holder, position);
    }

    public void bindHolder(final HeaderViewHolder holder, int position) {
        final ActorItem item = getSong(position);
        String letter = firstLetter(item);

        // A page appended after construction can bring a new initial: the sections are rebuilt.
        if (!sectionPositions.containsKey(letter))
            buildSections();
        Integer firstPosition = sectionPositions.get(letter);
        // firstPosition is null when the initial occurs only in one-character names, and the
        // header is then hidden. Example: "Amit" at 0 and "Anu" at 2 show a header on row 0 only.
        boolean showHeader = firstPosition != null && firstPosition == position;
        holder.bind(item, letter, showHeader);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is public and may be left unset, in which case clicks do nothing.
                if (clickListener!=null)
                    clickListener.openProfile(item.getName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView headerText;
        private final View rootView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_single_raw);
            headerText = (TextView) itemView.findViewById(R.id.header_text);
        }

        public void bind(ActorItem song, String letter, boolean showLetter) {
            titleText.setText(song.getName());
            headerText.setText(letter);
            // GONE rather than INVISIBLE, so rows that are not first take up no header space.
            headerText.setVisibility(showLetter ? View.VISIBLE : View.GONE);
        }
    }

}
