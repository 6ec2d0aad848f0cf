/*
 * Backs a sticky-header grid in which each section is a list of MediaEntry items and any item can
 * be marked as selected. Selection state sits in a parallel list that holds one SparseBooleanArray
 * per section, keyed by the item's position inside that section. Callers flip entries through
 * toggleSelection and read them back with getSelectedCount and getSelectedItems. Binding uses that
 * state to dim the image and show a check icon, but only while ApiConfig.isOfflineMode is set.
 * Each header takes its label from the first entry of its section.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.GetterSetter.MediaEntry;
import com.RenraTo.HindiSongsLyrics.Listener.SelectionListener;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.StickyHeader.StickyHeaderAdapter;
import com.b.a.c_2;

import java.util.ArrayList;

public class SectionedSelectAdapter extends StickyHeaderAdapter {

    /**
     * The outer list holds the sections in display order, and each inner list holds the items
     * shown under one header.
     */
    private ArrayList<ArrayList<MediaEntry>> sections;
    /**
     * Runs parallel to sections, so index j holds the selected positions of section j. Only true
     * values are ever stored, so the presence of a key means the item is selected.
     */
    private ArrayList<SparseBooleanArray> selections;
    Context context;
    private int cellWidth, cellHeight;
    /**
     * Compared with the first entry's getLink() of a section so that header prints "Today" or
     * "Yesterday" instead of the raw value.
     */
    private String todayKey;
    private String yesterdayKey;


    public SectionedSelectAdapter(Context context, ArrayList<ArrayList<MediaEntry>> sections,int cellWidth,int cellHeight, String todayKey, String yesterdayKey){
        this.sections = sections;
        this.context = context;
        selections = new ArrayList<SparseBooleanArray>();
        this.cellHeight=cellHeight;
        this.cellWidth=cellWidth;
        this.todayKey = todayKey;
        this.yesterdayKey = yesterdayKey;
        // Creates one empty array per section at construction. The list is not resized when
        // sections change; only clearSelection rebuilds it from the current section count, so
        // later section indexes must stay below the count used here.
        for(int j = 0; j < sections.size(); j++){
            selections.add(new SparseBooleanArray());
        }
    }
    // Looks the key up in the given section, repeating the scan once for every section.
    private boolean isKeySelectedInAnySection(int section,int key){
        boolean isExisting=false;
        for (int i=0;i<selections.size();i++)
        {
            for(int k=0;k<selections.get(section).size();k++){
                if(selections.get(section).keyAt(k)==key){
                    isExisting=true;
                }
            }
        }
        // True when the section's array has key among its keys. Because only true values are
        // stored, this gives the same answer as selections.get(section).get(key, false).
        return isExisting;
    }
    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCountInSection(int sectionIndex) {
        return sections.get(sectionIndex).size();
    }

    @Override
    public StickyHeaderAdapter.StickyHeaderViewHolder createHeaderHolder(ViewGroup parent, int headerType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public StickyHeaderAdapter.StickyItemViewHolder createItemHolder(ViewGroup parent, int itemType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_item, parent, false);
        // Every cell is forced to the cellWidth by cellHeight given to the constructor, with a
        // 1-pixel inset on each side.
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        view.setPadding(1,1,1,1);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindHeaderHolder(StickyHeaderAdapter.StickyHeaderViewHolder headerViewHolder, final int sectionIndex) {
        HeaderViewHolder viewHolder = (HeaderViewHolder)headerViewHolder;
        // Each section must be non-empty, because the label is read from its first entry's link.
        // Example: if that link equals todayKey the header reads "Today", if it equals
        // yesterdayKey it reads "Yesterday", and otherwise it shows the link text itself.
        if(sections.get(sectionIndex).get(0).getLink().equals(todayKey)){
            viewHolder.label.setText("Today");
        }else if(sections.get(sectionIndex).get(0).getLink().equals(yesterdayKey)){
            viewHolder.label.setText("Yesterday");
        }else{
            viewHolder.label.setText(sections.get(sectionIndex).get(0).getLink());
        }

    }

    @Override
    public void bindItemHolder(StickyHeaderAdapter.StickyItemViewHolder itemViewHolder, final int section, final int position) {
        final ItemViewHolder holder = (ItemViewHolder)itemViewHolder;
        c_2
                .b(holder.cellView.getContext())
                .a(sections.get(section).get(position).getImageUri().toString())
                .a(holder.image);

        // Selection visuals appear only in offline mode. A selected image drops to alpha 150 of
        // 255 (about 59% opacity) and shows the check icon. setImageAlpha exists only from API 16,
        // so older devices get just the icon.
        if(ApiConfig.isOfflineMode){
        if (selections.get(section).get(position, false)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(150);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(255);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
            // Re-reads the selection on every touch and repaints the cell. Returning false leaves
            // the event unconsumed, so other handlers on the view still receive it.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isKeySelectedInAnySection(section,position)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            holder.image.setImageAlpha(150);
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    }else {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            holder.image.setImageAlpha(255);
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });
    }else {
            // Holders are recycled, so outside offline mode the listener, alpha and icon are
            // reset. Without this, a view last bound in offline mode would keep its dimmed look
            // and its listener.
            holder.image.setOnTouchListener(null);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            holder.image.setImageAlpha(255);
        holder.checkIcon.setVisibility(View.INVISIBLE);
    }
        // The activated state follows the selection in every mode, separately from the
        // offline-only visuals above.
        holder.itemView.setActivated(selections.get(section).get(position, false));
    }

    public void clearSelection() {
        // Replaces the arrays instead of clearing them, sizing the new list to the current section
        // count, and then rebinds every row.
        selections = new ArrayList<SparseBooleanArray>();
        for(int j = 0; j < sections.size(); j++){
            selections.add(new SparseBooleanArray());
        }
        notifyDataSetChanged();
    }

    /**
     * Adds up the entry count of every section's array. Deselection deletes keys, so this total
     * equals the number of selected items.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int j = 0; j < selections.size(); j++) {
            for (int i = 0; i < selections.get(j).size(); i++) {
                count++;
            }
        }
        return count;
    }

    /**
     * position is the index inside the section and addresses the selection array. index is the
     * flat adapter position that notifyItemChanged needs, so callers must pass both for the same
     * cell.
     */
    public void toggleSelection(int section, int position, int index) {
        if (selections.get(section).get(position, false)) {
            selections.get(section).delete(position);
        } else {
            selections.get(section).put(position, true);
        }
        notifyItemChanged(index);
    }

    /**
     * Gathers the selected entries section by section, and within each section the keys come in
     * ascending order. Example: section 0 holding {3, 1} and section 1 holding {0} give
     * [sections[0][1], sections[0][3], sections[1][0]].
     */
    public ArrayList<MediaEntry> getSelectedItems() {
        ArrayList<MediaEntry> urls = new ArrayList<MediaEntry>();
        for (int j = 0; j < selections.size(); j++) {
            for (int i = 0; i < selections.get(j).size(); i++) {
                urls.add(sections.get(j).get(selections.get(j).keyAt(i)));
            }
        }
        return urls;
    }

    public SelectionListener listener = null;

    public static class ItemViewHolder extends StickyHeaderAdapter.StickyItemViewHolder {
        ImageView image;
        ImageView checkIcon;
        /**
         * Kept so that binding can take a context from the cell view itself.
         */
        View cellView;
        ItemViewHolder(View cellView) {
            super(cellView);
            image = (ImageView) cellView.findViewById(R.id.iv_single_raw);
            checkIcon = (ImageView) cellView.findViewById(R.id.iv_select);
            this.cellView = cellView;
        }
    }

    public static class HeaderViewHolder extends StickyHeaderAdapter.StickyHeaderViewHolder {
        TextView label;
        HeaderViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
        }
    }

}
