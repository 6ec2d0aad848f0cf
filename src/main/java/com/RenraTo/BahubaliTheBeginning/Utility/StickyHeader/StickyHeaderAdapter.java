package com.RenraTo.BahubaliTheBeginning.Utility.StickyHeader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list in sections: each section is a header row followed by its item rows. Subclasses give the
 * section sizes and create and bind the rows; this class maps the flat adapter positions to them.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderHolder createHeaderHolder(ViewGroup parent, int viewType);

    public abstract void bindHeader(HeaderHolder holder, int section);

    public abstract ItemHolder createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(ItemHolder holder, int section, int position);

    /**
     * One row per header plus the items, e.g. sections of 2 and 3 items give 7 rows.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionPosition(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderHolder(parent, viewType);
        }
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] sectionPosition = sectionPosition(position);
        if (sectionPosition[1] < 0) {
            bindHeader((HeaderHolder) holder, sectionPosition[0]);
        } else {
            bindItem((ItemHolder) holder, sectionPosition[0], sectionPosition[1]);
        }
    }

    /**
     * {section, position in the section} of a flat position; -1 stands for the section's header.
     * With sections of 2 and 3 items, 0 gives {0,-1}, 2 gives {0,1}, 3 gives {1,-1}, 6 gives {1,2}.
     */
    public int[] sectionPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = 1 + getSectionItemCount(section);
            if (position < start + rows) {
                return new int[]{section, position - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + position + " is past the last section");
    }
}
