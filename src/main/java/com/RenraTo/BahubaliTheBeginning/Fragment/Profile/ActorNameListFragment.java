/*
 * Shows a paged list of actor names, backed by a local database table under the tag
 * "Profile_Actor" and filled from a remote list URL. onCreateView inflates and binds the layout
 * once, then initialize sets up helpers and either shows the cached names or requests the first
 * page. Requests run through ActorListTask, which calls back onActorProfileResult or onThrowError
 * with the flag it was given. Flag 11 replaces the cache and rebuilds the list, and flag 22
 * appends one more page. The shared offset counts the names received so far, and the loading flag
 * stops the scroll listener from starting a second request while one is pending.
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

import com.RenraTo.BahubaliTheBeginning.Activity.ActorDialoguesActivity;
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
import com.RenraTo.BahubaliTheBeginning.tasks.ActorListTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListFragment extends Fragment implements ItemClickListener, ActorListTask.ActorListListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and initialized only once
     * for each fragment instance.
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
     * This is the same list object the adapter displays. Load-more results are appended here
     * before the adapter is notified, and only setupList replaces it.
     */
    ArrayList<ActorItem> items;
    /**
     * True while a request is pending or after paging has ended; the scroll listener starts no new
     * page while it is true.
     */
    boolean loading = false;
    /**
     * Number of names received so far, sent as the start position of the next request. For
     * example, with 30 cached names the next page is requested from "30".
     */
    int offset = 0;

    public static String profileType ="Actor";


    public static ActorNameListFragment newInstance() {
        return new ActorNameListFragment();
    }

    private void initialize(){
        initViews();
        loadData();
    }

    private void initViews() {

        connection = new AppUtils(getActivity());
        cache = new DatabaseHelper(getActivity());
        // The dialog is shown at once and dismissed by whichever path ends the first load: cached
        // data, no network, or a task callback.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        progressDialog.show();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts from offset 0 with flag 11, so its result replaces
                // the cached list. Without a network the spinner is simply stopped.
                if (connection.isNetworkAvailable()) {
                    offset = 0;
                    loading = true;
                    new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(offset), 11, ActorNameListFragment.this).execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void loadData() {

        // Cached names are used only when the preference flag is set and the table is not empty.
        // Otherwise the first page is fetched, which also covers a set flag with an emptied table.
        if (AppPreferences.hasActorProfileName(getActivity()) && cache.getProfileNames("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            // Paging continues after the cached names, so the next load-more starts where the
            // cache ends.
            offset = cache.getProfileNames("Profile_Actor").size();
            setupList();
        } else {
            if (connection.isNetworkAvailable()) {
                new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(offset), 11, this).execute();
                loading = true;
            } else {
                progressDialog.dismiss();
                // With no cache and no network the list stays empty and only a snackbar is shown.
                connection.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
            }
        }

    }

    private void loadMore() {

        // Flag 22 tells onActorProfileResult to append the page instead of replacing the list.
        // Without a network, loading is cleared so that a later scroll can try again.
        if (connection.isNetworkAvailable()) {
            loading = true;
            new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(offset), 22, this).execute();
            loading = true;
        } else {
            loading = false;
        }
    }

    private void setupList(){
        // items is read back from the cache, so after a flag 11 result it holds exactly the names
        // just inserted.
        items = cache.getProfileNames("Profile_Actor");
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
                // Fires when the last item is visible. With 20 items and last visible position 19,
                // 20 <= 20 holds and the next page is requested. Setting loading first stops
                // further scroll events from queuing duplicate requests.
                if (!loading && totalItemCount <= lastVisibleItem + 1) {
                    loading = true;
                    loadMore();
                }
            }
        });

    }

    /**
     * Retries the full load with flag 11 from offset 0.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        // Without a network the tap does nothing. With a network, the result replaces the cached
        // list the same way a refresh does.
        if (connection.isNetworkAvailable()) {
            offset = 0;
            new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(offset), 11, this).execute();
            loading = true;
        }
    }

    @Override
    public void openProfile(String actorName) {
        Intent intent = new Intent(getContext(), ActorDialoguesActivity.class);
        // ActorDialoguesActivity receives the name under the extra key "Actor_name".
        intent.putExtra("Actor_name", actorName);
        startActivity(intent);
    }

    @Override
    public void onActorProfileResult(String success, int flag, RequestInfo requestInfo) {
        // Every result first restores the list view and clears loading; the flag branches below
        // may set loading again.
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        loading = false;

        if (flag == 11) {
            try {
                // Only this exact text counts as an empty page. The existing cache is kept, and
                // loading stays true, so scrolling asks for no further pages.
                if (success.equals("[]\n")) {
                    loading = true;
                    return;
                } else {
                    responseArray = new JSONArray(success);
                    // The old names are deleted only after the response has parsed as a JSON
                    // array, so a response that fails this parse leaves the cache as it was.
                    cache.deleteProfileNames("Profile_Actor");

                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);

                        if (currentItem != null) {
                            cache.insertProfileName(currentItem.optString("ActorName"), "Profile_Actor");
                            // offset counts inserted names from 0, so a first page of 20 names
                            // leaves offset at 20 for the next request.
                            offset = offset + 1;
                        }
                    }
                    setupList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here switches to the no-data view with its retry button and reports
                // the error.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connection.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", requestInfo);
            }
        }

        if (flag==22){

            try {
                if (success.equals("[]\n")) {
                    // An empty further page marks the actor list as complete in preferences, which
                    // lets loadData use the cache on the next start. loading stays true to end
                    // paging.
                    AppPreferences.setActorProfileName(getActivity(),true);
                    loading = true;
                } else {
                    responseArray = new JSONArray(success);
                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);
                        ActorItem itm =new ActorItem();

                        if (currentItem != null) {
                            // Each name goes both to the cache and to items, which keeps the table
                            // and the shown list in step.
                            cache.insertProfileName(currentItem.optString("ActorName"), "Profile_Actor");
                            itm.name=currentItem.optString("ActorName");
                            itm.type="Profile_Actor";
                            offset = offset + 1;
                            items.add(itm);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed page is only reported. The list keeps what it already shows, and
                // loading stays false, so the next scroll tries again.
                connection.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", requestInfo);
            }

        }
    }

    @Override
    public void onThrowError(String errorMsg, int flag,RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        // After an error, loading stays true, so scrolling requests no pages until a later
        // successful result clears it.
        loading = true;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connection.sendErrorReport(errorMsg, "OnErrorThrow",requestInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initialize, because initViews and loadData use the
        // bound views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }

}
