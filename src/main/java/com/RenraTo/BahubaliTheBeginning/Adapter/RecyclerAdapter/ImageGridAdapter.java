/*
 * Shows a grid of images loaded from a list of Uris and tracks which grid positions are selected.
 * Each cell is forced to a square of cellSize pixels when it is created. toggleSelection and
 * clearSelection change the selection and notify the RecyclerView, so bindHolder redraws the
 * affected cells. bindHolder reads the shared AppConstants.isSelectionMode flag to decide whether
 * selection is drawn at all: selected cells are dimmed and show the check mark, and outside
 * selection mode every cell is drawn plain.
 */
package com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.RenraTo.BahubaliTheBeginning.Listener.AdapterListener;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter
{

    public AdapterListener listener=null;
    ArrayList<Uri> uris;
    Context context;
    int itemLayoutRes;
    AppUtils helper;
    /**
     * Keys are selected adapter positions. Only true is ever stored, because toggleSelection
     * deletes a key instead of storing false, so size() equals the number of selected cells.
     */
    private SparseBooleanArray selectedPositions;
    /**
     * Width and height in pixels that createHolder applies to every cell.
     */
    int cellSize;

    public ImageGridAdapter(ArrayList<Uri> uris, Context context, int itemLayoutRes, int cellSize) {
        this.uris = uris;
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.helper = new AppUtils(context);
        this.selectedPositions = new SparseBooleanArray();
        this.cellSize=cellSize;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView checkMark;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.iv_single_raw);
            checkMark = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }


    /**
     * Inflates the item layout unattached, then replaces its layout params with a cellSize by
     * cellSize square. The 1-pixel padding leaves a thin gap between neighbouring cells.
     */
    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);

         view.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
        view.setPadding(1, 1, 1, 1);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageViewHolder instances.
        bindHolder((ImageViewHolder) holder, position);
    }

    /**
     * Holders are recycled, so each branch sets alpha, check mark visibility and the touch
     * listener explicitly; otherwise a state drawn for an earlier position would stay on this one.
     */
    public void bindHolder(final ImageViewHolder holder, final int position) {
        holder.image.setImageURI(uris.get(position));
        if (AppConstants.isSelectionMode)
        {
            if(isSelected(position)) {
                // setImageAlpha exists only from API 16. Below that, dimming is skipped and only
                // the check mark shows the selection.
                if(Build.VERSION.SDK_INT>=16)
                    holder.image.setImageAlpha(150);
                holder.checkMark.setVisibility(View.VISIBLE);
            }
            else {
                if(Build.VERSION.SDK_INT>=16)
                    holder.image.setImageAlpha(255);
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
            // On each touch the cell re-reads its selection state for the position captured at
            // bind time. Returning false lets the event carry on to other handlers.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(isSelected(position)) {
                        if(Build.VERSION.SDK_INT>=16)
                            holder.image.setImageAlpha(150);
                        holder.checkMark.setVisibility(View.VISIBLE);
                    }
                    else {
                        if(Build.VERSION.SDK_INT>=16)
                            holder.image.setImageAlpha(255);
                        holder.checkMark.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });
        }
        else
        {
            // Removes any listener attached while selection mode was on.
            holder.image.setOnTouchListener(null);
            if(Build.VERSION.SDK_INT>=16)
                holder.image.setImageAlpha(255);
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        // The activated state follows the selection in both modes, so a state-list background can
        // show it.
        holder.itemView.setActivated(selectedPositions.get(position, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void clearSelection()
    {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Adds the position if it is absent and removes it if present, so toggling position 3 twice
     * leaves the set as it was. Only that one row is redrawn.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Scans every stored key and reports whether any equals position. Since only true values are
     * stored, this gives the same answer as selectedPositions.get(position, false).
     */
    public boolean isSelected(int position)
    {
        boolean flag=false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if(selectedPositions.keyAt(i) == position)
            flag=true;
        }
        return flag;
    }

    /**
     * Positions come out in ascending order, because SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            positions.add(selectedPositions.keyAt(i));
        }
        return positions;
    }

}
