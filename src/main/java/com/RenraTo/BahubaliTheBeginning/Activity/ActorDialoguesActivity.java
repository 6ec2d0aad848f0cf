/*
 * Lists an actor's dialogues with paging, pull-to-refresh, an offline fallback and in-list search.
 * onCreate binds the views, initData reads the actor name from the intent and builds the helpers,
 * and setupListeners starts the first load. With a network, DialogueFetchTask2 fetches
 * AppConstants.pageSize items starting at offset. The request is tagged 1 for the first page or 2
 * for later pages, and the task answers through onResult or onError. Without a network, the
 * dialogues cached in DatabaseHelper for the actor are shown. loadingMore keeps the scroll
 * listener from starting another page request while one is pending or after the server has nothing
 * left.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Adapter.DialogueAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask2;
import com.RenraTo.BahubaliTheBeginning.tasks.ProfileDetailTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorDialoguesActivity extends BaseActivity implements DialogueFetchTask2.DialogueResultListener {
    /**
     * Filled from the "Actor_name" intent extra and used for the header, the fetch, the cache
     * lookup and the adapter.
     */
    String actorName="";
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.lv_movie_list)
    ListView listview;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    /**
     * Count of dialogues loaded so far, sent as the start of the next page and reset to 0 on
     * refresh or retry.
     */
    int offset=0;
    /**
     * True while a page request is pending. It stays true once the server reports no more records,
     * which stops further paging.
     */
    boolean loadingMore=false;
    ArrayList<DialogModel> dialogs;
    JSONArray responseArray;
    AppUtils helper;
    JSONObject currentItem;

    ProgressDialog progressDialog;
    Filter adapterFilter;
    DialogueAdapter adapter;
    DatabaseHelper dbHelper;
    InputMethodManager inputManager;
    View footerView;
    LayoutInflater inflater;
    View focusedView;
    /**
     * Builds one model from a response item. optInt and optString give 0 or an empty string for
     * missing keys, and Html.fromHtml turns HTML markup and entities into plain text.
     */
    static DialogModel parseDialog(JSONObject jsonObject){
        DialogModel dialog=new DialogModel();
        dialog.dialogueId =jsonObject.optInt("Dia_Id");
        dialog.movieId =jsonObject.optInt("MovieId");
        dialog.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
        dialog.movieType =jsonObject.optString("MovieType");
        dialog.dialoguesHindi=Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
        dialog.dialoguesEnglish=Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
        dialog.star =Html.fromHtml(jsonObject.optString("Star")).toString();
        dialog.category =Html.fromHtml(jsonObject.optString("Category")).toString();
        dialog.releaseDate =Html.fromHtml(jsonObject.optString("Release_Date")).toString();
        dialog.modifiedDate =Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
        dialog.releaseDate =jsonObject.optString("Release_Date");
        return dialog;
    }
    private void initData() {
        // The views must already be bound, since the header text is set from this value.
        actorName=getIntent().getStringExtra("Actor_name");
        helper=new AppUtils(this);
        dbHelper=new DatabaseHelper(this);
        tv_header_name.setText(actorName);
        new ProfileDetailTask(this, actorName, "Actor").execute();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loading footer is inflated once and reused; its visibility shows whether a next page
        // is being fetched.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Being cancelable lets the user dismiss the dialog with back.
        progressDialog.setCancelable(true);
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts paging from the first page.
                offset=0;
                loadDialogues();
            }
        });
        // The first load runs here, after initData has created the helper, progressDialog and
        // footerView that it uses.
        loadDialogues();
    }

    private void loadDialogues() {
        if (helper.isNetworkAvailable()){
            progressDialog.show();
            // Tag 1 sends the answer to the first-page branch of onResult, which replaces the
            // list.
            DialogueFetchTask2 fetchTask = new DialogueFetchTask2(actorName, String.valueOf(AppConstants.pageSize), String.valueOf(offset),1);
            fetchTask.listener = this;
            fetchTask.execute();
        }else {
            helper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
            // Offline, the cached dialogues for this actor are shown instead. offset is left
            // unchanged, so loadMoreDialogues counts them later.
            dialogs=dbHelper.getDialoguesByActor(actorName);
            swipeRefreshLayout.setRefreshing(false);
            bindList();
        }


    }

    private void loadMoreDialogues() {
        try {
            // When offset is still 0, as after an offline load, paging resumes after the cached
            // items: with 20 stored dialogues the next request starts at 20.
            if (offset==0)
                offset=dbHelper.getDialoguesByActor(actorName).size();
        }catch (Exception ee){
            ee.printStackTrace();
        }
        if (helper.isNetworkAvailable()){
            loadingMore=true;
            footerView.setVisibility(View.VISIBLE);
            // Tag 2 sends the answer to the append branch of onResult.
            DialogueFetchTask2 fetchTask = new DialogueFetchTask2(actorName, String.valueOf(AppConstants.pageSize), String.valueOf(offset),2);
            fetchTask.listener = this;
            fetchTask.execute();
        }else {
            loadingMore=false;
            footerView.setVisibility(View.GONE);
            helper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    private void bindList() {
        // An empty list returns before any adapter, scroll paging or search listener is set up.
        if (!(dialogs.size() > 0)) return;
        adapter = new DialogueAdapter(ActorDialoguesActivity.this, dialogs,actorName);
        listview.setAdapter(adapter);

        // The footer is added only once, so rebinding after a refresh does not stack a second
        // footer.
        if (listview.getFooterViewsCount() <= 0) {
            listview.addFooterView(footerView);
        }
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footer included, is visible: 10 first visible plus 5
                // visible equals 15 total. The loadingMore check prevents repeat requests while a
                // fetch is running.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
                    loadMoreDialogues();
                }
            }
        });
        // search filters the adapter as the user types
        adapterFilter = adapter.getFilter();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter receives lowercase text, while setFilterText is given the text as
                // typed.
                adapterFilter.filter(s.toString().toLowerCase());
                listview.setFilterText(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        initData();
        setupListeners();
    }

    @OnClick(R.id.iv_back_home)
    public void back_home(){
        onBackPressed();
    }

    /**
     * Retry resets offset to 0 and requests the first page again.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry(){
        offset=0;
        loadDialogues();
    }

    @OnClick(R.id.btn_okay)
    public void SetOkay(){
        onBackPressed();
    }
    @OnClick(R.id.iv_search)
    public void SetSearch(){
        // Swaps the header for the search bar, focuses the field and raises the keyboard.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle(){
        // With an empty field, cancel leaves search mode; with text in it, cancel only clears the
        // text.
        if(et_search.getText().toString().matches("")){
            SetSearchBack();
        }else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack(){
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
        // Clearing the text sends an empty string through the watcher, which resets the filter
        // once a list is bound.
        et_search.setText("");
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        focusedView = this.getCurrentFocus();
        // The window token comes from the focused view, so when nothing has focus nothing is
        // hidden.
        if (focusedView != null) {
            inputManager = (InputMethodManager)this.
                    getSystemService(this.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
    public void showKeyboard( ) {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager)this.
                    getSystemService(this.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard
            // does.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onResult(String result, int ResultFrom, RequestInfo requestInfo) {
        try {
            // Every answer first clears the pending state, resetting the footer, loading flag,
            // dialog and refresh spinner before parsing.
            footerView.setVisibility(View.GONE);
            loadingMore=false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            ll_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            switch (ResultFrom){
                case 1:
                    // parse the first page and fill the listview
                    if (result.contains("No Record Found")){
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        loadingMore=true;
                        return;
                    }
                    // Any other response is parsed as a JSON array, and a parse failure falls into
                    // the catch below.
                    responseArray=new JSONArray(result);
                    // The first page replaces any earlier list. offset grows by one per parsed
                    // item, so a page of 20 after a refresh leaves it at 20.
                    dialogs=new ArrayList<>();
                    dialogs.clear();
                    for (int i=0;i<responseArray.length();i++) {
                        currentItem=responseArray.getJSONObject(i);
                        if (currentItem != null) {
                            DialogModel model = parseDialog(currentItem);
                            dialogs.add(model);
                            offset++;
                        }
                    }
                    bindList();
                    break;
                case 2:
                    // No more records: the footer is hidden and loadingMore stays true, which ends
                    // paging for this list.
                    if (result.contains("No Record Found")){
                        footerView.setVisibility(View.GONE);
                        loadingMore=true;
                        return;
                    }
                    responseArray=new JSONArray(result);
                    for (int i=0;i<responseArray.length();i++) {
                        currentItem=responseArray.getJSONObject(i);
                        if (currentItem != null) {
                            DialogModel model = parseDialog(currentItem);
                            // New items are added to the same list that was passed to the adapter
                            // in bindList.
                            dialogs.add(model);
                            offset++;
                        }
                    }
                    int firstVisible,top;
                    View firstView;
                    // The first visible position and its pixel top are saved before the adapter is
                    // reset. setSelectionFromTop then restores them, so the user stays on the same
                    // row instead of returning to the top.
                    firstView = listview.getChildAt(0);
                    firstVisible = listview.getFirstVisiblePosition();
                    top = (firstView == null) ? 0 : firstView.getTop();
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setSelectionFromTop(firstVisible,top);
                    loadingMore=false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a malformed response, shows the no-data panel and reports the
            // error with the request details.
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            helper.sendErrorReport(e.toString(),"OnResult",requestInfo);
        }
    }

    @Override
    public void onError(String error, int ResultFrom,RequestInfo requestInfo) {
        // An error from either kind of request shows the no-data panel, and clearing loadingMore
        // lets scrolling try again.
        progressDialog.dismiss();
        loadingMore=false;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        helper.sendErrorReport(error,"OnErrorOccur",requestInfo);
    }
}
