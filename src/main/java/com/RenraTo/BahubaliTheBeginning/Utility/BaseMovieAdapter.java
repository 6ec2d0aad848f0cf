/*
 * Base RecyclerView adapter that lays out an optional header row, the list items and an optional
 * footer row in one position range. getItemCount adds one for each enabled extra row.
 * getItemViewType maps each position to 0 for the header, 1 for an item or 2 for the footer, and
 * onCreateViewHolder turns that type into a call to the matching factory. Subclasses supply the
 * item and footer holders and may override the header and loader holders.
 */
package com.RenraTo.BahubaliTheBeginning.Utility;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseMovieAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private boolean hasFooter = false;
    private boolean hasHeader = false;



    public BaseMovieAdapter(List<T> items, boolean showHeader, boolean showFooter) {
        this.items=items;
        this.hasHeader=showHeader;
        this.hasFooter=showFooter;

    }
    /**
     * Only meaningful when hasHeader is set; getItemViewType checks the flag first.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The last position depends on the current flags. With 3 items and both rows enabled, the
        // count is 5, so position 4 is the footer.
        return position == this.getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Each enabled extra row adds one. For example, 3 items with a header but no footer give a
        // count of 4.
        int count = items.size();
        if(hasHeader)
            ++count;
        if(hasFooter)
            ++count;
        return count;
    }



    protected abstract RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        // In the 3-items, header-and-footer example, position 0 gives 0, position 4 gives 2, and
        // positions 1 to 3 give 1.
        return hasHeader && isHeaderPosition(position) ? 0 : (hasFooter && isFooterPosition(position) ? 2 : 1);
    }

    /**
     * A header row is by default the loader row, and the loader row the footer row, so a subclass
     * overrides only the rows it shows.
     */
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createLoaderViewHolder(inflater, parent);
    }

    protected RecyclerView.ViewHolder createLoaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createFooterViewHolder(inflater, parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 1) {
            viewHolder = createItemViewHolder(layoutInflater, parent);
        } else if (viewType == 0) {
            viewHolder = createHeaderViewHolder(layoutInflater, parent);
        } else {
            if (viewType != 2) {
                // Unknown types fail loudly. Any override of getItemViewType must stay within 0, 1
                // and 2, or it must also override this method.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }

            viewHolder = createFooterViewHolder(layoutInflater, parent);
        }

        return viewHolder;
    }

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * Only the flag changes. getItemCount and getItemViewType pick it up on their next call.
     */
    public void removeFooter() {
        this.hasFooter = false;
    }

    public void addFooter() {
        this.hasFooter = true;
    }
}
