/*
 * Shows a pinned-header list of actor names kept in a local database under the type
 * "Profile_Actor", fetches them from a server through ActorRequestTask when needed, and opens
 * ActorProfileActivity when a name is tapped. onCreate binds views, setupViews creates the helpers
 * and a progress dialog, then loadActors shows cached rows or starts the first request. Results
 * arrive in onResponse or onError, which store rows and rebuild the adapter. Scrolling to the end
 * asks for the next page while isLoadingMore is false, using actorCount as the offset. A search
 * bar swapped in for the main header filters the adapter as text is typed.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.ActorListAdapter2;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.LinkItem;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.ActorRequestTask;
import com.app.theme.ThemeHelper;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListActivity extends BaseActivity implements ActorRequestTask.ResponseCallback {

    @Bind(R.id.tv_header_name)
    TextView tv_header;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;
    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.pin_listview)
    PinnedHeaderListView listView;
    /**
     * Hold the most recently parsed response and row; they are only used inside onResponse.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    GeneralUtils networkHelper;
    DatabaseHelper actorDbHelper;
    ArrayList<LinkItem> actorList;
    ActorListAdapter2 adapter;
    LayoutInflater inflater;
    ProgressDialog progressDialog;
    /**
     * Blocks scroll-triggered paging while a request is in flight. It is also left true after an
     * empty page or an error, which stops paging until a refresh.
     */
    boolean isLoadingMore = false;
    /**
     * Offset sent as text with each request. It is reset to 0 on refresh, set to the stored row
     * count on the cached path, and raised by one for each inserted row.
     */
    int actorCount = 0;
    InputMethodManager inputMethodManager;
    View currentFocus;



    /**
     * Must run before loadActors, which uses the helpers created here. The dialog shown here is
     * dismissed either by loadActors or by the response callbacks.
     */
    private void setupViews() {
        networkHelper = new GeneralUtils(this);
        actorDbHelper = new DatabaseHelper(this);

        tv_header.setText(getResources().getString(R.string.actor_profile_header));
        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Pull-to-refresh restarts from offset 0 as a type 11 request, and onRefresh does not
        // check isLoadingMore. Offline, the spinner is stopped at once because no callback will
        // arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (networkHelper.isNetworkAvailable()) {
                    actorCount = 0;
                    isLoadingMore = true;
                    new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(actorCount), 11, ActorNameListActivity.this).execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadActors() {
        // The cached path needs the preference flag, which is set once a page request comes back
        // empty, and at least one stored row. actorCount then becomes the row count, so a later
        // page request continues after the stored rows.
        if (PreferenceStore.getActorProfileNameFlag(this) && actorDbHelper.getActorsByType("Profile_Actor").size() > 0) {
            progressDialog.dismiss();
            actorCount = actorDbHelper.getActorsByType("Profile_Actor").size();
            showActorList();

        } else if (networkHelper.isNetworkAvailable()) {
            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(actorCount), 11, this).execute();
            isLoadingMore = true;
        } else {
            // Offline with no usable cache, no adapter is ever set and only the snackbar is shown.
            progressDialog.dismiss();
            networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Appends the page that starts at the current offset. For example, after 20 stored rows the
     * request sends "20". Offline, isLoadingMore is cleared so a later scroll can try again.
     */
    private void loadMoreActors() {
        if (networkHelper.isNetworkAvailable()) {
            isLoadingMore = true;
            new ActorRequestTask(ApiConfig.allActorNamesUrl, Integer.toString(actorCount), 22, this).execute();
            isLoadingMore = true;
        } else {
            isLoadingMore = false;
        }
    }

    /**
     * Goes through onBackPressed so an open search panel closes before the screen is left.
     */
    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    /**
     * Clearing the text makes the TextWatcher reset the filter to show every row; setSearchCancel
     * also calls this method.
     */
    @OnClick({R.id.iv_search_back})
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    // Request type 11 loads the list from the start, 22 appends the next page.
    @Override
    public void onResponse(String response, int REQUEST_TYPE, PagingState pState) {
        // Every response first stops both progress indicators and clears isLoadingMore; the
        // branches below may set it back to true.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoadingMore = false;

        if (REQUEST_TYPE == 11) {
            try {
                // An empty page is matched only by this exact text; any other form goes to JSON
                // parsing. On a type 11 request it leaves the stored rows untouched and stops
                // paging.
                if (response.equals("[]\n")) {
                    isLoadingMore = true;
                    return;
                } else {
                    jsonArray = new JSONArray(response);
                    // Stored rows of this type are deleted before inserting, so a refresh replaces
                    // names instead of adding duplicates.
                    actorDbHelper.clearByType("Profile_Actor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            // optString gives an empty string when "ActorName" is missing, so such
                            // an object still inserts a row and raises actorCount.
                            actorDbHelper.insertByType(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    showActorList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", pState);
            }
        }

        if (REQUEST_TYPE == 22) {
            try {
                if (response.equals("[]\n")) {
                    // Marks the whole list as downloaded, so the next launch takes the cached path
                    // in loadActors; isLoadingMore stays true so scrolling asks for no more pages.
                    PreferenceStore.setActorProfileNameFlag(this, true);
                    isLoadingMore = true;
                } else {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            actorDbHelper.insertByType(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    // The adapter is rebuilt from every stored row and the first visible position
                    // is restored after setAdapter. This relies on the inflater that showActorList
                    // set. The list's click and scroll listeners stay in place and read the
                    // adapter field when called, so they use the new adapter.
                    int scroll = listView.getFirstVisiblePosition();
                    actorList = actorDbHelper.getActorsByType("Profile_Actor");
                    adapter = new ActorListAdapter2(this, actorList, inflater);
                    // Theme mode 0 uses the day text colour and the theme background; any other
                    // mode uses the night colours, the same as in showActorList.
                    if (ThemeHelper.getThemeMode() == 0) {
                        adapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
                        adapter.setBackgroundColor(ContextCompat.getColor(this, ActorSongSearchActivity.getThemeResourceId(this, android.R.attr.colorBackground)));
                    } else {
                        adapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
                        adapter.setBackgroundColor(ContextCompat.getColor(this, R.color.night_background));
                    }
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(scroll);
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", pState);
            }
        }
    }

    /**
     * Leaves isLoadingMore true, so scrolling does not retry by itself, while pull-to-refresh
     * still can.
     */
    @Override
    public void onError(String result, int REQUEST_TYPE, PagingState pState) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoadingMore = true;
        networkHelper.sendErrorReport(result, "OnErrorThrow", pState);
    }

    /**
     * Builds the list from every stored row and wires up item clicks, paging on scroll and the
     * search filter.
     */
    private void showActorList() {
        actorList = actorDbHelper.getActorsByType("Profile_Actor");
        inflater = LayoutInflater.from(this);
        adapter = new ActorListAdapter2(this, actorList, inflater);

        int color;
        if (ThemeHelper.getThemeMode() == 0) {
            adapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
            color = ContextCompat.getColor(this, ActorSongSearchActivity.getThemeResourceId(this, android.R.attr.colorBackground));
        } else {
            adapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
            color = ContextCompat.getColor(this, R.color.night_background);
        }
        adapter.setBackgroundColor(color);

        // The list is passed as the parent only for layout parameters; the header is not attached
        // to it.
        View pinnedHeaderView = inflater.inflate(R.layout.pinned_header_listview_side_header, listView, false);

        listView.setPinnedHeaderView(pinnedHeaderView);
        listView.setAdapter(adapter);
        // An AbsListView keeps a single scroll listener, so this one is replaced below by a
        // listener that still forwards both callbacks to the adapter.
        listView.setOnScrollListener(adapter);
        listView.setEnableHeaderTransparencyChanges(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent in = new Intent(ActorNameListActivity.this, ActorProfileActivity.class);
                in.putExtra("Actor_name", adapter.getActor(position).getName());
                startActivity(in);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                adapter.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // The end is reached when first plus visible equals total, for example 5 + 10 ==
                // 15. The flag keeps the repeated onScroll calls from sending duplicate requests.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoadingMore) {
                    loadMoreActors();
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter gets the lowercased text, and search mode receives whether the box is
                // empty. Fast scroll is shown only while no query is typed.
                adapter.getFilter().filter(s.toString().toLowerCase());
                adapter.setSearchMode(TextUtils.isEmpty(s));

                if (s.length() == 0) {
                    listView.setFastScrollEnabled(true);
                    listView.setFastScrollAlwaysVisible(true);
                } else {
                    listView.setFastScrollEnabled(false);
                    listView.setFastScrollAlwaysVisible(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_name_list);
        // Binding must follow setContentView so the views exist, and setupViews needs the bound
        // fields.
        ButterKnife.bind(this);
        setupViews();
        loadActors();
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED. setSearch calls this before et_search requests
     * focus, so the check sees whichever view had focus before.
     */
    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Unlike SetSearchBack, this leaves the typed text in place.
     */
    @OnClick({R.id.iv_search_back})
    public void setSearchBack() {
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
    }

    @OnClick({R.id.iv_search})
    public void setSearch() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showKeyboard();
        et_search.requestFocus();
    }

    @OnClick({R.id.iv_search_canclce})
    public void setSearchCancel() {
        // This is true only for empty text, so the first tap clears the query and the second
        // closes the panel.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is left only when the main header is showing; otherwise back closes the
        // search panel and clears its text.
        if (ll_main.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            et_search.setText("");
        }
    }
}
