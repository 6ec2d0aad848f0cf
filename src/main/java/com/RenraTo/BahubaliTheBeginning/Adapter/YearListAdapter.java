package com.RenraTo.BahubaliTheBeginning.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Listener.YearSelectListener;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of years. A tap tells yearSelectListener the year; the search keeps the years whose
 * digits contain the typed ones.
 */
public class YearListAdapter extends RecyclerView.Adapter<YearListAdapter.YearHolder> implements Filterable {

    public YearSelectListener yearSelectListener;

    private final Context context;
    private List<Integer> years;
    private final ArrayList<Integer> allYears;
    private Filter filter;

    public YearListAdapter(Context context, ArrayList<Integer> years) {
        this.context = context;
        this.years = years;
        allYears = years;
    }

    @Override
    public YearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearHolder((TextView) LayoutInflater.from(context).inflate(R.layout.single_raw_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(YearHolder holder, int position) {
        final int year = years.get(position);
        holder.tv_year.setText(String.valueOf(year));
        holder.tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearSelectListener.onYearSelected(year);
            }
        });
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    /**
     * Created once; it always searches the list given to the constructor.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new NameFilter<Integer>(allYears) {
                @Override
                String nameOf(Integer year) {
                    return String.valueOf(year);
                }

                @Override
                void publish(List<Integer> shown) {
                    years = shown;
                    notifyDataSetChanged();
                }
            };
        return filter;
    }

    public static class YearHolder extends RecyclerView.ViewHolder {
        TextView tv_year;

        YearHolder(TextView view) {
            super(view);
            tv_year = view;
        }
    }
}
