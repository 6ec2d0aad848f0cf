/*
 * Shows a grid of images from a list of Uris in square cells and tracks which cells are selected.
 * Selection lives in a SparseBooleanArray keyed by position in uris, so it follows positions, not
 * Uri values. toggleSelection and clearSelection change that state and ask RecyclerView to rebind.
 * bindHolder then draws a selected cell dimmed with its check icon, but only while the global
 * AppConstants.selectionMode flag is on.
 */
package com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.RenraTo.Aashiqui2.Listener.SelectionListener;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {

    ArrayList<Uri> uris;
    Context context;
    int layoutRes;
    MiscUtils cache;
    int cellSize;
    public SelectionListener listener = null;
    /**
     * Stores only selected positions, each mapped to true. toggleSelection deletes a key rather
     * than storing false, so size() is the selected count and keyAt walks the selected positions.
     */
    private SparseBooleanArray selected;

    public ImageGridAdapter(final ArrayList<Uri> uris, Context context, int layoutRes, int cellSize) {
        this.uris = uris;
        this.context = context;
        this.layoutRes = layoutRes;
        cache = new MiscUtils(context);
        selected = new SparseBooleanArray();
        this.cellSize = cellSize;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public ImageGridAdapter.ImageViewHolder
    createImageViewHolder(ViewGroup parent, int viewType) {

        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);

        // Each cell is cellSize pixels square, whatever size the layout declares; the 1 pixel
        // padding leaves a thin gap between neighbouring cells.
        v.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
        v.setPadding(1,1,1,1);

        return new ImageGridAdapter.ImageViewHolder(v);
    }

    // This is called every time we need to update the contents of a
    // ViewHolder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageGridAdapter.ImageViewHolder) holder, position);
    }

    public void bindHolder(final ImageViewHolder holder, final int position) {

        // A recycled holder may still carry another position's alpha and check icon, so each
        // branch below resets both.
        holder.image.setImageURI(uris.get(position));

        if(AppConstants.selectionMode) {
            if (isSelected(position)) {
                // setImageAlpha needs API 16 (Jelly Bean), so older devices show selection by the
                // check icon only. Alpha 150 of 255 dims the image.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.image.setImageAlpha(150);
                }

                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.image.setImageAlpha(255);
                }

                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            // Re-applies the current selection look on every touch event and returns false, so the
            // touch is not consumed and normal touch handling goes on.
            holder.image.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (isSelected(position)) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.image.setImageAlpha(150);
                                }

                                holder.checkIcon.setVisibility(View.VISIBLE);
                            } else {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.image.setImageAlpha(255);
                                }

                                holder.checkIcon.setVisibility(View.INVISIBLE);
                            }
                            return false;
                        }
                    }
            );
        }
        else{
            // Cleared so a recycled holder does not keep a listener that was set while selection
            // mode was on.
            holder.image.setOnTouchListener(null);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.image.setImageAlpha(255);
            }

            holder.checkIcon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setActivated(selected.get(position, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Example: unselected position 3 becomes key 3 mapped to true, and toggling it again removes
     * the key. notifyItemChanged(3) rebinds only that cell.
     */
    public void toggleSelection(int position) {
        if (selected.get(position, false)) {
            selected.delete(position);
        }
        else {
            selected.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Scans every key instead of doing a lookup. Since only true values are stored, the result
     * matches selected.get(position, false): with keys {2, 5}, position 5 counts as selected and 4
     * does not.
     */
    public boolean isSelected(int position) {
        boolean contains = false;
        for(int i = 0; i < selected.size(); i++)
        {
            if(selected.keyAt(i) == position) {
                contains = true;
            }
        }
        return contains;
    }

    /**
     * Keys come back in ascending order, e.g. [2, 5], in a new list that the caller may change
     * without touching the adapter's state.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<Integer>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            items.add(selected.keyAt(i));
        }
        return items;
    }

    public static class ImageViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView checkIcon;

        public ImageViewHolder(View view)
        {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_single_raw);
            checkIcon = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

}
