package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.List;

import lb.library.PinnedHeaderListView;

/**
 * Name rows for a PinnedHeaderListView, in list order. A section is a run of names with the same
 * initial: its letter shows over its first row, and the list's pinned header shows the letter of
 * the top row until the next section pushes it up. The letters also feed the fast scroller.
 * Searchable by name; the screens hide the letters while a query is typed.
 */
abstract class PinnedSectionAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener, SectionIndexer, Filterable {

    private List<T> items;
    private final List<T> allItems;
    private final LayoutInflater inflater;
    private final ArrayList<String> sections = new ArrayList<>();
    private final ArrayList<Integer> sectionStarts = new ArrayList<>();
    private boolean showSectionHeaders = true;
    private int textColor, backgroundColor;
    private Filter filter;

    PinnedSectionAdapter(List<T> items, LayoutInflater inflater) {
        this.items = items;
        allItems = items;
        this.inflater = inflater;
        buildSections();
    }

    abstract String nameOf(T item);

    /**
     * The number shown at the end of the row.
     */
    abstract String countOf(T item);

    /**
     * Sections follow the rows shown, so they are rebuilt whenever those change.
     */
    private void buildSections() {
        sections.clear();
        sectionStarts.clear();
        for (int i = 0; i < items.size(); i++) {
            String name = nameOf(items.get(i)).trim();
            String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        buildSections();
        super.notifyDataSetChanged();
    }

    public T getActor(int position) {
        return items.get(position);
    }

    /**
     * Colours of the section letters, pinned and in the rows.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setShowSectionHeaders(boolean show) {
        showSectionHeaders = show;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_actor_section, parent, false);
        T item = items.get(position);
        TextView header = (TextView) convertView.findViewById(R.id.header_text);
        configurePinnedHeader(header, position, 255);
        header.setVisibility(showSectionHeaders && getPositionForSection(getSectionForPosition(position)) == position
                ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_single_raw)).setText(nameOf(item));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(countOf(item));
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        while (section + 1 < sectionStarts.size() && sectionStarts.get(section + 1) <= position)
            section++;
        return section;
    }

    /**
     * Gone for the footer row and while the letters are hidden; pushed up on the last row of a
     * section, whose bottom the header then follows.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (!showSectionHeaders || position < 0 || position >= items.size())
            return PINNED_HEADER_GONE;
        int next = getSectionForPosition(position) + 1;
        if (next < sectionStarts.size() && sectionStarts.get(next) == position + 1)
            return PINNED_HEADER_PUSHED_UP;
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * The screens turn transparency changes off, so alpha is always full.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView letter = (TextView) header;
        letter.setText(sections.get(getSectionForPosition(position)));
        letter.setTextColor(textColor);
        letter.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    }

    /**
     * Created once; it always searches the list given to the constructor.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NameFilter<T>(allItems) {
                @Override
                String nameOf(T item) {
                    return PinnedSectionAdapter.this.nameOf(item);
                }

                @Override
                void publish(List<T> shown) {
                    items = shown;
                    notifyDataSetChanged();
                }
            };
        return filter;
    }
}
