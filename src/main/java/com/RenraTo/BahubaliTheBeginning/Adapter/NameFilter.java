package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of the list adapters: keeps the items whose name contains the query, ignoring case,
 * in list order. An empty query gives back the whole list, the same object, so rows the screen
 * appends to it later show too.
 */
abstract class NameFilter<T> extends Filter {

    private final List<T> items;

    NameFilter(List<T> items) {
        this.items = items;
    }

    abstract String nameOf(T item);

    /**
     * Runs on the main thread with the items to show.
     */
    abstract void publish(List<T> shown);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<T> shown = items;
        if (constraint != null && constraint.length() > 0) {
            String query = constraint.toString().toLowerCase();
            shown = new ArrayList<>();
            for (T item : items) {
                if (nameOf(item).toLowerCase().contains(query))
                    shown.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = shown;
        results.count = shown.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        publish((List<T>) results.values);
    }
}
