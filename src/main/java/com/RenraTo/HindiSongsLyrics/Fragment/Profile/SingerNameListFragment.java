/*
 * Lists singer names with an index layout beside them and opens a singer's profile on tap. The
 * first onCreateView inflates and binds the layout, then setup prepares helpers and
 * loadInitialData, which either shows names cached under "Profile_Singer" or requests the first
 * page through SingerRequestTask. onResponse handles code 33 by replacing the cached names and
 * rebuilding the list, and code 44 by appending to the cache and the adapter's list. All requests
 * share pageIndex as their offset, and loading keeps scrolling from starting a page while set.
 */
package com.RenraTo.HindiSongsLyrics.Fragment.Profile;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Activity.SingerProfileActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.AlphabetIndexAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.LinkItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.listener.OnSongClickListener;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.SingerRequestTask;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.index.IndexLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerNameListFragment extends Fragment implements OnSongClickListener, SingerRequestTask.ResponseCallback {

    public static String singerType = "Singer";
    View rootView;
    @Bind(R.id.frameLayout_name_list_fragment)
    FrameLayout frameLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    AlphabetIndexAdapter adapter;

    @Bind(R.id.index_layout)
    IndexLayout indexLayoutManager;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    GeneralUtils connectionHelper;

    DatabaseHelper cache;

    JSONArray jsonArray;

    JSONObject currentItem;

    ProgressDialog progressDialog;

    /**
     * The adapter's backing list. showList assigns it from the cache, and code-44 responses add to
     * it, so it must exist before any append arrives.
     */
    ArrayList<LinkItem> singers;

    /**
     * Guards the scroll listener. Requests set it and onResponse clears it; an empty page or an
     * error sets it again, and paging then stays off until a refresh or retry gets a response.
     */
    boolean loading = false;

    /**
     * Number of names received so far, sent as the request offset; e.g. after 80 cached names the
     * next page request sends "80".
     */
    int pageIndex = 0;


    public static SingerNameListFragment newInstance() {
        return new SingerNameListFragment();
    }

    private void setup() {
        initViews();
        loadInitialData();
    }

    private void initViews() {
        connectionHelper = new GeneralUtils(getActivity());
        cache = new DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        progressDialog.show();


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (connectionHelper.isNetworkAvailable()) {
                            // Refresh resets to offset 0 and uses code 33, so the response clears
                            // the cached names first. Offline, the spinner is stopped here since
                            // no request will finish to stop it.
                            pageIndex = 0;
                            loading = true;
                            new SingerRequestTask(ApiConfig.allSingerNamesUrl, Integer.toString(pageIndex), 33, SingerNameListFragment.this).execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    private void loadInitialData() {
        // Use the cached names once the full list has been downloaded
        if (PreferenceStore.getSingerProfileNameFlag(getActivity()) && cache.getProfileNames("Profile_Singer").size() > 0) {
            progressDialog.dismiss();
            // The flag is set when an append page comes back empty. Counting cached rows into
            // pageIndex makes the next page start after them.
            pageIndex = cache.getProfileNames("Profile_Singer").size();
            showList();
        } else if (connectionHelper.isNetworkAvailable()) {
            new SingerRequestTask(ApiConfig.allSingerNamesUrl, Integer.toString(pageIndex), 33, this).execute();
            loading = true;
        } else {
            // No network and no complete cache: nothing is listed and no scroll listener is
            // attached until a refresh or retry succeeds.
            progressDialog.dismiss();
            connectionHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Fetches names after pageIndex with code 44 so onResponse appends them. Offline, loading is
     * cleared so a later scroll can retry.
     */
    private void loadNextPage() {
        if (connectionHelper.isNetworkAvailable()) {
            loading = true;
            new SingerRequestTask(ApiConfig.allSingerNamesUrl, Integer.toString(pageIndex), 44, this).execute();
        } else {
            loading = false;
        }
    }


    private void showList() {
        // Reloads all cached names into a new adapter, which is how a code-33 response replaces
        // the displayed list.
        singers = cache.getProfileNames("Profile_Singer");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlphabetIndexAdapter(getActivity(), singers);
        recyclerView.setAdapter(adapter);
        adapter.clickListener = this;

        indexLayoutManager.attachRecyclerView(recyclerView);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int firstVisibleItem = layoutManager.F();
                final int lastVisibleItemIndex = layoutManager.n();

                if (!loading) {
                    if (firstVisibleItem <= lastVisibleItemIndex) {
                        // Setting loading before loadNextPage stops later scroll events from
                        // starting a request; loadNextPage clears it if offline.
                        loading = true;
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Bound to btn_retry by the view binder. Starts again at offset 0 with code 33, so the
     * result replaces the cached names.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        if (connectionHelper.isNetworkAvailable()) {
            // The reset matters because the code-33 branch counts up from the current value;
            // without it, a retry after 60 names that fetched 30 would leave pageIndex at 90
            // instead of 30.
            pageIndex = 0;
            new SingerRequestTask(ApiConfig.allSingerNamesUrl, Integer.toString(pageIndex), 33, this).execute();
            loading = true;
        }
    }

    @Override
    public void openProfile(String SingerName) {
        Intent SingerProfile = new Intent(getContext(), SingerProfileActivity.class);
        SingerProfile.putExtra("Singer_name", SingerName);
        startActivity(SingerProfile);
    }

    @Override
    public void onError(String error, int newPageIndex, PagingState state) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // Errors for either code stop scroll paging and show the no-data view with its retry
        // button in place of the list.
        loading = true;
        connectionHelper.sendErrorReport(error, "OnErrorThrow", state);

    }

    @Override
    public void onResponse(String response, int newPageIndex, PagingState state) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Each response first stops the spinner, restores the list and clears loading, and only
        // then branches on its code.
        loading = false;
        if (newPageIndex == 33) {
            try {
                // An empty array means the server has no more names
                if (response.equals("[]\n")) {
                    // loading stays set so scrolling requests nothing further; the cache and list
                    // are unchanged.
                    loading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    // Clearing runs after the JSONArray has parsed, so a malformed response throws
                    // first and keeps the old names.
                    cache.clearProfileNames("Profile_Singer");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentItem = jsonArray.getJSONObject(i);
                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("SingerName"), "Profile_Singer");
                            // One increment per stored name; a page of 50 after a reset leaves
                            // pageIndex at 50.
                            pageIndex++;
                        }
                    }
                    showList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here hides the list behind the no-data view and sends an error report
                // tagged for the replace path.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connectionHelper.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_FROM_SERVER_SINGER", state);
            }
        }

        if (newPageIndex == 44) {
            try {
                if (response.equals("[]\n")) {
                    // No more names from the server: the whole list is now cached, so later
                    // loadInitialData calls show it without a request.
                    PreferenceStore.setSingerProfileNameFlag(getActivity(), true);
                    loading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentItem = jsonArray.getJSONObject(i);
                        LinkItem item = new LinkItem();
                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("SingerName"), "Profile_Singer");
                            item.name = currentItem.optString("SingerName");
                            item.code = "Profile_Singer";
                            singers.add(item);
                            pageIndex++;
                        }
                    }
                    adapter.e();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An append failure is only logged and reported; the names already shown remain.
                connectionHelper.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_MORE_DATA_SINGER", state);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created, bound and set up on the first call only; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            // Must run before setup, because initViews and loadInitialData touch the bound views.
            ButterKnife.bind(this, rootView);
            setup();
        }
        return rootView;
    }
}
