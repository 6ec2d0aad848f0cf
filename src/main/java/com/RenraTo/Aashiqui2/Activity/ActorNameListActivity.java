/*
 * Shows a searchable list of actor names with pinned headers, kept in the local MovieDatabase
 * under the "Profile_Actor" key, and opens an actor's profile on tap. onCreate binds the views and
 * builds the progress dialog and refresh listener; loadActors then either shows the stored list or
 * starts an ActorLoadTask. In onResponse, request code 11 replaces the stored names and code 22
 * appends a further page. actorCount serves as the server offset and the loading flag gates
 * scroll-triggered paging. A search bar can replace the main header and filters the adapter as the
 * text changes.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.Adapter.ActorListAdapter2;
import com.RenraTo.Aashiqui2.CustomClass.AppPreferences;
import com.RenraTo.Aashiqui2.GetterSetter.ActorInfo;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.ActorLoadTask;
import com.RenraTo.BahubaliTheBeginning.R;
import com.theme.mode.ThemeHelper;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListActivity extends BaseActivity implements ActorLoadTask.ActorLoadListener {

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.pin_listview)
    PinnedHeaderListView listView;
    ArrayList<ActorInfo> actors;
    LayoutInflater inflater;
    MiscUtils networkHelper;
    MovieDatabase profileStore;
    JSONObject actorObject;
    JSONArray actorArray;
    ProgressDialog progressDialog;
    /**
     * Prevents overlapping page requests. It is true while a task runs. It is also left true after
     * an empty page or an error, so reaching the end of the list starts no more requests until a
     * successful response resets it.
     */
    boolean loading = false;
    /**
     * Counts the actors added from server pages so far and is sent as the offset of the next
     * request. For example, after a first page of 20 names, the next load-more request asks from
     * "20". On the cached path it is set to the stored count instead.
     */
    int actorCount = 0;
    View currentFocus;
    InputMethodManager inputMethodManager;
    ActorListAdapter2 adapter;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind. The progress dialog it shows
     * stays up until loadActors or a response or error callback dismisses it.
     */
    private void setupViews() {
        networkHelper = new MiscUtils(this);
        profileStore = new MovieDatabase(this);
        tv_header.setText(getResources().getString(R.string.actor_profile_header));
        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        progressDialog = new ProgressDialog(ActorNameListActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Set up swipe to refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /*
    * Loading Functions
    */

    private void loadActors() {
        // The stored list is used only when the preference reports profiles as set and the store
        // is non-empty. Otherwise the first page is fetched with request code 11 at offset
        // actorCount.
        if (AppPreferences.isActorProfileSet(this) && profileStore.getProfiles("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            actorCount = profileStore.getProfiles("Profile_Actor").size();
            showActorList();
        } else {
            if (networkHelper.isNetworkAvailable()) {
                new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount), 11, this).execute();
                loading = true;
            } else {
                progressDialog.dismiss();
                // When offline with nothing usable stored, only a snackbar is shown and no adapter
                // is set on the list.
                networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Pull-to-refresh restarts from offset 0 with request code 11, whose response clears the
     * stored names before refilling them. When offline, it only stops the spinner.
     */
    private void refresh() {
        if (networkHelper.isNetworkAvailable()) {

            actorCount = 0;
            loading = true;
            new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount), 11, this).execute();

        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests the next page from the current actorCount with code 22. When offline, it clears
     * loading so that a later scroll can try again.
     */
    private void loadMoreActors() {
        if (networkHelper.isNetworkAvailable()) {
            loading = true;
            new ActorLoadTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount), 22, this).execute();
            loading = true;
        } else {
            loading = false;
        }
    }

    /**
     * Builds a fresh adapter from every stored name, then wires item clicks, scroll paging and
     * search filtering onto the list.
     */
    private void showActorList() {
        actors = profileStore.getProfiles("Profile_Actor");

        inflater = LayoutInflater.from(this);
        adapter = new ActorListAdapter2(this, actors, inflater);
        // Theme mode 0 uses black text on the theme's background colour; any other mode uses the
        // night colours.
        if (ThemeHelper.getThemeMode() == 0) {
            adapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
            adapter.setBackgroundColor(ContextCompat.getColor(this,
                    ActorSongSearchActivity.getThemeAttributeResId(this, android.R.attr.colorBackground)));
        } else {
            adapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
            adapter.setBackgroundColor(ContextCompat.getColor(this, R.color.night_background));
        }
        listView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, listView, false));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setEnableHeaderTransparencyChanges(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent profile = new Intent(ActorNameListActivity.this, ActorProfileActivity.class);
                profile.putExtra("Actor_name", adapter.getActor(position).getName());
                startActivity(profile);
            }
        });

        // This listener replaces the adapter set just above, because a list keeps only one scroll
        // listener. It forwards both callbacks to the adapter so the pinned headers keep updating,
        // and then adds paging on top.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int ScrollState) {
                adapter.onScrollStateChanged(view, ScrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // The condition holds once the last item is visible, for example first 30 plus
                // visible 10 equals total 40. The loading check stops the repeated onScroll calls
                // from starting several requests for the same page.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !loading) {
                    loadMoreActors();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The query is lowercased before filtering. Fast scroll is shown only for the
                // unfiltered list.
                adapter.getFilter().filter(s.toString().toLowerCase());
                adapter.setQueryEmpty(TextUtils.isEmpty(s));

                if (s.length() == 0) {
                    listView.setFastScrollEnabled(true);
                    listView.setFastScrollAlwaysVisible(true);

                } else {
                    listView.setFastScrollEnabled(false);
                    listView.setFastScrollAlwaysVisible(false);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResponse(String response, int requestCode, RequestInfo requestInfo) {
        // Every response first stops the refresh spinner, closes the dialog and clears loading,
        // whatever the request code.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        loading = false;
        if (requestCode == 11) {
            try {
                // A body of exactly "[]\n" means no names. The stored list is left untouched and
                // loading stays true, so scrolling does not re-request an empty page.
                if (response.equals("[]\n")) {
                    loading = true;
                } else {
                    actorArray = new JSONArray(response);
                    // Code 11 replaces the whole stored list. Both paths that send it start from
                    // actorCount 0, so after this loop the count equals the number of names
                    // stored.
                    profileStore.clearProfiles("Profile_Actor");
                    for (int i = 0; i < actorArray.length(); i++) {
                        actorObject = actorArray.getJSONObject(i);

                        if (actorObject != null) {
                            profileStore.addProfile(actorObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    showActorList();
                }

            } catch (Exception e) {
                // A parse or database failure is printed and reported together with the request
                // info, and the list keeps its previous contents.
                e.printStackTrace();
                networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", requestInfo);
            }

        }
        if (requestCode == 22) {
            try {
                if (response.equals("[]\n")) {
                    // An empty further page is recorded through
                    // AppPreferences.setActorProfileName, and loading stays true so no more pages
                    // are requested.
                    AppPreferences.setActorProfileName(this, true);
                    loading = true;
                } else {
                    actorArray = new JSONArray(response);

                    for (int i = 0; i < actorArray.length(); i++) {
                        actorObject = actorArray.getJSONObject(i);

                        if (actorObject != null) {
                            profileStore.addProfile(actorObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    // The adapter is rebuilt from the full store rather than appended to. The
                    // first visible position is therefore saved here and restored after
                    // setAdapter, which would otherwise scroll back to the top.
                    int currentPosition = listView.getFirstVisiblePosition();
                    actors = profileStore.getProfiles("Profile_Actor");
                    // Relies on the inflater set by showActorList, which also installed the scroll
                    // listener that triggers code 22.
                    adapter = new ActorListAdapter2(this, actors, inflater);
                    if (ThemeHelper.getThemeMode() == 0) {
                        adapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
                        adapter.setBackgroundColor(ContextCompat.getColor(this,
                                ActorSongSearchActivity.getThemeAttributeResId(this, android.R.attr.colorBackground)));
                    } else {
                        adapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
                        adapter.setBackgroundColor(ContextCompat.getColor(this, R.color.night_background));
                    }

                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(currentPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", requestInfo);
            }

        }

    }

    /**
     * An error stops the spinner and dialog and sets loading true. Scrolling then starts no
     * further pages until a later response clears the flag.
     */
    @Override
    public void onError(String message, int requestCode, RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        loading = true;
        networkHelper.sendErrorReport(message, "OnErrorThrow", requestInfo);

    }

    /**
     * Swaps the header for the search bar. showKeyboard runs before focus moves to et_search, and
     * it acts only if some view already has focus.
     */
    @OnClick(R.id.iv_search)
    public void setSearch() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showKeyboard();
        et_search.requestFocus();
    }

    @OnClick(R.id.iv_search_back)
    public void setSearchBack() {
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Runs right after setSearchBack on the same tap. Clearing the text goes through the
     * TextWatcher, which restores the unfiltered list and fast scroll.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    /**
     * The first tap empties a non-empty query; a tap on an already empty field closes the search
     * bar.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    // For hide keyboard
    public void hideKeyboard() {

        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    // Para Show Keyboard
    public void showKeyboard() {

        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so calling it while the keyboard is
            // already up hides it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Pressing back while searching closes the search bar and clears the query instead of leaving
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            et_search.setText("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind must come before setupViews,
        // which uses the bound fields.
        setContentView(R.layout.activity_actor_name_list);
        ButterKnife.bind(this);

        setupViews();
        loadActors();
    }
}
