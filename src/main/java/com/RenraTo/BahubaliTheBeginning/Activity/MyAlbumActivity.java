package com.RenraTo.BahubaliTheBeginning.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.SectionedSelectionAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ImageItem;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Utility.grid.GridColumnCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * The photos saved by PhotoActivity, newest first, in one section per day. A long press starts the
 * selection mode, a tap then selects or unselects; with one photo selected it can be shared or set
 * as wallpaper.
 */
public class MyAlbumActivity extends BaseActivity {

    LinearLayout albumLayout;
    LinearLayout selectionLayout;
    RecyclerView recyclerView;
    SectionedSelectionAdapter adapter;
    ArrayList<ArrayList<ImageItem>> sections;
    AppUtils appUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        appUtility = new AppUtils(this);
        AppConstants.isSelectionMode = false;

        albumLayout = (LinearLayout) findViewById(R.id.ll_my_album);
        selectionLayout = (LinearLayout) findViewById(R.id.ll_album_selection);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_album);

        loadSections();
        Calendar calendar = Calendar.getInstance();
        String todayKey = appUtility.formatDate(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String yesterdayKey = appUtility.formatDate(calendar.getTime());

        final int columns = new GridColumnCalculator().calculateColumns(this);
        int cellSize = appUtility.getColumnWidth(columns);
        adapter = new SectionedSelectionAdapter(this, sections, cellSize, cellSize, todayKey, yesterdayKey);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes the whole row.
                return adapter.sectionPosition(position)[1] < 0 ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AppConstants.isSelectionMode = true;
                        toggleSelection(recyclerView.getChildAdapterPosition(view));
                        return true;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppConstants.isSelectionMode)
                            toggleSelection(recyclerView.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        findViewById(R.id.btn_album_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUtility.shareBitmap(getSelectedBitmap(), albumLayout);
            }
        });
        findViewById(R.id.btn_album_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUtility.setWallpaper(MyAlbumActivity.this, getSelectedBitmap(), albumLayout);
            }
        });
    }

    /**
     * Files of the album folder, newest first; consecutive files of one day (yyyy-MM-dd, the keys
     * the adapter compares with today and yesterday) make one section. An unreadable folder gives
     * no sections.
     */
    private void loadSections() {
        sections = new ArrayList<>();
        File[] files = new File(appUtility.getAppDirectory(), AppConstants.albumFolderName).listFiles();
        if (files == null)
            return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImageUri(Uri.fromFile(file));
            imageItem.setDate(appUtility.formatDate(new Date(file.lastModified())));
            if (sections.isEmpty() || !sections.get(sections.size() - 1).get(0).getDate().equals(imageItem.getDate()))
                sections.add(new ArrayList<ImageItem>());
            sections.get(sections.size() - 1).add(imageItem);
        }
    }

    /**
     * Headers are not selectable. The selection mode ends when nothing is left selected.
     */
    private void toggleSelection(int adapterPos) {
        int[] sectionPosition = adapter.sectionPosition(adapterPos);
        if (sectionPosition[1] >= 0)
            adapter.toggleSelection(sectionPosition[0], sectionPosition[1], adapterPos);
        if (adapter.getSelectedCount() == 0)
            endSelectionMode();
        selectionLayout.setVisibility(adapter.getSelectedCount() == 1 ? View.VISIBLE : View.GONE);
    }

    private void endSelectionMode() {
        AppConstants.isSelectionMode = false;
        adapter.clearSelection();
        selectionLayout.setVisibility(View.GONE);
    }

    private Bitmap getSelectedBitmap() {
        return BitmapFactory.decodeFile(adapter.getSelectedItems().get(0).getImageUri().getPath());
    }

    @Override
    public void onBackPressed() {
        if (AppConstants.isSelectionMode)
            endSelectionMode();
        else
            super.onBackPressed();
    }
}
