/*
 * Shows a grid of images loaded from URIs in square cells and tracks which cells are selected.
 * Selection lives in one SparseBooleanArray keyed by adapter position. toggleSelection and
 * clearSelection change it, and isSelected, getSelectedCount and getSelectedPositions read it.
 * Binding shows the selection by dimming the image and showing a check icon, but only while
 * ApiConfig.isOfflineMode is set.
 */
package com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Listener.SelectionListener;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class UriGridAdapter extends RecyclerView.Adapter {

    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public ImageView checkIcon;

        public ImageViewHolder(View v)
        {
            super(v);
            image = (ImageView) v.findViewById(R.id.iv_single_raw);
            checkIcon = (ImageView) v.findViewById(R.id.iv_select);
        }
    }

    public SelectionListener listener = null;
    ArrayList<Uri> uris;
    Context context;
    int layoutRes, cellSize;
    GeneralUtils helper;
    /**
     * Holds only true entries keyed by position. Deselection deletes the key, so size() equals the
     * selection count.
     */
    private SparseBooleanArray selected;

    public UriGridAdapter(ArrayList<Uri> uris, Context context, int layoutRes, int cellSize)
    {
        this.uris = uris;
        this.context = context;
        this.layoutRes = layoutRes;
        helper = new GeneralUtils(context);
        selected = new SparseBooleanArray();
        this.cellSize = cellSize;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(layoutRes, parent, false);
        // Each cell is cellSize pixels square with a 1-pixel inset. ImageViewHolder then looks up
        // iv_single_raw and iv_select inside the layoutRes view.
        view.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
        view.setPadding(1,1,1,1);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ImageViewHolder)viewHolder, position);
    }

    public void bindHolder(final ImageViewHolder holder, final int position)
    {
        holder.image.setImageURI(uris.get(position));
        // In offline mode a selected image drops to alpha 150 of 255 (about 59%) and shows the
        // check icon. setImageAlpha needs API 16, so older devices get only the icon.
        if(ApiConfig.isOfflineMode){
        if (isSelected(position)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(150);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(255);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
            // Repaints from the current selection state on each touch and returns false, leaving
            // the event to other handlers.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isSelected(position)) {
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
            // Resets the listener, alpha and icon, because a recycled holder may still carry
            // offline-mode state from an earlier bind.
            holder.image.setOnTouchListener(null);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(255);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setActivated(selected.get(position, false));
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Example: toggling 4 once stores 4 as true, and toggling it again deletes the key, so the
     * count returns to where it started. Each toggle rebinds the matching cell.
     */
    public void toggleSelection(int position) {
        if (selected.get(position, false)) {
            selected.delete(position);
        } else {
            selected.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Scans the keys one by one. Only true values are stored, so the presence of a key alone means
     * the position is selected.
     */
    public boolean isSelected(int position) {
        boolean isExisting=false;
        for (int i=0;i<selected.size();i++)
        {
            if(selected.keyAt(i)==position){
                isExisting=true;
            }
        }
        return isExisting;

    }

    /**
     * Keys come back in ascending order, so toggling 5 and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items =
                new ArrayList<Integer>(selected.size());
        for (int i = 0; i < selected.size(); i++) {
            items.add(selected.keyAt(i));
        }
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
