/*
 * Shows songs grouped into sections under sticky headers, each item a fixed-size image cell that
 * can be selected. sections holds the songs of each section. selectedBySection holds a parallel
 * SparseBooleanArray per section, keyed by position inside that section. Headers read the first
 * song's date and show "Today" or "Yesterday" for the two given keys. toggleSelection and
 * clearSelection update selection and trigger a rebind, and bindItem draws a selected cell dimmed
 * with a check icon only while AppConstants.selectionMode is on.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenraTo.Aashiqui2.GetterSetter.SectionSong;
import com.RenraTo.Aashiqui2.Listener.SelectionListener;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.StickyHeader.StickyHeaderAdapter;
import com.RenraTo.BahubaliTheBeginning.R;
import com.b.a.c_2;

import java.util.ArrayList;

public class SongSectionAdapter extends StickyHeaderAdapter {

    private ArrayList<ArrayList<SectionSong>> sections;
    /**
     * Index i pairs with index i of sections. The list is sized to sections in the constructor and
     * in clearSelection. Each map stores only true values, so its size is that section's selected
     * count.
     */
    private ArrayList<SparseBooleanArray> selectedBySection;
    public SelectionListener listener = null;
    private int cellHeight;
    private int cellWidth;
    private String todayKey;
    private String yesterdayKey;

    Context context;

    public SongSectionAdapter(Context context, ArrayList<ArrayList<SectionSong>> sections, int cellWidth, int cellHeight, String todayKey, String yesterdayKey) {
        this.sections = sections;
        selectedBySection = new ArrayList<>();
        this.context = context;
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.todayKey = todayKey;
        this.yesterdayKey = yesterdayKey;

        for(int i = 0; i < sections.size(); i++) {
            selectedBySection.add(new SparseBooleanArray());
        }
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getSectionSize(int i) {
        return sections.get(i).size();
    }

    @Override
    public StickyHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public StickyItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        // Cells are cellWidth by cellHeight pixels, whatever size the layout declares; the 1 pixel
        // padding leaves a gap between cells.
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        view.setPadding(1,1,1,1);
        return new SongViewHolder(view);
    }

    @Override
    public void bindHeader(StickyHeaderViewHolder holder, int position) {
        // Each section must hold at least one song, since its header text comes from get(0).
        // Example: a first date equal to todayKey shows "Today", one equal to yesterdayKey shows
        // "Yesterday", and any other date string is shown as it is.
        if(sections.get(position).get(0).getDate().equals(todayKey)) {
            ((HeaderViewHolder)holder).titleText.setText("Today");
        }
        else if(sections.get(position).get(0).getDate().equals(yesterdayKey)) {
            ((HeaderViewHolder)holder).titleText.setText("Yesterday");
        }
        else {
            ((HeaderViewHolder) holder).titleText.setText(sections.get(position).get(0).getDate());
        }
    }

    @Override
    public void bindItem(final StickyItemViewHolder holder, final int section, final int position) {
        // The chain is given the holder's context, the song's image as a string and the target
        // image view.
        c_2.b(((SongViewHolder)holder).cellView.getContext())
                    .a(sections.get(section).get(position).getImage().toString())
                        .a(((SongViewHolder)holder).image);

        if(AppConstants.selectionMode) {
            // A recycled holder may keep a previous cell's alpha and icon, so each branch resets
            // both. setImageAlpha needs API 16, and alpha 150 of 255 dims a selected image.
            if (selectedBySection.get(section).get(position, false)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ((SongViewHolder) holder).image.setImageAlpha(150);
                }

                ((SongViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    ((SongViewHolder) holder).image.setImageAlpha(255);
                }

                ((SongViewHolder) holder).checkIcon.setVisibility(View.INVISIBLE);
            }

            ((SongViewHolder) holder).image.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {


                            // Re-applies the current selection look on each touch event. It
                            // returns false, so the touch is not consumed.
                            if (containsSelected(section, position)) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    ((SongViewHolder) holder).image.setImageAlpha(150);
                                }

                                ((SongViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
                            } else {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    ((SongViewHolder) holder).image.setImageAlpha(255);
                                }

                                ((SongViewHolder) holder).checkIcon.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }
                    }
            );
        }
        else {
            ((SongViewHolder)holder).image.setOnTouchListener(null);

            // The touch listener was cleared just above so a recycled holder does not keep one
            // from selection mode. The image then goes back to full opacity.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                ((SongViewHolder) holder).image.setImageAlpha(255);
            }

            ((SongViewHolder) holder).checkIcon.setVisibility(View.INVISIBLE);
        }

        ((SongViewHolder)holder).itemView.setActivated(selectedBySection.get(section).get(position, false));
    }

    public void clearSelection() {
        // A fresh map is built for each current section, which also brings selectedBySection back
        // to the size of sections. notifyDataSetChanged then rebinds every visible cell.
        selectedBySection = new ArrayList<>();
        for(int i = 0; i < sections.size(); i++) {
            selectedBySection.add(new SparseBooleanArray());
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount () {
        // The inner loop adds one per key, which sums the map sizes. Example: two songs selected
        // in section 0 and three in section 1 give 5.
        int count = 0;
        for(int i = 0; i < selectedBySection.size(); i++) {
            for (int j = 0; j < selectedBySection.get(i).size(); j++) {
                count ++;
            }
        }
        return count;
    }

    public ArrayList<SectionSong> getSelectedSongs () {
        ArrayList<SectionSong> toReturn = new ArrayList<>();
        for(int i = 0; i < selectedBySection.size(); i++) {
            for (int j = 0; j < selectedBySection.get(i).size(); j++) {
                // keyAt gives a position inside the section, so songs come section by section,
                // each section in ascending position.
                toReturn.add(sections.get(i).get(selectedBySection.get(i).keyAt(j)));
            }
        }
        return toReturn;
    }

    /**
     * position indexes the section's map, while absolutePosition is the adapter row to refresh,
     * and the caller must give both for the same cell. Example: toggling section 1, position 0
     * twice adds and then removes key 0 in the second map.
     */
    public void toggleSelection(int section, int position, int absolutePosition) {
        if (selectedBySection.get(section).get(position,false)) {
            selectedBySection.get(section).delete(position);
        } else {
            selectedBySection.get(section).put(position, true);
        }
        notifyItemChanged(absolutePosition);
    }

    // Only the keys of the given section are checked
    private boolean containsSelected (int s, int p) {
        // Example: with keys {0, 4} in section s, containsSelected(s, 4) is true and
        // containsSelected(s, 3) is false.
        boolean contains = false;
        SparseBooleanArray sectionSelection = selectedBySection.get(s);
        for (int j = 0; j < sectionSelection.size(); j++)
        {
            if(sectionSelection.keyAt(j) == p) {
                contains = true;
            }
        }
        return contains;
    }

    public static class HeaderViewHolder extends StickyHeaderViewHolder {
        TextView titleText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // bindHeader sets this label to "Today", "Yesterday" or the section's date.
            titleText = (TextView) itemView.findViewById(R.id.label);
        }
    }

    public static class SongViewHolder extends StickyItemViewHolder {
        ImageView image, checkIcon;
        View cellView;
        SongViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder. cellView is the item root, whose context
            // bindItem passes to the image-loading chain.
            image = (ImageView) itemView.findViewById(R.id.iv_single_raw);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            this.cellView = itemView;
        }
    }


}
