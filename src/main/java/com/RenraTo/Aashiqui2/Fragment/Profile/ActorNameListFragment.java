/*
 * Shows an alphabet-indexed list of actor names kept in MovieDatabase under "Profile_Actor",
 * fetching pages from ACTOR_LIST_URL through ActorLoadTask. onCreateView inflates and binds once
 * and runs setup, which builds the helpers and progress dialog and then lets loadData choose
 * between the stored list, a type 11 network load and a no-internet snackbar. Replies arrive in
 * onActorProfileResult: type 11 replaces the stored names and rebuilds the list, while type 22
 * appends one page to both the database and the in-memory items. isLoading gates scroll-triggered
 * requests and loadedCount is the offset sent with each request.
 */
package com.RenraTo.Aashiqui2.Fragment.Profile;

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

import com.RenraTo.Aashiqui2.Activity.ActorProfileActivity;
import com.RenraTo.Aashiqui2.Adapter.RecyclerAdapter.AlphabetIndexAdapter;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.GetterSetter.ActorInfo;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.Listener.OnItemClickListener;
import com.RenraTo.Aashiqui2.Task.ActorLoadTask;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.IndexView.AlphabetIndexLayout;
import com.RenraTo.Aashiqui2.Database.MovieDatabase;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListFragment extends Fragment implements OnItemClickListener,
        ActorLoadTask.ActorLoadListener {

    View rootView;
    MovieDatabase profileStore;
    public static String profileType = "Actor";
    MiscUtils connectionHelper;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.frameLayout_name_list_fragment) FrameLayout frameLayout;
    ArrayList<ActorInfo> items;
    @Bind(R.id.index_layout)
    AlphabetIndexLayout indexLayoutManager;
    AlphabetIndexAdapter adapter;
    ProgressDialog progressDialog;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    JSONObject currentJson;
    JSONArray jsonArray;

    /**
     * True while a request is outstanding; it is also left true after an empty reply or an error,
     * which stops the scroll listener from asking for more pages.
     */
    boolean isLoading = false;
    /**
     * Offset sent as a string with each request; it counts names stored so far and is reset to 0
     * by refresh and retry.
     */
    int loadedCount = 0;

    public static ActorNameListFragment newInstance() {
        ActorNameListFragment fragment = new ActorNameListFragment();
        return fragment;
    }

    private void setup() {
        initViews();
        loadData();
    }

    /**
     * Must run after ButterKnife.bind because it uses swipeRefreshLayout; the dialog shown here is
     * dismissed either by loadData or by one of the result callbacks.
     */
    private void initViews() {
        connectionHelper = new MiscUtils(getActivity());
        profileStore = new MovieDatabase(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        progressDialog.show();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from offset 0 with type 11, which onActorProfileResult treats
                // as a full replacement of the stored names.
                if (connectionHelper.isNetworkAvailable()) {
                    loadedCount = 0;
                    isLoading = true;

                    new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(loadedCount),
                            11, ActorNameListFragment.this).execute();
                } else {
                    // With no network no callback will come, so the spinner has to be stopped
                    // here.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * The stored list is used only when the preference check passes and at least one name is
     * stored; otherwise a type 11 load starts from loadedCount, which is 0 on first creation.
     */
    private void loadData() {
        if (AppPreferences.isActorProfileSet(getActivity())
                && profileStore.getProfileNames("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            // The next page starts after the stored names, so with 120 stored names the offset
            // sent is "120".
            loadedCount = profileStore.getProfileNames("Profile_Actor").size();
            setupRecyclerView();
        } else if (connectionHelper.isNetworkAvailable()) {
            new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(loadedCount),
                    11, this).execute();
            isLoading = true;
        } else {
            progressDialog.dismiss();
            connectionHelper.showSnackbar(frameLayout,
                    getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Requests the next page as type 22 from the current offset; without network isLoading is
     * cleared so a later scroll can try again.
     */
    private void loadMore() {
        if (connectionHelper.isNetworkAvailable()) {

            isLoading = true;
            new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(loadedCount),
                    22, this).execute();
            isLoading = true;
        } else
            isLoading = false;
    }

    /**
     * Rereads all stored names and builds a new adapter each time; items is the same list that
     * type 22 replies append to, so this must run before any type 22 reply arrives.
     */
    private void setupRecyclerView() {
        items = profileStore.getProfileNames("Profile_Actor");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlphabetIndexAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;

        indexLayoutManager.setRecyclerView(recyclerView);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = layoutManager.F();
                int totalVisibleItem = layoutManager.n();
                // isLoading is set before loadMore so further scroll events during this request do
                // not start another one.
                if (!isLoading && (totalVisibleItem) >= firstVisibleItem) {
                    isLoading = true;
                    loadMore();
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so inflate, bind and setup run once per fragment
        // instance and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            ButterKnife.bind(this, rootView);
            setup();
        }
        return rootView;
    }

    @Override
    public void onItemClick(String ActorName) {
        Intent intent = new Intent(getContext(), ActorProfileActivity.class);
        intent.putExtra("Actor_name", ActorName);
        startActivity(intent);
    }

    @Override
    public void onActorProfileResult(String response, int type, RequestInfo reqObject) {
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        progressDialog.dismiss();
        isLoading = false;

        if (type == 11) {
            try {
                // Only the exact text "[]\n" counts as empty; for type 11 it keeps isLoading true
                // so scrolling asks for nothing more.
                if (response.equals("[]\n")) {
                    isLoading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    // Deleting first makes a type 11 reply replace the stored names; starting from
                    // 0, a reply of 50 names leaves loadedCount at 50.
                    profileStore.deleteProfileNames("Profile_Actor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentJson = jsonArray.getJSONObject(i);
                        // getJSONObject throws for an element that is not an object, which lands
                        // in the catch below and aborts the rest of the batch.
                        if (currentJson != null) {
                            profileStore.insertProfileName(currentJson.optString("ActorName"), "Profile_Actor");
                            loadedCount++;
                        }
                    }
                    setupRecyclerView();
                }

            } catch (Exception e) {
                // A bad reply or a database failure swaps the list for the no-data panel, whose
                // retry button leads to SetRetry, and reports the error with reqObject.
                e.printStackTrace();
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connectionHelper.sendErrorReport(e.toString(),
                        "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", reqObject);
            }
        }

        if (type == 22)
            try {
                // an empty array means every name has been loaded
                if (response.equals("[]\n")) {
                    // An empty type 22 page ends paging: the preference is set and isLoading stays
                    // true.
                    AppPreferences.setActorProfileName(getActivity(), true);
                    isLoading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentJson = jsonArray.getJSONObject(i);
                        // Each name goes both to the database and to items, so the shown list
                        // grows without being reread from storage.
                        ActorInfo currentGen = new ActorInfo();
                        if (currentJson != null) {
                            profileStore.insertProfileName(currentJson.optString("ActorName"), "Profile_Actor");
                            currentGen.name = currentJson.optString("ActorName");
                            currentGen.category = "Profile_Actor";
                            loadedCount++;
                            items.add(currentGen);
                        }
                    }
                    adapter.e();
                }

            } catch (Exception e) {
                // Unlike type 11, a failed page leaves the current list on screen, and isLoading
                // stays false from the reset above, so the next scroll retries.
                e.printStackTrace();
                connectionHelper.sendErrorReport(e.toString(),
                        "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", reqObject);
            }
    }

    @Override
    public void onErrorThrow(String errorMessage, int type, RequestInfo reqObject) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = true;
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionHelper.sendErrorReport(errorMessage, "OnErrorThrow", reqObject);
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        if (connectionHelper.isNetworkAvailable()) {
            // Retry sends a full type 11 load from offset "0", since that result replaces the
            // stored list.
            loadedCount = 0;
            new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(loadedCount),
                    11, this).execute();
            isLoading = true;
        }
    }
}
