/*
 * Shows a list of actor names with pinned section headers, fetched page by page from a server and
 * cached in a local database, and opens an actor's dialogues on tap. onCreate binds views, then
 * setupViews prepares helpers, the progress dialog and pull-to-refresh, and loadInitialActors
 * either shows the cached names or requests the first page. ActorListTask answers through
 * onActorProfileResult or onThrowError; request code 11 replaces the stored names and 22 appends
 * the next page. The loading flag and actorCount are shared by the scroll, refresh and result
 * handlers to gate requests and supply the paging offset. A search bar swaps in over the header
 * and filters the adapter as text changes.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Adapter.ActorNameAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.ActorListTask;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListActivity extends BaseActivity implements ActorListTask.ActorListListener {

    JSONArray actorArray;
    JSONObject actorObject;
    DatabaseHelper dbHelper;
    ProgressDialog progressDialog;
    AppUtils messageHelper;
    /**
     * Rows read back from the database under the "Profile_Actor" key, so after each successful
     * load it holds every stored name, not just the latest page.
     */
    ArrayList<ActorItem> actorList;
    @Bind(R.id.pin_listview)
    PinnedHeaderListView listView;
    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.et_search)
    EditText et_search;

    ActorNameAdapter actorAdapter;

    View currentFocus;
    InputMethodManager inputMethodManager;
    LayoutInflater inflater;
    /***************************************************
     * pagination
     ***********************************/
    boolean loading = false;
    /**
     * Number of names stored so far, sent as the offset of the next request: set from the stored
     * count when cached names are shown, reset to 0 on refresh, and raised by one per inserted
     * name. The loading flag above is true while a request is pending, and also after an empty
     * page or an error, which stops further paging.
     */
    int actorCount = 0;
    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * Needs the views bound first; the progress dialog it shows is dismissed by loadInitialActors
     * or by the result and error handlers.
     */
    private void setupViews() {
        messageHelper = new AppUtils(ActorNameListActivity.this);
        dbHelper = new DatabaseHelper(ActorNameListActivity.this);
        tv_header.setText(getResources().getString(R.string.actor_profile_header));
        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10, 10, 10, 10);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging at offset 0 with code 11, so the result handler deletes
                // the stored names before inserting the fresh first page; without network the
                // spinner is simply stopped.
                if (messageHelper.isNetworkAvailable()) {
                    actorCount = 0;
                    loading = true;
                    new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount),
                            11, ActorNameListActivity.this).execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadInitialActors() {
        // Cached names are used only when the preference is set and the table has rows; that
        // preference is set once a next-page request comes back empty.
        if (AppPreferences.hasActorProfileName(ActorNameListActivity.this)
                && dbHelper.getProfileNames("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            // Paging continues after the stored rows, e.g. 40 cached names make the next request's
            // offset "40".
            actorCount = dbHelper.getProfileNames("Profile_Actor").size();
            showActorList();
        } else {
            if (messageHelper.isNetworkAvailable()) {
                // 1st time loading from server
                new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount),
                        11, ActorNameListActivity.this).execute();
                loading = true;
            } else {
                progressDialog.dismiss();
                // With no network and no cache the list stays empty and only the snackbar appears;
                // pulling to refresh is the way to retry.
                messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Requests the page starting at actorCount with code 22; without network loading is cleared so
     * the next scroll to the bottom tries again.
     */
    private void loadMoreActors() {
        // load the next page from the server when the network is available
        if (messageHelper.isNetworkAvailable()) {
            loading = true;
            new ActorListTask(AppConstants.ACTOR_LIST_URL, Integer.toString(actorCount),
                    22, ActorNameListActivity.this).execute();
            loading = true;
        } else
            loading = false;
    }

    private void showActorList() {
        actorList = dbHelper.getProfileNames("Profile_Actor");

        inflater = LayoutInflater.from(this);

        actorAdapter = new ActorNameAdapter(this, actorList, inflater);

        // Mode 0 gets black text on the theme's colorBackground, any other mode gets the night
        // text and background colors; the same choice is repeated when code 22 rebuilds the
        // adapter.
        if (com.theme.daynight.ThemeHelper.getThemeMode() == 0) {
            actorAdapter.setTextColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.text_color_black));
            actorAdapter.setBackgroundColor(ContextCompat.getColor(ActorNameListActivity.this,
                    ActorSongSearchActivity.getAttrResourceId(this, android.R.attr.colorBackground)));
        } else {
            actorAdapter.setTextColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.night_white));
            actorAdapter.setBackgroundColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.night_background));
        }
        final View pinnedHeaderView = inflater.inflate(R.layout.pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(pinnedHeaderView);
        listView.setAdapter(actorAdapter);
        // This listener is replaced by the one set below, which forwards both scroll callbacks to
        // the adapter itself.
        listView.setOnScrollListener(actorAdapter);
        listView.setEnableHeaderTransparencyChanges(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActorNameListActivity.this, ActorDialoguesActivity.class);
                intent.putExtra("Actor_name", actorAdapter.getActor(position).getName());
                startActivity(intent);
            }

        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                actorAdapter.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                actorAdapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Fires when the last row is visible, e.g. first 30 plus 10 visible equals 40
                // total; the loading check keeps repeated scroll events from starting another
                // request while one is pending or after paging has stopped.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading)
                    loadMoreActors();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the lowercased text; section headers and fast scroll are shown only
                // while the box is empty.
                actorAdapter.getFilter().filter(s.toString().toLowerCase());
                actorAdapter.setShowSectionHeaders(TextUtils.isEmpty(s));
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

    /**
     * Bound to the same view as setSearchBack and called right after it, so this tap also clears
     * the text, which resets the filter through the text watcher.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    /**
     * Every result first clears the refresh spinner, the dialog and loading; an empty "[]\n" body
     * sets loading back to true so no further page is requested.
     */
    @Override
    public void onActorProfileResult(String response, int requestCode, RequestInfo info) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        loading = false;
        // Code 11 comes from the first load or a refresh and deletes the stored names before
        // inserting; a parse or database exception is reported and the current list is left as it
        // was.
        if (requestCode == 11) {
            try {
                if (response.equals("[]\n")) {
                    loading = true;
                } else {
                    actorArray = new JSONArray(response);
                    dbHelper.deleteProfileNames("Profile_Actor");
                    for (int i = 0; i < actorArray.length(); i++) {
                        actorObject = actorArray.getJSONObject(i);
                        if (actorObject != null) {
                            dbHelper.insertProfileName(actorObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    showActorList();
                }

            } catch (Exception e) {
                // error occurred while getting data from server.
                e.printStackTrace();
                messageHelper.sendErrorReport(e.toString(),
                        "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", info);
            }

        }
        if (requestCode == 22) {
            try {
                // An empty next page marks the stored list as complete in preferences, so the next
                // launch shows the cache instead of contacting the server.
                if (response.equals("[]\n")) {
                    AppPreferences.setActorProfileName(ActorNameListActivity.this, true);
                    loading = true;
                } else {
                    actorArray = new JSONArray(response);
                    for (int i = 0; i < actorArray.length(); i++) {
                        actorObject = actorArray.getJSONObject(i);
                        if (actorObject != null) {
                            dbHelper.insertProfileName(actorObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }

                    // The adapter is rebuilt from the whole table and the first visible position
                    // is restored, so appending rows does not jump the list back to the top.
                    int position = listView.getFirstVisiblePosition();
                    actorList = dbHelper.getProfileNames("Profile_Actor");
                    actorAdapter = new ActorNameAdapter(this, actorList, inflater);
                    if (com.theme.daynight.ThemeHelper.getThemeMode() == 0) {
                        actorAdapter.setTextColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.text_color_black));
                        actorAdapter.setBackgroundColor(ContextCompat.getColor(ActorNameListActivity.this,
                                ActorSongSearchActivity.getAttrResourceId(this, android.R.attr.colorBackground)));
                    } else {
                        actorAdapter.setTextColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.night_white));
                        actorAdapter.setBackgroundColor(ContextCompat.getColor(ActorNameListActivity.this, R.color.night_background));
                    }
                    listView.setAdapter(actorAdapter);
                    actorAdapter.notifyDataSetChanged();
                    listView.setSelection(position);

                }

            } catch (Exception e) {
                // error occurred while getting data from server.
                e.printStackTrace();
                messageHelper.sendErrorReport(e.toString(),
                        "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", info);
            }

        }
    }

    /**
     * Sets loading to true, so scrolling fetches no more pages after an error until a refresh
     * succeeds and clears it.
     */
    @Override
    public void onThrowError(String errorCode, int requestCode, RequestInfo info) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        loading = true;
        messageHelper.sendErrorReport(errorCode, "OnErrorThrow", info);
    }

    /**
     * Swaps the header row for the search bar; the keyboard is opened only if some view already
     * has focus, and focus then moves to the search box.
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

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") is true only for empty text: an empty box closes the search bar, otherwise
        // the tap just clears the text.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Hides the keyboard using the focused view's window token; if nothing has focus there is no
     * token and nothing is done.
     */
    public void hideKeyboard() {
        // Only when a view has focus:
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Only when a view has focus:
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to show the keyboard even though the search box
            // has not taken focus yet.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * While the search bar is showing, Back closes it and clears the text instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            et_search.setText("");
        }
    }

    /**
     * The order matters: views must be bound before setupViews uses them, and setupViews creates
     * the dbHelper and messageHelper that loadInitialActors relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_name_list);
        ButterKnife.bind(this);
        setupViews();
        loadInitialActors();
    }
}
