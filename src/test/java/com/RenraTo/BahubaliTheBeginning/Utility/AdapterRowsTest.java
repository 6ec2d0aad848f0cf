package com.RenraTo.BahubaliTheBeginning.Utility;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.RenraTo.BahubaliTheBeginning.Utility.StickyHeader.StickyHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sections of a flat list: the header row of each section followed by its item rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void stickyHeaderFlatPositionsMapToSectionHeadersAndItems() {
        final int[] sizes = {2, 0, 3};
        final List<String> bound = new ArrayList<>();
        StickyHeaderAdapter adapter = new StickyHeaderAdapter() {
            @Override public int getSectionCount() { return sizes.length; }
            @Override public int getSectionItemCount(int section) { return sizes[section]; }
            @Override public HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) { return new HeaderHolder(new View(parent.getContext())); }
            @Override public void bindHeader(HeaderHolder holder, int section) { bound.add("header " + section); }
            @Override public ItemHolder createItemHolder(ViewGroup parent, int viewType) { return new ItemHolder(new View(parent.getContext())); }
            @Override public void bindItem(ItemHolder holder, int section, int position) { bound.add("item " + section + "," + position); }
        };
        assertEquals(8, adapter.getItemCount());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)), position);
        }
        assertEquals(Arrays.asList("header 0", "item 0,0", "item 0,1", "header 1",
                "header 2", "item 2,0", "item 2,1", "item 2,2"), bound);
    }
}
