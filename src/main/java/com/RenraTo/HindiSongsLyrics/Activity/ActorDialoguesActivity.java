/*
 * Lists the dialogues of one actor, named by the "Actor_name" intent extra. It pages them in from
 * a network task and falls back to the local database when offline. onCreate binds views,
 * initFromIntent builds helpers, and setupListeners starts the first load. ActorTask reports back
 * through onResult or onErrorOccur with a request type: 1 for the first page, 2 for a later page.
 * The shared offset counts rows received and is sent as the next page start, while loadingMore
 * gates the scroll-triggered next-page load.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.Adapter.DialogueAdapter;
import com.RenraTo.HindiSongsLyrics.GetterSetter.DialogModel;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.ActorTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorDialoguesActivity extends BaseActivity implements ActorTask.ActorTaskListener {

    JSONObject dialogueObject;
    JSONArray dialogueArray;
    InputMethodManager inputMethodManager;
    View currentFocus,footerView;
    LayoutInflater inflater;
    Filter filter;
    String actorName="";
    /**
     * True while a next-page request is in flight. It is also left true after a "No Record Found"
     * reply, so further scrolling stops requesting pages.
     */
    boolean loadingMore=false;
    /**
     * Number of rows already received, sent as the start of the next page. Refresh and retry reset
     * it to 0.
     */
    int offset=0;


    GeneralUtils utility;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;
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
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.lv_movie_list)
    ListView listview;

    DialogueAdapter adapter;
    ArrayList<DialogModel> dialogues;

    DatabaseHelper database;
    ProgressDialog progressDialog;


    /**
     * optInt and optString yield 0 or an empty string for a missing key instead of throwing.
     * Html.fromHtml turns markup and entities into plain text.
     */
    private DialogModel parseDialogue(JSONObject object){
        DialogModel model=new DialogModel();
        model.diaId =(object.optInt("Dia_Id"));
        model.movieId =(object.optInt("MovieId"));
        model.movieName =(Html.fromHtml(object.optString("MovieName")).toString());
        model.movieType =(object.optString("MovieType"));
        model.dialoguesHindi =(Html.fromHtml(object.optString("Dialogues_Hindi")).toString());
        model.dialoguesEnglish =(Html.fromHtml(object.optString("Dialogues_English")).toString());
        model.star =(Html.fromHtml(object.optString("Star")).toString());
        model.category =(Html.fromHtml(object.optString("Category")).toString());
        model.releaseDate =(Html.fromHtml(object.optString("Release_Date")).toString());
        model.modifiedDate =(Html.fromHtml(object.optString("ModifiedDate")).toString());
        model.releaseDate =(object.optString("Release_Date"));
        return model;
    }

    private void initFromIntent() {
        // getStringExtra returns null when the extra is absent, and that null becomes the actor
        // name passed to the task and the database.
        this.actorName = getIntent().getStringExtra("Actor_name");
        utility = new GeneralUtils(this);
        database=new DatabaseHelper(ActorDialoguesActivity.this);
        tv_header_name.setText(actorName);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loading footer is inflated once here and reused for every page; showList adds it to
        // the list only once.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }


    private void setupListeners() {
        // A pull to refresh resets offset so the first page is requested again from row 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                offset=0;
                loadFirstPage();
            }
        });
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Online, the dialog is shown and the reply arrives in onResult as type 1. Offline, cached
        // dialogues for the actor are shown at once and no request is made.
        if (utility.isNetworkAvailable()) {
            progressDialog.show();
            // request type 1: first page
            ActorTask task = new ActorTask(actorName, String.valueOf(ApiConfig.defaultPageSize), String.valueOf(offset), 1);
            task.listener = this;
            task.execute();

        } else {
            utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            dialogues=database.getDialoguesByActor(actorName);
            swipeRefreshLayout.setRefreshing(false);
            showList();
        }
    }

    /**
     * When offset is 0, for example after an offline load from the database, it is set to the
     * cached row count. With 20 cached dialogues the next request starts at 20. A database
     * exception is printed and leaves offset at 0.
     */
    private void loadNextPage() {
		try{
			if(offset==0)
				offset=database.getDialoguesByActor(actorName).size();
		}catch (Exception e){
			e.printStackTrace();
		}

		if (utility.isNetworkAvailable()) {
            // The flag is set before execute so that further scroll callbacks do not send a
            // duplicate request.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            // request type 2: next page
            ActorTask task = new ActorTask(actorName, String.valueOf(ApiConfig.defaultPageSize), String.valueOf(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            // Clearing the flag offline lets a later scroll try again.
            loadingMore = false;
            footerView.setVisibility(View.GONE);
            utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    private void showList(){
        // An empty list leaves the adapter, footer, scroll pager and search watcher from any
        // earlier call in place.
        if(dialogues.size()>0){
            adapter=new DialogueAdapter(ActorDialoguesActivity.this, dialogues, actorName);
            listview.setAdapter(adapter);

            if (listview.getFooterViewsCount() <= 0) {
                listview.addFooterView(footerView);
            }
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load the next page once the end of the list is visible
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (!loadingMore) {
                            loadNextPage();
                        }
                    }
                }
            });

            // The adapter's filter receives a lowercased query, while the list's filter text keeps
            // the typed case.
            filter=adapter.getDialogueFilter();
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filter.filter(s.toString().toLowerCase());
                    listview.setFilterText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }



    /**
     * The search field gets focus before showKeyboard runs, because showKeyboard does nothing
     * without a focused view.
     */
    @OnClick(R.id.iv_search)
    public void  SetSearch(){
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack(){
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
        // Clearing the text fires the watcher with an empty query, which runs the filter again on
        // the empty string.
        et_search.setText("");
    }

    /**
     * The first tap clears any typed text; a tap on an already empty field closes the search bar.
     * matches("") is true only for the empty string.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle(){

        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry(){
        // Retry restarts paging from the first row, like a pull to refresh.
        offset=0;
        loadFirstPage();
    }

    @OnClick(R.id.btn_okay)
    public void SetOkay(){
        onBackPressed();
    }



    @OnClick(R.id.iv_back_home)
    public void back_home(){
        onBackPressed();
    }

    public void hideKeyboard() {
        // Hide only when a view has focus
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so if the keyboard is already open this
            // call hides it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Views must be bound before initFromIntent sets the header text. initFromIntent must create
     * the utility and progress dialog that loadFirstPage uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        initFromIntent();
        setupListeners();
    }


    @Override
    public void onResult(String result, int requestType, PagingState pagingState) {
        try {

            footerView.setVisibility(View.GONE);
            loadingMore=false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);

            ll_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            switch (requestType) {
                case 1:

                    // The "No Record Found" reply is checked before parsing because it is not a
                    // JSON array. On a first page it shows the no-record panel and sets
                    // loadingMore true to block paging.
                    if (result.contains("No Record Found")) {

                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        loadingMore=true;

                    }else{
                        // Each first page builds a new list, and offset grows by one per parsed
                        // row. Starting from 0 with 20 rows, offset ends at 20.
                        dialogueArray = new JSONArray(result);
                        dialogues = new ArrayList<>();
                        dialogues.clear();
                        for (int i = 0; i < dialogueArray.length(); i++) {
                            dialogueObject = dialogueArray.getJSONObject(i);
                            if (dialogueObject != null) {
                                DialogModel dialog=parseDialogue(dialogueObject);
                                dialogues.add(dialog);
                                offset++;
                            }
                        }
                        showList();
                    }

                    break;
                case 2:

                    // An empty later page marks the end of the data. loadingMore stays true, so
                    // scrolling requests no more pages.
                    if (result.contains("No Record Found")) {
                        footerView.setVisibility(View.GONE);
                        loadingMore=true;

                    }else{

                        dialogueArray = new JSONArray(result);
                        for (int i = 0; i < dialogueArray.length(); i++) {
                            dialogueObject = dialogueArray.getJSONObject(i);
                            if (dialogueObject != null) {
                                DialogModel dialog=parseDialogue(dialogueObject);
                                // Rows are appended to the same list the adapter was built with. A
                                // type 2 reply therefore relies on an earlier showList having
                                // created the adapter.
                                dialogues.add(dialog);
                                offset++;
                            }
                        }
                        // Keep the scroll position while the adapter is set again
                        int index = listview.getFirstVisiblePosition();
                        // The first visible row and its pixel offset are read before setAdapter
                        // resets the scroll. Row 12 drawn 30 pixels above the top is restored with
                        // setSelectionFromTop(12, -30).
                        View v_list = listview.getChildAt(0);
                        int top = (v_list == null) ? 0 : v_list.getTop();

                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        listview.setSelectionFromTop(index,top);
                        loadingMore = false;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            utility.sendErrorReport(e.toString(),"OnResult",pagingState);
        }

    }

    @Override
    public void onErrorOccur(String result, int requestType, PagingState pagingState) {
        progressDialog.dismiss();
        loadingMore=false;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        utility.sendErrorReport(result,"OnErrorOccur",pagingState);
    }
}
