/*
 * Shows ActorInfo items in a RecyclerView list with a letter header above the first item of each
 * upper-cased leading letter. The constructor scans the list once and records, for each letter,
 * the index of its first item. bindItem compares each bound position with that index to decide
 * whether the header is visible. Clicks report the item's name to the public listener, which is
 * checked for null at click time, so it can be set after construction. The index is built only in
 * the constructor, so the order of the list it reads must not change afterward.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenraTo.Aashiqui2.GetterSetter.ActorInfo;
import com.RenraTo.Aashiqui2.listener.OnItemClickListener;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class AlphabetIndexAdapter extends RecyclerView.Adapter {

    private ArrayList<ActorInfo> items;

    /**
     * Maps each first letter to the index of its first item, kept in order of first appearance. A
     * letter with no entry means the header stays hidden.
     */
    private LinkedHashMap<String, Integer> sectionPositions;

    /**
     * The same letters as the map's keys, sorted alphabetically rather than in order of
     * appearance.
     */
    private ArrayList<String> sectionTitles;

    private String[] sectionTitleArray;
    public OnItemClickListener listener;
    private Context context;

    public AlphabetIndexAdapter(Context context, ArrayList<ActorInfo> items) {
        this.items = items;

        // buildSections only reads items, so it can run before context is assigned. Context is
        // first needed when a view holder is inflated.
        buildSections();
        this.context=context;
    }

    private String getSectionLetter(ActorInfo item) {
        // First letter of the item's name, upper-cased
        String name=item.getName();
        return name.substring(0,1).toUpperCase();
    }

    private void buildSections() {
        sectionPositions = new LinkedHashMap<String, Integer>();

        // Remember the first position of every leading letter
        for (int i = 0; i < items.size(); i++) {
            String name =items.get(i).getName();
            // Names of one character or fewer get no entry, so bindItem finds no position for
            // their letter and never shows their header.
            if(name.length()>1) {
                String letter = name.substring(0, 1).toUpperCase();
                // Only the first index of a letter is kept. For Aamir, Ajay, Bobby the map is A→0,
                // B→2.
                if (!sectionPositions.containsKey(letter))
                    sectionPositions.put(letter, Integer.valueOf(i));
            }
        }

        Set<String> letters = sectionPositions.keySet();
        sectionTitles = new ArrayList<String>(letters);
        Collections.sort(sectionTitles);

        sectionTitleArray = new String[sectionTitles.size()];
        sectionTitles.toArray(sectionTitleArray);
    }

    private ActorInfo getItem(int position) {
        // Return an item object located at given position
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Return total number of items in the data set
        return items.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Construct a view holder with the item layout
        View view = LayoutInflater.from(context).inflate(R.layout.single_raw_hint,null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Obtain model object from position
        ActorInfo item = getItem(position);

        // Update item view; the header shows only on the first item of a letter
        String letter = getSectionLetter(item);
        // Boxing the position and calling equals turns a missing map entry (null) into false. With
        // A→0, position 1 (Ajay) compares 1 with 0, so its header is hidden.
        holder.bind(item, letter, Integer.valueOf(position).equals(sectionPositions.get(letter)));
        // The listener is set again on every bind because holders are reused across positions. The
        // anonymous class captures this position's item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(item.getName());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public  class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final TextView headerView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.titleView = (TextView)rootView.findViewById(R.id.tv_single_raw);
            this.headerView = (TextView)rootView.findViewById(R.id.header_text);

        }

        public void bind(ActorInfo pModel, String pHeader, boolean pShowHeader) {
            titleView.setText(pModel.getName());


            headerView.setText(pHeader);

            // GONE, unlike INVISIBLE, also removes the header's space, so rows without a header
            // stay compact.
            headerView.setVisibility(pShowHeader ? View.VISIBLE : View.GONE);

        }
    }
}
