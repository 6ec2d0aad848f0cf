/*
 * Shows a paged list of singer names, cached in a local table under the tag "Profile_Singer" and
 * fetched from a remote list URL. onCreateView inflates and binds the layout once, and initialize
 * then prepares helpers and either lists the cached names or asks for the first page.
 * SingerListTask reports back to onSingerProfileResult or onThrowError with the flag passed in.
 * Flag 33 replaces the cache and rebuilds the list, and flag 44 appends one more page. offset
 * tracks how many names have arrived and is sent as the next start, and loading keeps the scroll
 * listener from overlapping requests.
 */
package com.RenraTo.BahubaliTheBeginning.Fragment.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Activity.SingerSongsActivity;
import com.RenraTo.BahubaliTheBeginning.Adapter.RecyclerAdapter.AlphabetIndexAdapter;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.PinHeader.IndexLayoutManager;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Listener.ItemClickListener;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.SingerListTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerNameListFragment extends Fragment implements ItemClickListener, SingerListTask.SingerListListener {

    /**
     * Reused on later onCreateView calls, so inflation, binding and initialization happen only
     * once for each instance.
     */
    View rootView;
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.frameLayout_name_list_fragment) FrameLayout frameLayout;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.index_layout)
    IndexLayoutManager indexLayoutManager;
    @Bind(R.id.ll_no_data) LinearLayout ll_no_data;

    DatabaseHelper cache;
    AlphabetIndexAdapter adapter;
    JSONArray responseArray;
    JSONObject currentItem;
    AppUtils connection;
    ProgressDialog progressDialog;
    /**
     * The adapter shows this same list object. New pages are added here and the adapter is then
     * notified, and only setupList swaps in a new list.
     */
    ArrayList<ActorItem> items;
    public static String profileType ="Singer";
    /**
     * While true, scrolling starts no new page; it is true during a request and after paging has
     * ended.
     */
    boolean loading = false;
    /**
     * Count of names received, used as the start position of the next request. For example, 40
     * cached names mean the next page is asked for from "40".
     */
    int offset = 0;

    public static SingerNameListFragment newInstance() {
        return new SingerNameListFragment();
    }

    private void initialize(){
        initViews();
        loadData();
    }

    private void initViews() {

        connection = new AppUtils(getActivity());
        cache = new DatabaseHelper(getActivity());

        // Shown immediately and dismissed on whichever path ends the first load: cached data, no
        // network, or a task callback.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        progressDialog.show();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh begins again at offset 0 with flag 33, so the result replaces the
                // cached list. With no network only the spinner is stopped.
                if (connection.isNetworkAvailable()) {
                    offset = 0;
                    loading = true;
                    new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(offset), 33, SingerNameListFragment.this).execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void loadData() {

        // The cache is shown only if the preference flag is set and the table holds names.
        // Otherwise the first page is requested, including when the flag is set but the table is
        // empty.
        if (AppPreferences.hasSingerProfileName(getActivity()) && cache.getProfileNames("Profile_Singer").size() > 0) {
            progressDialog.dismiss();
            // Start paging after the cached names, so the next load-more continues where the cache
            // ends.
            offset = cache.getProfileNames("Profile_Singer").size();
            setupList();
        } else {
            if (connection.isNetworkAvailable()) {
                new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(offset), 33, this).execute();
                loading = true;
            } else {
                progressDialog.dismiss();
                // With neither cache nor network the list remains empty and a snackbar explains
                // why.
                connection.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
            }
        }

    }

    private void loadMore() {
        // Flag 44 makes onSingerProfileResult append instead of replace. Without a network,
        // loading is reset so a later scroll can retry.
        if (connection.isNetworkAvailable()) {
            loading = true;
            new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(offset), 44, this).execute();

        } else {
            loading = false;
        }
    }

    private void setupList(){
        // items comes from the cache, so after a flag 33 result it holds exactly the names just
        // stored.
        items = cache.getProfileNames("Profile_Singer");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlphabetIndexAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = this; // Set Adapter Item Click Listener
        indexLayoutManager.attachRecyclerView(recyclerView); // Set Index Layout Manager

        // Set Scroll Listener For Pagination
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires once the final item is on screen. With 15 items and last visible position
                // 14, 15 <= 15 holds and the next page is fetched. loading is set first so further
                // scroll events do not start more requests.
                if (!loading && totalItemCount <= lastVisibleItem + 1) {
                    loading = true;
                    loadMore();
                }
            }
        });

    }

    /**
     * Retries the full load with flag 33 from the first page.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        // With no network the tap has no effect. Otherwise the result replaces the cached list,
        // just as a refresh does.
        if (connection.isNetworkAvailable()) {
            offset = 0;
            new SingerListTask(AppConstants.SINGER_LIST_URL, Integer.toString(offset), 33, this).execute();
            loading = true;
        }
    }

    @Override
    public void openProfile(String singerName) {
        Intent intent = new Intent(getContext(), SingerSongsActivity.class);
        // SingerSongsActivity receives the name under the extra key "Singer_name".
        intent.putExtra("Singer_name", singerName);
        startActivity(intent);
    }

    @Override
    public void onThrowError(String errorMsg, int flag,RequestInfo requestInfo) {
        // After an error, loading stays true, so no further pages are requested until a later
        // successful result resets it.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        loading = true;
        connection.sendErrorReport(errorMsg, "OnErrorThrow",requestInfo);
    }

    @Override
    public void onSingerProfileResult(String success, int flag, RequestInfo requestInfo) {
        // Each result first restores the list view and clears loading; the branches below may set
        // it again.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loading = false;

        if (flag == 33) {
            try {
                // Only this exact text is taken as an empty page. The cache is left untouched, and
                // loading stays true so no more pages are requested.
                if (success.equals("[]\n")) {
                    loading = true;
                    return;
                } else {
                    responseArray = new JSONArray(success);
                    // Deletion happens only after the text has parsed as a JSON array, so a
                    // response that fails this parse keeps the old cache.
                    cache.deleteProfileNames("Profile_Singer");

                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);

                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("SingerName"), "Profile_Singer");
                            // offset counts stored names from 0, so a first page of 25 names sets
                            // it to 25 for the next request.
                            offset = offset + 1;
                        }
                    }
                    setupList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here shows the no-data view with its retry button and reports the
                // error.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connection.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_FROM_SERVER_SINGER", requestInfo);
            }
        }

        if (flag==44){

            try {
                if (success.equals("[]\n")) {
                    // An empty further page records in preferences that the singer list is
                    // complete, so loadData can use the cache next time. loading stays true to
                    // stop paging.
                    AppPreferences.setSingerProfileName(getActivity(),true);
                    loading = true;
                } else {
                    responseArray = new JSONArray(success);
                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);
                        ActorItem itm =new ActorItem();

                        if (currentItem != null) {
                            // Each name is written to the cache and added to items, so the table
                            // and the visible list stay in step.
                            cache.insertProfileName(currentItem.optString("SingerName"), "Profile_Singer");
                            itm.name=currentItem.optString("SingerName");
                            itm.type="Profile_Singer";
                            items.add(itm);
                            offset = offset + 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed page is only reported. The shown list is unchanged and loading is
                // false, so the next scroll retries.
                connection.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_MORE_DATA_SINGER",requestInfo);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initialize, since initViews and loadData use the bound views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

}
