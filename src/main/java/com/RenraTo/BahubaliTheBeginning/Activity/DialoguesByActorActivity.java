/*
 * Shows a searchable, sectioned list of actors, and after one is tapped, a paged list of that
 * actor's dialogues. Actor rows come from the local database when a preference flag says they are
 * stored and the last fetch is recent enough. Otherwise a network task fetches one page at a time;
 * onResultCome stores each page and requests the next until the server answers "No Record Found".
 * Dialogue pages arrive in onResult, are cached in the database and appended as the list scrolls
 * to its end. The offsets and the noMoreRecords flag are shared across these callbacks, and the
 * ll_search and ll_main layouts are switched by clicks and the back key.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.BahubaliTheBeginning.Adapter.ActorSectionAdapter;
import com.RenraTo.BahubaliTheBeginning.Adapter.DialogueAdapter;
import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask2;
import com.theme.daynight.ThemeHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity listens to both task types. The methodIdentifier passed with each request chooses
 * the branch in every callback: 1 means a first page and 2 means a follow-on page.
 */
public class DialoguesByActorActivity extends BaseActivity implements DialogueFetchTask.DialogueFetchListener, DialogueFetchTask2.DialogueResultListener {

    @Bind(R.id.lv_dialogues)
    ListView lv_dialogues;


    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Starts with the screen title and is replaced by the tapped actor's name.
     */
    @Bind(R.id.tv_header_name)
    TextView tv_header;

    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;

