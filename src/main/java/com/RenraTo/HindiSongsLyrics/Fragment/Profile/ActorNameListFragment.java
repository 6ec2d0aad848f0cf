/*
 * Shows an indexed, scrollable list of actor names and opens a profile screen for a tapped name.
 * onCreateView inflates and binds the layout once, then setup runs initViews and loadInitialData,
 * which either shows names cached in DatabaseHelper under "Profile_Actor" or requests the first
 * page with ActorRequestTask. In onResponse, code 11 replaces the cached names and rebuilds the
 * list, and code 22 appends to both the cache and the shown list. pageIndex is the offset sent
 * with every request, and loading keeps the scroll listener from starting another page while it is
 * set.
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
import com.RenraTo.HindiSongsLyrics.Activity.ActorProfileActivity;
import com.RenraTo.HindiSongsLyrics.Adapter.RecyclerAdapter.AlphabetIndexAdapter;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.LinkItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.listener.OnSongClickListener;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.ActorRequestTask;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.index.IndexLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListFragment extends Fragment implements OnSongClickListener, ActorRequestTask.ResponseCallback {

    public static String actorType = "Actor";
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
     * Names the adapter shows. This is null until showList runs, and a code-22 response adds to it
     * in place, so that branch needs showList to have run first.
     */
    ArrayList<LinkItem> actors;

    /**
     * While true, the scroll listener starts no request. Each request sets it and onResponse
     * clears it, but an empty page or onError sets it again, which stops paging until a refresh or
     * retry succeeds.
     */
    boolean loading = false;

    /**
     * Count of names received, sent as the offset string of each request; e.g. 120 cached names
     * make the next page request send "120".
     */
    int pageIndex = 0;

    public static ActorNameListFragment newInstance() {
        return new ActorNameListFragment();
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
                            // Refresh starts over at offset 0 with code 11, so onResponse clears
                            // the cached names before inserting. Without network, the spinner is
                            // stopped here because no request is started that could stop it.
                            pageIndex = 0;
                            loading = true;
                            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(pageIndex), 11, ActorNameListFragment.this).execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );
    }

    private void loadInitialData() {
        // Use the cached names once the full list has been downloaded
        if (PreferenceStore.getActorProfileNameFlag(getActivity()) && cache.getProfileNames("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            // The flag is set in onResponse when an append returns no names. Starting pageIndex at
            // the cached row count keeps later requests after the stored names.
            pageIndex = cache.getProfileNames("Profile_Actor").size();
            showList();
        } else if (connectionHelper.isNetworkAvailable()) {
            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(pageIndex), 11, this).execute();
            loading = true;
        } else {
            // Offline with no complete cache, showList is never reached, so no adapter or scroll
            // listener exists until a retry or refresh brings data.
            progressDialog.dismiss();
            connectionHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Requests the page after pageIndex with code 22 so the result is appended. When offline, it
     * clears loading so a later scroll can try again.
     */
    private void loadNextPage() {
        if (connectionHelper.isNetworkAvailable()) {
            loading = true;
            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(pageIndex), 22, this).execute();
            loading = true;
        } else {
            loading = false;
        }
    }

    private void showList() {
        // Reads every cached name again and attaches a new adapter over them; this is also how a
        // code-11 response replaces what is shown.
        actors = cache.getProfileNames("Profile_Actor");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlphabetIndexAdapter(getActivity(), actors);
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
                        // loading is set before the call so further scroll events start nothing;
                        // loadNextPage clears it again when offline.
                        loading = true;
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Bound to btn_retry by the view binder. Uses code 11 when nothing has loaded yet, so the
     * result replaces the cached names; otherwise code 22, so the next page is appended.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        if (connectionHelper.isNetworkAvailable()) {
            // actors is null until showList has run, and the code-22 branch adds to actors, so
            // without it the request falls back to code 11.
            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(pageIndex), pageIndex > 0 && actors != null ? 22 : 11, this).execute();
            loading = true;
        }
    }

    @Override
    public void openProfile(String ActorName) {
        Intent ActorProfile = new Intent(getContext(), ActorProfileActivity.class);
        ActorProfile.putExtra("Actor_name", ActorName);
        startActivity(ActorProfile);
    }

    @Override
    public void onResponse(String response, int newPageIndex, PagingState state) {
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        // Every response first restores the list view and clears loading, whatever its code,
        // before the code selects replace or append below.
        loading = false;
        if (newPageIndex == 11) {
            try {
                // An empty array means the server has no more names
                if (response.equals("[]\n")) {
                    // Leaving loading set stops scroll paging; the cache and the shown list are
                    // left as they were.
                    loading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    // The cache is cleared only after the JSONArray has parsed, so malformed text
                    // throws above and the old names survive.
                    cache.clearProfileNames("Profile_Actor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentItem = jsonArray.getJSONObject(i);
                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("ActorName"), "Profile_Actor");
                            // Counts each stored name; a refresh from 0 that stores 40 names
                            // leaves pageIndex at 40 for the next page.
                            pageIndex++;
                        }
                    }
                    showList();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here swaps the list for the no-data view that holds btn_retry, and
                // sends an error report with the request's state.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", state);

            }
        }

        if (newPageIndex == 22) {
            try {
                if (response.equals("[]\n")) {
                    // An empty append page means the whole list is stored, so the next
                    // loadInitialData reads the cache instead of the network.
                    PreferenceStore.setActorProfileNameFlag(getActivity(), true);
                    loading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentItem = jsonArray.getJSONObject(i);
                        LinkItem item = new LinkItem();
                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("ActorName"), "Profile_Actor");
                            item.name = currentItem.optString("ActorName");
                            item.code = "Profile_Actor";
                            pageIndex++;
                            actors.add(item);
                        }
                    }
                    adapter.e();
                }
            } catch (Exception e) {
                e.printStackTrace();
                connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", state);
            }
        }
    }

    @Override
    public void onError(String error, int newPageIndex, PagingState state) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        // Any error, for either code, blocks scroll paging and replaces the list with the no-data
        // view so the user can retry.
        loading = true;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionHelper.sendErrorReport(error, "OnErrorThrow", state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept in the field, so inflation, binding and setup happen on the first call
        // only, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            // Binding must come before setup, since initViews and loadInitialData use
            // swipeRefreshLayout and frameLayout.
            ButterKnife.bind(this, rootView);
            setup();
        }
        return rootView;
    }
}
