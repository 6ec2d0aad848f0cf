package com.RenraTo.BahubaliTheBeginning.Utility.PinHeader;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Sticky letter header over a name list: shows the section (initial) of the top visible row of
 * the attached RecyclerView, whose adapter is a SectionIndexer such as AlphabetIndexAdapter, and
 * follows it while the list scrolls.
 */
public class IndexLayoutManager extends FrameLayout {

    private final TextView letterView;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateLetter();
        }
    };

    public IndexLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        letterView = new TextView(context);
        letterView.setPadding(2 * padding, padding / 2, padding, padding / 2);
        letterView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(letterView);
    }

    /**
     * Called again with the same list when its adapter is replaced; the listener is added once.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        updateLetter();
    }

    private void updateLetter() {
        View topRow = recyclerView.getChildAt(0);
        int position = topRow == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(topRow);
        SectionIndexer indexer = (SectionIndexer) recyclerView.getAdapter();
        int section = position == RecyclerView.NO_POSITION ? -1 : indexer.getSectionForPosition(position);
        if (section < 0) {
            letterView.setVisibility(GONE);
        } else {
            letterView.setText(String.valueOf(indexer.getSections()[section]));
            letterView.setVisibility(VISIBLE);
        }
    }
}