    @Bind(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;

    @Bind(R.id.ll_hint_list)
    LinearLayout ll_hint_list;

    @Bind(R.id.tv_no_record_found)
    TextView tv_no_record_found;

    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    /**
     * Holds the actor list. Dialogues go to lv_dialogues inside ll_main.
     */
    @Bind (R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;

    /*No Data found layout*/
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data ;

    @Bind(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;



    /**
     * Used for network checks before each request, for snackbars and for error reports.
     */
    AppUtils connectionHelper;

    JSONObject jsonObject;
    JSONArray jsonArray;

    /**
     * showActorList replaces this list with the stored rows, and the page callbacks then append to
     * it.
     */
    ArrayList<ActorModel> actors ;
    /**
     * The selected actor's dialogues. Page 1 starts a new list and later pages append to it.
     * dialogueAdapter reads this same list, which is why a notifyDataSetChanged shows the added
     * rows.
     */
    ArrayList<DialogModel> dialogues;

    LayoutInflater inflater;
    ActorSectionAdapter ActorSectionAdapter;

    DatabaseHelper databaseHelper;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * Captured once in initViews. It is compared with the saved call date and written back as the
     * new call date.
     */
    String currentTimestamp;


    DialogueAdapter dialogueAdapter;

    boolean hintMode = true;
    /**
     * Counts the dialogue rows parsed for the selected actor and is sent as the offset of the next
     * page. After a first page of 10 rows it is 10, so the next request starts at 10. A tap on an
     * actor resets it to 0.
     */
    int dialogueOffset = 0;
    /**
     * Same counting for actor pages. Each chained request asks for rows starting at this count.
     */
    int actorOffset = 0;
    /**
     * While true, reaching the end of the list does not request another page. It is set while a
     * page request is in flight and after "No Record Found", and it is cleared by onResult and
     * onError.
     */
    boolean noMoreRecords = false;

    LayoutInflater footerInflater;
    /**
     * A loading row at the end of the dialogue list. It is hidden once there are no more pages or
     * the device is offline.
     */
    View footerView ;
    /**
     * Keeps the actor name untrimmed for DialogueAdapter. Queries and database lookups use the
     * trimmed selectedActorName instead.
     */
    String headerActorName;

    View currentFocus;
    InputMethodManager inputMethodManager;
    String selectedActorName ="";

    ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        // Must follow setContentView, because binding needs the views to be inflated and throws
        // for any id it cannot find.
        ButterKnife.bind(this);
        tv_header.setText(R.string.dialogues_by_actor_header);

        initViews();
        // initViews must come first, since it creates dateFormat, currentTimestamp,
        // connectionHelper and progressDialog, all of which the staleness check and the load rely
        // on.
        refreshIfStale();

    }

    /**
     * Converts one dialogue object from the response. Html.fromHtml turns markup and entities into
     * plain text. A missing key gives 0 from optInt and an empty string from optString, so the
     * method never fails on a missing key.
     */
    private DialogModel parseDialogue(JSONObject jsonObject) {
        DialogModel dialogInfo = new DialogModel();
        dialogInfo.dialogueId = jsonObject.optInt("Dia_Id");
        dialogInfo.movieId = jsonObject.optInt("MovieId");
        dialogInfo.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        dialogInfo.movieType = jsonObject.optString("MovieType");
        dialogInfo.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
        dialogInfo.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
        dialogInfo.star = Html.fromHtml(jsonObject.optString("Star")).toString();
        dialogInfo.category = Html.fromHtml(jsonObject.optString("Category")).toString();
        dialogInfo.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
        dialogInfo.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
        dialogInfo.releaseDate = jsonObject.optString("Release_Date");
        return dialogInfo;
    }

    /**
     * Converts one actor object. Fields the response lacks get fixed values: songCount is -1, and
     * imageUrl and details are the literal text "null".
     */
    private ActorModel parseActor(JSONObject jsonObject) {
        ActorModel actorInfo = new ActorModel();
        actorInfo.id = jsonObject.optInt("Dialogues_ID");
        actorInfo.name = jsonObject.optString("Name");
        actorInfo.dialogueCount = jsonObject.optInt("DialougesCount");
        actorInfo.songCount = -1;
        actorInfo.movieCount = jsonObject.optInt("MovieCount");
        actorInfo.imageUrl = "null";
        actorInfo.details = "null";
        actorInfo.entryDate = jsonObject.optString("Entry_Date");
        actorInfo.modifiedDate = jsonObject.optString("Modified_Date");
        // This type key is the same one showActorList reads and onResultCome deletes by, which
        // ties these rows to this screen.
        actorInfo.type = "ActorByDialogues";
        return actorInfo;
    }

    /**
     * Starts on the actor search layout with ll_main hidden, prepares the progress dialog and the
     * list footer, and sets up pull-to-refresh.
     */
    private void initViews() {

        databaseHelper = new DatabaseHelper(this);

        // Show big search layout

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Get current time stamp
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // The formatted time is later parsed with this same dateFormat in refreshIfStale and saved
        // by loadDialogues, so the stored and current strings share one pattern.
        currentTimestamp = dateFormat.format(calendar.getTime());

        connectionHelper = new AppUtils(this);

        iv_search_back.setImageResource(R.drawable.ic_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        lv_dialogues.setEmptyView(tv_no_record_found);
        lv_dialogues.setDivider(null);

        // // Progress bar initializations
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // Creating foot view
        footerInflater = (LayoutInflater) DialoguesByActorActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = footerInflater.inflate(R.layout.listview_loading_layout, null);

        // Adds the footer only when the list has none yet, so a repeated call does not stack a
        // second loading row.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(footerView);
        }
        // A pull reloads the actors from offset 0 as a first page. The spinner stops in
        // onResultCome or onErrorThrow.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectionHelper.isNetworkAvailable()) {
                    // The stored flag is set before the request starts.
                    AppPreferences.setActorByDialoguesStored(DialoguesByActorActivity.this, true);
                    actorOffset = 0;
                    DialogueFetchTask actorListTask = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE, AppConstants.buildParam(AppConstants.ACTOR_DIALOGUE_LIMIT, String.valueOf(actorOffset)), 1);
                    actorListTask.listener = DialoguesByActorActivity.this;
                    actorListTask.execute();
                } else {
                    // When offline, no request is made, so the spinner is stopped here; nothing
                    // else would stop it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }



    /**
     * Refresh if we need to refresh.
     */
    private void refreshIfStale() {
        try {
            // Both strings are parsed with one pattern so their millisecond values can be
            // subtracted.
            Date todaysDate = dateFormat.parse(currentTimestamp);
            Date oldDate = dateFormat.parse(AppPreferences.getActorDialogueServiceCallDate(this));
            long diff = todaysDate.getTime() - oldDate.getTime();
            // toDays truncates the difference, so a 36-hour gap counts as 1 day. When the day
            // count reaches REFRESH_DAYS, the stored flag is cleared and loadDialogues fetches
            // again.
            if(TimeUnit.MILLISECONDS.toDays(diff) >= AppConstants.REFRESH_DAYS){
                AppPreferences.setActorByDialoguesStored(this,false);

            }
        } catch (ParseException e) {
            // If either date fails to parse, the flag is left as it was and loading still goes
            // ahead.
            e.printStackTrace();
        }
        loadDialogues();
    }

    private void loadDialogues(){
        // Fetches from the network only when rows are not marked stored and a connection exists.
        // Otherwise it falls back to the database.
        if(!AppPreferences.isActorByDialoguesStored(this) && connectionHelper.isNetworkAvailable()){
            progressDialog.show();
            actorOffset = 0;
            DialogueFetchTask actorListTask = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE, AppConstants.buildParam(AppConstants.ACTOR_DIALOGUE_LIMIT, String.valueOf(actorOffset)), 1);
            actorListTask.listener = this;
            actorListTask.execute();
            // The call date is saved when the request starts, not when it succeeds.
            AppPreferences.setActorDialogueServiceCallDate(this, currentTimestamp);
        }else{
            showActorList();
        }
    }

    private void showActorList() {
        // Always reloads from the database, so any rows a callback inserted just before this call
        // appear here.
        actors = databaseHelper.getActorsByType("ActorByDialogues");
        // With no stored rows, this falls through to a network fetch, or to a snackbar when
        // offline.
        if (actors.size() > 0) {
            ll_no_data_name.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            inflater = LayoutInflater.from(this);
            ActorSectionAdapter = new ActorSectionAdapter(this, actors, inflater,true);

            // Theme mode 0 uses the dark text colour and the theme's background attribute. Any
            // other mode uses the night colours.
            if (ThemeHelper.getThemeMode() == 0) {
                ActorSectionAdapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
                ActorSectionAdapter.setBackgroundColor(ContextCompat.getColor(this, ActorSongSearchActivity.getAttrResourceId(this, android.R.attr.colorBackground)));
            } else {
                ActorSectionAdapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
                ActorSectionAdapter.setBackgroundColor(ContextCompat.getColor(this, R.color.night_background));
            }
            pinnedHeaderListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(ActorSectionAdapter);
            // The adapter also acts as the scroll listener, which keeps the pinned section header
            // in step with the rows.
            pinnedHeaderListView.setOnScrollListener(ActorSectionAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);

            // The tap switches to the dialogue layout. The adapter is asked for the actor at the
            // tapped position, so a position in the filtered list maps to that actor.
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    tv_no_record_found.setText("");
                    hintMode = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_header.setText(ActorSectionAdapter.getActor(i).getName());
                    headerActorName = ActorSectionAdapter.getActor(i).getName();
                    et_search.setText("");
                    hideKeyboard();

                    selectedActorName = ActorSectionAdapter.getActor(i).getName().trim();
                    // Resets paging, so the new actor's dialogues start again from offset 0.
                    dialogueOffset = 0;
                    progressDialog.show();
                    fetchDialogues(selectedActorName);
                    showDialogueList();
                }
            });

