/*
 * Feeds a sticky-header grid in which images are grouped into sections, and each header shows the
 * date of its section's first item. Selection is kept per section: selectedStates holds one
 * SparseBooleanArray per section, keyed by an item's index within that section, so it must have
 * one entry for every section. toggleSelection updates one map and redraws one flat adapter row.
 * bindItem then draws the dimmed, checked look, but only while AppConstants.isSelectionMode is on.
 * getSelectedCount and getSelectedItems walk every section in order to build their results.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.ImageItem;
import com.RenraTo.BahubaliTheBeginning.Listener.AdapterListener;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.StickyHeader.StickyHeaderAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SectionedSelectionAdapter extends StickyHeaderAdapter {

    /**
     * Sections in display order. bindHeader reads get(0) of each section, so a section must hold
     * at least one item.
     */
    private ArrayList<ArrayList<ImageItem>> sections;
    /**
     * Parallel to sections: entry i holds the selected within-section indices of section i, stored
     * only as true.
     */
    private ArrayList<SparseBooleanArray> selectedStates;
    /**
     * Date strings compared with a section's date so its header reads Today or Yesterday instead
     * of the raw date.
     */
    private String todayKey,yesterdayKey;
    public AdapterListener listener=null;
    Context context;
    /**
     * Pixel size that createItemHolder gives every item cell.
     */
    private int cellWidth, cellHeight;

    public SectionedSelectionAdapter(Context context, ArrayList<ArrayList<ImageItem>> sections, int cellWidth, int cellHeight, String todayKey, String yesterdayKey) {
        this.sections = sections;
        this.context = context;
        this.selectedStates=new ArrayList<>();

        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.todayKey=todayKey;
        this.yesterdayKey=yesterdayKey;

        // The number of maps is fixed here from sections.size(). clearSelection later rebuilds
        // them from the size at that time.
        for (int i = 0; i < sections.size(); i++) {
            selectedStates.add(new SparseBooleanArray());
        }
    }

    /**
     * Reports whether position is among the selected keys of the given section. The result matches
     * selectedStates.get(section).get(position, false).
     */
    private boolean isItemSelected(int section, int position)
    {
        boolean flag=false;
        for (int i = 0; i < selectedStates.size(); i++)
        {
            for (int j = 0; j < selectedStates.get(section).size(); j++)
            {
                if(selectedStates.get(section).keyAt(j) == position  )
                flag=true;
            }
        }

        return flag;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return sections.get(section).size();
    }

    @Override
    public StickyHeaderAdapter.HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
        // Inflates the header cell unattached; bindHeader fills its label.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    public static class SectionHeaderViewHolder extends StickyHeaderAdapter.HeaderHolder {
        TextView label;

        SectionHeaderViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
        }
    }

    public static class SectionItemViewHolder extends StickyHeaderAdapter.ItemHolder {
        ImageView image;
        ImageView checkMark;
        View rootView;

        SectionItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_single_raw);
            checkMark = (ImageView) view.findViewById(R.id.iv_select);
            rootView = view;
        }
    }

    /**
     * section and position choose the map entry. adapterPos is the flat RecyclerView position,
     * header rows included, which notifyItemChanged needs to redraw the right cell. Toggling the
     * same item twice leaves it as it was.
     */
    public void toggleSelection(int section,int position,int adapterPos) {
        if (selectedStates.get(section).get(position, false)) {
            selectedStates.get(section).delete(position);
        } else {
            selectedStates.get(section).put(position, true);
        }
        notifyItemChanged(adapterPos);
    }

    @Override
    public void bindHeader(StickyHeaderAdapter.HeaderHolder holder,
                           int section) {
        SectionHeaderViewHolder h = (SectionHeaderViewHolder) holder;
        // Compares the first item's date with todayKey, then with yesterdayKey; if neither
        // matches, the date string itself becomes the label.
        if(sections.get(section).get(0).getDate().equals(todayKey))
            h.label.setText("Today");
        else if(sections.get(section).get(0).getDate().equals(yesterdayKey)) {
            h.label.setText("Yesterday");
        }
        else
        h.label.setText(sections.get(section).get(0).getDate());
    }

    @Override
    public StickyHeaderAdapter.ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item, parent, false);

        // Forces each item cell to cellWidth by cellHeight pixels, with a 1-pixel padding that
        // leaves a gap between cells.
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        view.setPadding(1, 1, 1, 1);
        return new SectionItemViewHolder(view);
    }

    @Override
    public void bindItem(StickyHeaderAdapter.ItemHolder genericHolder, final int section, final int position) {
        SectionItemViewHolder holder = (SectionItemViewHolder) genericHolder;
            // Glide loads the item's Uri, passed as a string, into the image view.
            Glide.with(holder.rootView.getContext()).load(sections.get(section).get(position).getImageUri().toString()).into(holder.image);
        // A final reference is needed so the anonymous touch listener below can reach the holder.
        final SectionItemViewHolder holder1 = holder;
        if (AppConstants.isSelectionMode)
        {
                // A selected item is dimmed to alpha 150 with the check mark shown; an unselected
                // one is at full alpha with the mark hidden. Both branches run because holders are
                // recycled.
                if (selectedStates.get(section).get(position, false))
                {
                    if(Build.VERSION.SDK_INT>=16)
                        holder1.image.setImageAlpha(150);
                    holder1.checkMark.setVisibility(View.VISIBLE);
                }
                else {
                    if(Build.VERSION.SDK_INT>=16)
                    holder1.image.setImageAlpha(255);
                    holder1.checkMark.setVisibility(View.INVISIBLE);
                }
                // Each touch re-applies the look for the section and position captured at bind
                // time. Returning false lets the touch reach other handlers.
                holder1.image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent)
                    {
                        if (isItemSelected(section, position)) {
                            if(Build.VERSION.SDK_INT>=16)
                            holder1.image.setImageAlpha(150);
                            holder1.checkMark.setVisibility(View.VISIBLE);
                        } else {
                            if(Build.VERSION.SDK_INT>=16)
                            holder1.image.setImageAlpha(255);
                            holder1.checkMark.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }
                });
        }
        else
            {
                // Outside selection mode the listener is removed and the cell is reset to its
                // plain look.
                holder1.image.setOnTouchListener(null);
                if(Build.VERSION.SDK_INT>=16)
                holder1.image.setImageAlpha(255);
                holder1.checkMark.setVisibility(View.INVISIBLE);}

            // The activated state follows the selection in both modes.
            holder.itemView.setActivated(selectedStates.get(section).get(position, false));
    }

    public void clearSelection()
    {
        // Swaps in one fresh empty map per current section, then redraws every row.
        selectedStates = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            selectedStates.add(new SparseBooleanArray());
        }
        notifyDataSetChanged();
    }

    /**
     * The inner loop adds one per stored key, so the total is the sum of all map sizes. For
     * example, 2 selected in one section and 3 in another gives 5.
     */
    public int getSelectedCount() {
        int total=0;
        for (int i = 0; i < selectedStates.size(); i++)
        {
            for (int j = 0; j < selectedStates.get(i).size(); j++)
            {
                total++;
            }
        }

        return total;
    }

    /**
     * Goes through sections in order and, within each, through keys in ascending order, mapping
     * each key back to its ImageItem. For example, keys {0, 4} in section 1 add
     * sections.get(1).get(0) and then sections.get(1).get(4).
     */
    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem> items = new ArrayList<>();

        for (int i = 0; i < selectedStates.size(); i++) {
            for (int j = 0; j < selectedStates.get(i).size(); j++) {
                items.add(sections.get(i).get(selectedStates.get(i).keyAt(j)));
            }
        }
        return items;
    }

}
