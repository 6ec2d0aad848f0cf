package com.RenraTo.BahubaliTheBeginning.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.tasks.DialogueFetchTask;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists the dialogue categories from the server. Choosing one fetches its dialogues and shows them
 * as swipeable cards in SwipeStackActivity. Method identifier 1 is the category list, 2 the
 * dialogues of the chosen category.
 */
public class DialoguesByCategoryActivity extends BaseActivity implements DialogueFetchTask.DialogueFetchListener {

    LinearLayout linearLayout;
    LinearLayout ll_no_data;
    LinearLayout ll_no_record;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;

    AppUtils helper;
    ProgressDialog progressDialog;
    ArrayList<String> categories = new ArrayList<>();
    String selectedCategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        helper = new AppUtils(this);

        linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) findViewById(R.id.lv_movie_list);

        // The shared header has no search here and no pull-to-refresh.
        ((TextView) findViewById(R.id.tv_header_name)).setText(getResources().getString(R.string.dialogues_by_category));
        findViewById(R.id.iv_search).setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCategory = categories.get(position);
                loadDialogues();
            }
        });

        loadCategories();
    }

    private void loadCategories() {
        if (helper.isNetworkAvailable()) {
            progressDialog.show();
            DialogueFetchTask fetchTask = new DialogueFetchTask(AppConstants.allDialogueCategoryUrl, "MovieType=" + AppConstants.defaultMovieType, 1);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One page of the chosen category's dialogues, from the first.
     */
    private void loadDialogues() {
        if (helper.isNetworkAvailable()) {
            progressDialog.show();
            DialogueFetchTask fetchTask = new DialogueFetchTask(AppConstants.dialoguesByCategoryUrl, "Category=" + Uri.encode(selectedCategory) + "&" + AppConstants.buildParam(String.valueOf(AppConstants.PAGE_SIZE), "0"), 2);
            fetchTask.listener = this;
            fetchTask.execute();
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onResultCome(String json, int methodIdentifier, RequestInfo requestInfo) {
        progressDialog.dismiss();
        try {
            switch (methodIdentifier) {
                case 1:
                    ll_no_data.setVisibility(View.GONE);
                    // The service answers the JSON string literal, quotes included, when there is
                    // nothing to list.
                    if (json.equals("\"No Record Found\"")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        break;
                    }
                    JSONArray categoryArray = new JSONArray(json);
                    categories = new ArrayList<>();
                    for (int i = 0; i < categoryArray.length(); i++) {
                        categories.add(categoryArray.getJSONObject(i).optString("Category"));
                    }
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    listView.setAdapter(new ArrayAdapter<>(this, R.layout.single_raw_suggestion, categories));
                    break;
                case 2:
                    if (json.equals("\"No Record Found\"")) {
                        helper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                        break;
                    }
                    JSONArray dialogueArray = new JSONArray(json);
                    ArrayList<DialogModel> dialogues = new ArrayList<>();
                    for (int i = 0; i < dialogueArray.length(); i++) {
                        dialogues.add(ActorDialoguesActivity.parseDialog(dialogueArray.getJSONObject(i)));
                    }
                    Intent intent = new Intent(this, SwipeStackActivity.class);
                    intent.putParcelableArrayListExtra("Parcel_key_of_intent", dialogues);
                    intent.putExtra("Selected_category", selectedCategory);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            helper.sendErrorReport(e.toString(), "OnResultCome", requestInfo);
        }
    }

    @Override
    public void onErrorThrow(String error, int methodIdentifier, RequestInfo requestInfo) {
        progressDialog.dismiss();
        helper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
        helper.sendErrorReport(error, "OnErrorThrow", requestInfo);
        // Only a failed category list hides the list behind the retry layout.
        if (methodIdentifier == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }
}
