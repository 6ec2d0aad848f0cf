package com.RenraTo.BahubaliTheBeginning.Utility;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
 * Row layout of the two base adapters: header/item/footer rows, and sections of a flat list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static View tagged(ViewGroup parent, String tag) {
        View view = new View(parent.getContext());
        view.setTag(tag);
        return view;
    }

    @Test
    public void movieAdapterFooterIsTheLastRowWhileShown() {
        BaseMovieAdapter<String> adapter = new BaseMovieAdapter<String>(new ArrayList<>(Arrays.asList("a", "b")), false, true) {
            @Override protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) { return new RecyclerView.ViewHolder(tagged(parent, "item")) { }; }
            @Override protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) { return new RecyclerView.ViewHolder(tagged(parent, "footer")) { }; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        assertEquals("item", adapter.onCreateViewHolder(parent, 1).itemView.getTag());
        assertEquals("footer", adapter.onCreateViewHolder(parent, 2).itemView.getTag());

        adapter.removeFooter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));
        adapter.addFooter();
        assertEquals(2, adapter.getItemViewType(2));
    }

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