            // Filters the actors on every keystroke using lower-cased text.
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ActorSectionAdapter.getFilter().filter(charSequence.toString().toLowerCase());
                    // Section headers and fast scrolling show only when the box is empty. A
                    // filtered list is not split into sections.
                    ActorSectionAdapter.setShowSectionHeaders(TextUtils.isEmpty(charSequence));
                    if (charSequence.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);

                    } else {
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } else {
            // No stored actors: starts a first-page fetch when online, or reports an error when
            // offline.
            if (connectionHelper.isNetworkAvailable()) {
                progressDialog.show();
                actorOffset = 0;
                DialogueFetchTask actorListTask = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE, AppConstants.buildParam(AppConstants.ACTOR_DIALOGUE_LIMIT, String.valueOf(actorOffset)), 1);
                actorListTask.listener = this;
                actorListTask.execute();
            } else {
                connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    private void loadMoreDialogues() {
        if (connectionHelper.isNetworkAvailable()) {
            // Closes the gate before the request, so scroll events that fire while it runs do not
            // start duplicate page requests.
            noMoreRecords = true;
            // Asks for PAGE_SIZE rows starting at dialogueOffset, marked as a follow-on page (2).
            DialogueFetchTask2 dialoguesTask = new DialogueFetchTask2(selectedActorName, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(dialogueOffset), 2);
            dialoguesTask.listener = this;
            dialoguesTask.execute();

        } else {
            // Offline: hides the loading row and leaves noMoreRecords true, so scrolling will not
            // retry until a callback clears it.
            footerView.setVisibility(View.GONE);
            connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.btn_okay)
    public void SetOkay(){
        // Goes through onBackPressed, so from the dialogue view this returns to the actor list
        // instead of closing the screen.
        onBackPressed();
    }

    @OnClick(R.id.btn_retry_name)
    public void SetRetryName(){

        loadDialogues();
    }

    @OnClick(R.id.btn_retry)
    public void setRetry(){
        // Retries for the current actor without resetting dialogueOffset, so the request uses the
        // offset already reached.
        fetchDialogues(selectedActorName);

    }

    /**
     * Online, this requests the first page and empties the list until onResult binds it. Offline,
     * it shows dialogues cached for selectedActorName, with a snackbar if there are none or the
     * lookup throws.
     */
    public void fetchDialogues(String actorName) {
        if (connectionHelper.isNetworkAvailable()) {
            DialogueFetchTask2 dialoguesTask = new DialogueFetchTask2(actorName, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(dialogueOffset), 1);
            dialoguesTask.listener = this;
            dialoguesTask.execute();
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            try {
                dialogues = databaseHelper.getDialoguesByActor(selectedActorName);

                if (dialogues.size() > 0) {
                    bindDialogueAdapter();
                } else {
                    connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                }
            } catch (Exception e){
                connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Handles dialogue responses. Every branch first resets the panels and reopens the paging
     * gate.
     */
    @Override
    public void onResult(String json, int methodIdentifier, RequestInfo requestInfo) {
        progressDialog.dismiss();
        noMoreRecords = false;
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        switch (methodIdentifier) {
            case 2:
                // The "No Record Found" text marks the end of the pages. The footer is hidden and
                // the gate stays closed.
                if (json.contains("No Record Found")) {
                    footerView.setVisibility(View.GONE);
                    noMoreRecords = true;
                } else {
                    try {
                        jsonArray = new JSONArray(json);
                        // Each row is appended, cached and counted, so dialogueOffset advances by
                        // the number of rows received.
                        for (int strigIdentifier = 0; strigIdentifier < jsonArray.length(); strigIdentifier++) {
                            jsonObject = jsonArray.getJSONObject(strigIdentifier);
                            if (jsonObject != null) {
                                DialogModel dialogInfo = parseDialogue(jsonObject);
                                dialogues.add(dialogInfo);
                                databaseHelper.insertDialogue(dialogInfo.dialogueId, dialogInfo.movieId, dialogInfo.movieName, dialogInfo.dialoguesHindi, dialogInfo.getDialoguesEnglish(),dialogInfo.star, dialogInfo.category, dialogInfo.modifiedDate,dialogInfo.releaseDate);
                                dialogueOffset++;
                            }

                        }

                        // Saves the scroll position before resetting the adapter and restores it
                        // afterwards. If row 12 was first and sat 30 pixels above the top,
                        // setSelectionFromTop(12, -30) puts it back.
                        int currentPosition = lv_dialogues.getFirstVisiblePosition();
                        View v = lv_dialogues.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        lv_dialogues.setAdapter(dialogueAdapter);
                        dialogueAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(currentPosition, top);
                    } catch (Exception e) {
                        e.printStackTrace();
                        connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        connectionHelper.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", requestInfo);

                    }
                }

                break;
            // First page: either shows the empty-record panel or builds a new list.
            case 1:

                if (json.contains("No Record Found")) {
                    ll_no_record.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    noMoreRecords = true;
                    // Clears the list so rows from the previous actor do not stay on screen.
                    lv_dialogues.setAdapter(null);
                } else {
                    try {
                        jsonArray = new JSONArray(json);
                        // Starts a new list, so dialogues left from a previously tapped actor are
                        // dropped.
                        dialogues = new ArrayList<>();
                        dialogues.clear();

                        for (int strigIdentifier = 0; strigIdentifier < jsonArray.length(); strigIdentifier++) {
                            jsonObject = jsonArray.getJSONObject(strigIdentifier);
                            if (jsonObject != null) {
                                DialogModel dialogInfo = parseDialogue(jsonObject);
                                dialogues.add(dialogInfo);
                                databaseHelper.insertDialogue(dialogInfo.dialogueId, dialogInfo.movieId, dialogInfo.movieName, dialogInfo.dialoguesHindi, dialogInfo.getDialoguesEnglish(),
                                        dialogInfo.star, dialogInfo.category,dialogInfo.modifiedDate,dialogInfo.releaseDate);
                                dialogueOffset++;
                            }

                        }
                        // Binds the adapter and the scroll listener that triggers the following
                        // pages.
                        bindDialogueAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A response that cannot be parsed shows the no-data panel in place of the
                        // list.
                        ll_no_data.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);

                        connectionHelper.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_FROM_SERVER_METHOD", requestInfo);
                    }
                }

                break;
        }
    }

    /**
     * Any failed dialogue request reopens the gate and reports the error. Only a failed first page
     * (1) also swaps the list for the no-data panel.
     */
    @Override
    public void onError(String jsonObjectData, int methodIdentifier, RequestInfo requestInfo) {
        progressDialog.dismiss();
        noMoreRecords = false;
        connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        tv_no_record_found.setText(getResources().getString(R.string.no_match_record_found));
        connectionHelper.sendErrorReport(jsonObjectData, "OnErrorOccure",requestInfo);

        if (methodIdentifier == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }
    }

    /**
     * Handles actor responses: stores the rows in the database, shows them and chains the next
     * page request.
     */
    @Override
    public void onResultCome(String json, int methodIdentifier, RequestInfo requestInfo) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (methodIdentifier) {

            case 2:
                try {
                    // Here the end marker is compared as the whole body, including its JSON
                    // quotes, not as contained text.
                    if (json.equals("\"No Record Found\"")) {
                        // Once the last page is reached, the actors are marked stored, so later
                        // visits read from the database until the data goes stale.
                        AppPreferences.setActorByDialoguesStored(DialoguesByActorActivity.this, true);
                    } else {
                        jsonArray = new JSONArray(json);
                        for (int strigIdentifier = 0; strigIdentifier < jsonArray.length(); strigIdentifier++) {
                            jsonObject = jsonArray.getJSONObject(strigIdentifier);
                            if (jsonObject != null) {
                                ActorModel actorInfo = parseActor(jsonObject);
                                actors.add(actorInfo);
                                databaseHelper.insertActor(actorInfo.id, actorInfo.name,actorInfo.songCount, actorInfo.dialogueCount, actorInfo.movieCount, actorInfo.imageUrl,actorInfo.details,actorInfo.entryDate, actorInfo.modifiedDate,actorInfo.type);
                                actorOffset++;
                            }
                        }
                        // showActorList rebuilds the adapter, so the first visible row is saved
                        // here and reselected afterwards to keep the user's place.
                        int currentPosition = pinnedHeaderListView.getFirstVisiblePosition();
                        showActorList();
                        pinnedHeaderListView.setSelection(currentPosition);
                        // Chains the next page at the updated actorOffset. The requests repeat
                        // until the end marker arrives or a request fails.
                        if (connectionHelper.isNetworkAvailable()) {

                            DialogueFetchTask actorListTask = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE, AppConstants.buildParam(AppConstants.ACTOR_DIALOGUE_LIMIT, String.valueOf(actorOffset)), 2);
                            actorListTask.listener = this;
                            actorListTask.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    progressDialog.dismiss();
                    connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome : LOAD_MORE_DATA_METHOD", requestInfo);
                }

                break;
            // A first page replaces everything: a new list and no stored rows of this type remain
            // before the inserts.
            case 1:
                try {
                    if (!json.equals("\"No Record Found\"")) {
                        jsonArray = new JSONArray(json);
                        actors = new ArrayList<>();
                        // Deleting before inserting keeps a full reload from duplicating rows
                        // already stored from earlier fetches.
                        databaseHelper.deleteActorsByType("ActorByDialogues");
                        for (int strigIdentifier = 0; strigIdentifier < jsonArray.length(); strigIdentifier++) {
                            jsonObject = jsonArray.getJSONObject(strigIdentifier);
                            if (jsonObject != null) {
                                ActorModel actorInfo = parseActor(jsonObject);
                                actors.add(actorInfo);
                                databaseHelper.insertActor(actorInfo.id,actorInfo.name,actorInfo.songCount, actorInfo.dialogueCount, actorInfo.movieCount, actorInfo.imageUrl,actorInfo.details,actorInfo.entryDate, actorInfo.modifiedDate,actorInfo.type);
                                actorOffset++;
                            }
                        }

                        showActorList();
                        if (connectionHelper.isNetworkAvailable()) {
                            DialogueFetchTask actorListTask = new DialogueFetchTask(AppConstants.ACTOR_DIALOGUE_SERVICE, AppConstants.buildParam(AppConstants.ACTOR_DIALOGUE_LIMIT, String.valueOf(actorOffset)), 2);
                            actorListTask.listener = this;
                            actorListTask.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be parsed hides the actor list and shows the retry panel.
                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);

                    progressDialog.dismiss();
                    connectionHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome: LOAD_FROM_SERVER_METHOD", requestInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any failed actor request stops the spinners and reports the error. Only a failed first page
     * (1) swaps the list for the retry panel.
     */
    @Override
    public void onErrorThrow(String jsonObjectData, int methodIdentifier, RequestInfo requestInfo) {
        connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();

        swipeRefreshLayout.setRefreshing(false);
        connectionHelper.sendErrorReport(jsonObjectData, "OnErrorThrow",requestInfo);

        if (methodIdentifier == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new adapter over the current dialogues and adds the scroll listener that requests
     * more rows at the end of the list.
     */
    public void bindDialogueAdapter() {
        showDialogueList();
        dialogueAdapter = new DialogueAdapter(this, dialogues,headerActorName);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(dialogueAdapter);
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footer included, is in view. For example, with the
                // first visible row at 15, 5 rows visible and 20 in total, 15 + 5 == 20, so
                // another page is requested if the gate is open.
                if ((firstVisibleItem + visibleItemCount == totalItemCount)) {
                    if (!noMoreRecords) {
                        loadMoreDialogues();
                    }
                }
            }
        });
    }

    /**
     * Returns from the dialogue view to the actor search layout.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    /**
     * Shows the hint panel and hides the dialogue panel. showDialogueList does the reverse.
     */
    public void showHintList() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogueList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        // Focus is requested first because showKeyboard does nothing when no view has focus.
        et_search.requestFocus();
        showKeyboard();
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when nothing
     * has focus.
     */
    public void hideKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up even though the request did not come from the user
            // touching the field.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        // Takes the same two-level path as the back key.
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        // Clearing the text runs the watcher with an empty string, which restores the full list,
        // its section headers and fast scrolling.
        et_search.setText("");
    }

    /**
     * On the actor list (ll_main hidden) the default back handling runs. On the dialogue view,
     * back returns to the actor list instead.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintList();
        }
    }


}
