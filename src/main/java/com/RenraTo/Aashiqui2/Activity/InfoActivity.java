/*
 * Shows one movie's details and gives access to its dialogues and songs. onCreate binds the views,
 * reads the Movie passed in the intent, writes its fields into the text views, then loads
 * dialogues. If MovieDatabase already holds rows, the dialogues button becomes visible at once.
 * When there are no rows, or the movie's modified date differs from the first stored row's, a
 * DialogFetchTask starts if the network is up. The task calls back onDialoguesResult, which parses
 * the JSON reply, stores every row and shows the button, while errors are only logged. The song
 * button hands the same Movie to SongListActivity and closes this screen.
 */
package com.RenraTo.Aashiqui2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RenraTo.Aashiqui2.GetterSetter.DialogModel;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.base.BaseActivity;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.DialogFetchTask;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener of the DialogFetchTask it starts, so its two callbacks are the only way
 * fetched dialogues reach the screen.
 */
public class InfoActivity extends BaseActivity implements DialogFetchTask.DialogFetchListener {
    /**
     * Set from the intent in initData and read by every later step. It must not be null once
     * onCreate reaches showMovieDetails.
     */
    Movie movie;
    Intent intent;
    @Bind(R.id.tv_movie_name)
    TextView tv_movie_name;
    @Bind(R.id.tv_relese_date)
    TextView tv_relese_date;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.tv_director)
    TextView tv_director;
    @Bind(R.id.tv_actors)
    TextView tv_actors;
    @Bind(R.id.tv_language)
    TextView tv_language;
    @Bind(R.id.tv_country)
    TextView tv_country;
    @Bind(R.id.tv_awards)
    TextView tv_awards;
    @Bind(R.id.tv_writer)
    TextView tv_writer;
    @Bind(R.id.tv_rated)
    TextView tv_rated;
    @Bind(R.id.tv_runtime)
    TextView tv_runtime;
    @Bind(R.id.tv_genre)
    TextView tv_genre;
    @Bind(R.id.tv_metascore)
    TextView tv_metascore;
    @Bind(R.id.tv_imdb_rating)
    TextView tv_imdb_rating;
    @Bind(R.id.tv_imdb_votes)
    TextView tv_imdb_votes;

    @Bind(R.id.ll_imdb_rating)
    LinearLayout ll_imdb_rating;
    @Bind(R.id.ll_imdb_votes)
    LinearLayout ll_imdb_votes;
    @Bind(R.id.ll_fab_dialogues)
    LinearLayout ll_fab_dialogues;
    @Bind(R.id.fab_dialogues)
    FloatingActionButton fab_dialogues;
    int position;
    /**
     * Local store of dialogue rows by movie id. loadDialogues reads it and onDialoguesResult
     * writes to it.
     */
    MovieDatabase dialogueStore;
    MiscUtils utility;
    JSONArray dialoguesArray;
    JSONObject dialogueObject;
    /**
     * First holds the cached rows for this movie. A successful fetch replaces it with the freshly
     * parsed list.
     */
    ArrayList<DialogModel> dialogues;

    private void initData() {
        dialogueStore = new MovieDatabase(InfoActivity.this);
        movie = new Movie();
        intent = getIntent();
        // Defaults to 0 when the caller passed no Position extra.
        position = intent.getIntExtra("Position", 0);
        // Returns null when there is no MovieList extra, which would make showMovieDetails throw.
        // Every caller must put the Movie under this key.
        movie = intent.getParcelableExtra("MovieList");
        utility = new MiscUtils(InfoActivity.this);
    }

    private void showMovieDetails() {
        tv_movie_name.setText(movie.getMovieName());
        tv_relese_date.setText(movie.getReleaseDate());
        tv_description.setText(movie.getDescription());
        tv_director.setText(movie.getDirector());
        // Puts each actor on its own line, so "A, B, C" becomes three lines. A null actors value
        // throws here, as does a null writer below.
        tv_actors.setText(movie.getActors().replace(", ", "\n"));
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_rated.setText(movie.getRated());
        tv_runtime.setText(movie.getRuntime());
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());

        // The rating row is shown only for a real value. null, "N/A" and the text "null" leave the
        // row with the visibility set in the layout. The votes check below follows the same rule.
        if (movie.getImdbRating() != null && !movie.getImdbRating().equals("N/A") && !movie.getImdbRating().equals("null")) {
            ll_imdb_rating.setVisibility(View.VISIBLE);
            tv_imdb_rating.setText(movie.getImdbRating());
        }
        if (movie.getImdbVotes() != null && !movie.getImdbVotes().equals("N/A") && !movie.getImdbVotes().equals("null")) {
            ll_imdb_votes.setVisibility(View.VISIBLE);
            tv_imdb_votes.setText(movie.getImdbVotes());
        }
    }

    /**
     * There are four cases. Cached rows with a matching date only show the button. Cached rows
     * with a differing date show the button and also refresh when online. No cached rows start a
     * fetch when online. No cached rows while offline never make the button visible.
     */
    private void loadDialogues() {
        dialogues = dialogueStore.getDialogues(movie.getMovieId());
        if (dialogues.size() > 0) {
            // Stored dialogues are outdated: refresh them from the server
            if (!movie.getModifiedDate().equals(dialogues.get(0).getModifiedDate())) {
                // Only the first stored row's date is compared. When offline, the outdated rows
                // stay in use without a refresh.
                if (utility.isNetworkAvailable()) {
                    DialogFetchTask dialog = new DialogFetchTask(Integer.toString(movie.getMovieId()));
                    dialog.listener = (DialogFetchTask.DialogFetchListener) this;
                    dialog.execute();
                }
            }
            // Shown even while a refresh runs, so the cached dialogues can be opened right away.
            // onDialoguesResult may call this again, which just replaces the listener.
            showDialogueButton();
        } else {
            if (utility.isNetworkAvailable()) {
                DialogFetchTask dialog = new DialogFetchTask(Integer.toString(movie.getMovieId()));
                dialog.listener = (DialogFetchTask.DialogFetchListener) this;
                dialog.execute();
            }
        }
    }

    /**
     * Passes only the movie id, an int, under the DialoguesList key.
     */
    private void showDialogueButton() {
        ll_fab_dialogues.setVisibility(View.VISIBLE);
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialoguesIntent = new Intent(InfoActivity.this, DialoguesActivity.class);
                dialoguesIntent.putExtra("DialoguesList", movie.getMovieId());
                startActivity(dialoguesIntent);
            }
        });
    }

    @Override
    public void onDialoguesResult(String result, RequestInfo requestInfo) {
        try {
            if (!result.contains("No Record Found")) {
                dialoguesArray = new JSONArray(result);
                dialogues = new ArrayList<>();

                for (int i = 0; i < dialoguesArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // loop in the catch. Rows inserted before it stay in the database, but
                    // showDialogueButton is skipped.
                    dialogueObject = dialoguesArray.getJSONObject(i);
                    if (dialogueObject != null) {
                        DialogModel data = new DialogModel();
                        // optInt gives 0 and optString an empty string for missing keys, so a
                        // partial record is still stored rather than rejected.
                        data.diaId = dialogueObject.optInt("Dia_Id");
                        data.movieId = dialogueObject.optInt("MovieId");
                        // Html.fromHtml decodes entities and drops tags in these text fields, so
                        // "&amp;" becomes "&". modifiedDate is kept raw, and loadDialogues later
                        // compares it with the movie's modified date.
                        data.movieName = Html.fromHtml(dialogueObject.optString("MovieName")).toString();
                        // movieType is not passed to insertDialogue, so it exists only in the
                        // in-memory list.
                        data.movieType = dialogueObject.optString("MovieType");
                        data.dialoguesHindi = Html.fromHtml(dialogueObject.optString("Dialogues_Hindi")).toString();
                        data.dialoguesEnglish = Html.fromHtml(dialogueObject.optString("Dialogues_English")).toString();
                        data.star = Html.fromHtml(dialogueObject.optString("Star")).toString();
                        data.category = Html.fromHtml(dialogueObject.optString("Category")).toString();
                        data.modifiedDate = dialogueObject.optString("ModifiedDate");
                        data.releaseDate = dialogueObject.optString("Release_Date");
                        /*** Data add to ArrayList Here ***/
                        dialogues.add(data);

                        /*** Data insert to database Here ***/
                        dialogueStore.insertDialogue(data.diaId, data.movieId, data.movieName, data.dialoguesHindi, data.getDialoguesEnglish(), data.star, data.category, data.modifiedDate, data.releaseDate);
                    }
                }
                showDialogueButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            utility.logError(e.toString(), "OnResultOk DialoguesService", requestInfo);
        }
    }

    @Override
    public void onDialoguesError(String error, RequestInfo requestInfo) {
        // Only logs the error, with no retry. Any cached dialogues and their button stay as
        // loadDialogues left them.
        utility.logError(error, "OnErrorResult", requestInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Views must be bound before showMovieDetails writes to them. initData must run before the
        // other two steps because they use movie, dialogueStore and utility.
        ButterKnife.bind(InfoActivity.this);

        initData();
        showMovieDetails();
        loadDialogues();
    }

    /**
     * Hands the same Movie on under MovieList and then finishes, so going back from the song list
     * does not return to this screen.
     */
    @OnClick(R.id.fab_song_list)
    public void setSongActivity() {
        Intent intent = new Intent(InfoActivity.this, SongListActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("MovieList", movie);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.iv_close_info)
    public void setback() {
        // Same as the system back key, which by default finishes this activity.
        onBackPressed();
    }

}
