/*
 * Shows a list in a RecyclerView with an optional header at position 0 and an optional footer at
 * the last position. getItemCount adds one slot for each part shown, and getItemViewType tags
 * positions as 0 header, 1 item and 2 footer. onCreateViewHolder passes each tag to the matching
 * abstract factory a subclass supplies, and binding stays with the subclass.
 */
package com.RenraTo.HindiSongsLyrics.Utility;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class SectionedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so adding to it changes getItemCount directly.
     */
    private List<T> items;
    private boolean hasHeader;
    private boolean hasFooter;

    public SectionedAdapter(List<T> items, boolean hasHeader, boolean hasFooter) {
        this.items = items;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;

    }

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater,
            ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getItemCount() {
        int size = items.size();
        if (hasHeader) {
            size += 1;
        }
        if (hasFooter) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. Example with header, footer and three items: count is 5,
        // position 0 gives 0, 4 gives 2 and 1 to 3 give 1, so item i sits at position i + 1. With
        // both shown and an empty list, position 0 is the header and 1 the footer.
        return hasHeader && isHeaderPosition(position) ? 0
                : hasFooter && isFooterPosition(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater li = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            viewHolder = createItemViewHolder(li, parent);
        } else if (viewType == 0) {
            viewHolder = createHeaderViewHolder(li, parent);
        } else if (viewType == 2) {
            viewHolder = createFooterViewHolder(li, parent);
        } else {
            throw new RuntimeException(
                    "there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Only flips the flag and getItemCount drops by one, so the caller has to notify the adapter
     * afterwards; showFooter works the same way in reverse.
     */
    public void hideFooter() {
        hasFooter = false;
    }

    public void showFooter() {
        hasFooter = true;
    }

}
