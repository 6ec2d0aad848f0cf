/*
 * Shows one movie's details, received as a Parcelable in the launching intent, and offers that
 * movie's dialogues behind a floating button. onCreate binds the views, then initData reads the
 * intent and builds the database and network helpers, bindMovieDetails fills the text fields, and
 * loadDialogues chooses between cached dialogues and a DialoguesByMovieTask download. The task
 * reports back through onDialoguesResult, which parses and stores the dialogues and shows the
 * button, or through onDialoguesError, which only sends a report. The song-list button passes the
 * same movie on and closes this screen.
 */
package com.RenraTo.HindiSongsLyrics.Activity;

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

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.GetterSetter.DialogModel;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.base.BaseActivity;
import com.RenraTo.HindiSongsLyrics.database.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.task.DialoguesByMovieTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity implements DialoguesByMovieTask.DialoguesListener{
    int position;
    Movie movie;
    Intent intent;
    DatabaseHelper dialogueDatabase;
    GeneralUtils networkHelper;
    /**
     * dialogues first holds the cached list from loadDialogues and is replaced by the freshly
     * parsed list in onDialoguesResult. dialoguesArray and dialogueObject are working state for
     * that parse.
     */
    ArrayList<DialogModel> dialogues;
    JSONArray dialoguesArray;
    JSONObject dialogueObject;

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
    private void initData() {
        dialogueDatabase = new DatabaseHelper(InfoActivity.this);
        movie = new Movie();
        intent = getIntent();
        position=intent.getIntExtra("Position",0);
        // This overwrites the empty Movie created above. Callers must supply the movie under
        // "MovieList", the same key setSongActivity uses, because later steps read movie without a
        // null check.
        movie=intent.getParcelableExtra("MovieList");
        networkHelper = new GeneralUtils(this);
    }

    private void bindMovieDetails() {

        tv_movie_name.setText(movie.getName());
        tv_relese_date.setText(movie.getReleaseDate());
        tv_description.setText(movie.getDescription());
        tv_director.setText(movie.getDirector());
        // Comma-separated names are shown one per line: "A, B" becomes "A" and "B" on separate
        // lines. A comma with no following space is left unchanged.
        tv_actors.setText(movie.getActors().replace(", ", "\n"));
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_rated.setText(movie.getRated());
        tv_runtime.setText(movie.getRuntime());
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());
        // An IMDb row is made visible only when it has a real value. A null, the literal "N/A" or
        // the string "null" leaves the row at the layout's own visibility and its text unset.
        if(!(movie.getImdbRating()==null || movie.getImdbRating().equals("N/A") || movie.getImdbRating().equals("null"))){
            ll_imdb_rating.setVisibility(View.VISIBLE);
            tv_imdb_rating.setText(movie.getImdbRating());
        }
        if(!(movie.getImdbVotes()==null || movie.getImdbVotes().equals("N/A") || movie.getImdbVotes().equals("null"))){
            ll_imdb_votes.setVisibility(View.VISIBLE);
            tv_imdb_votes.setText(movie.getImdbVotes());
        }

    }

    private void loadDialogues() {
        // Cached rows are keyed by movie id. The modified date of the first entry stands for the
        // whole cached set in the comparison below.
        dialogues = dialogueDatabase.getDialogues(movie.getId());
        if (dialogues.size() > 0) {
            // cached dialogues are refreshed when the movie reports a different modification stamp
            if (!movie.getDialoguesModifiedDate().equals(dialogues.get(0).getModifiedDate()) && networkHelper.isNetworkAvailable()) {
                DialoguesByMovieTask task = new DialoguesByMovieTask(Integer.toString(movie.getId()));
                task.listener = this;
                task.execute();
            }
           // The button is shown from the cache straight away, whether or not a refresh started. A
           // successful refresh calls showDialoguesButton again, which only repeats the same
           // setup.
           showDialoguesButton();
        } else {
            // With nothing cached and no network, no task starts and showDialoguesButton is never
            // called on this path.
            if (networkHelper.isNetworkAvailable()) {
                DialoguesByMovieTask task = new DialoguesByMovieTask(Integer.toString(movie.getId()));
                task.listener = this;
                task.execute();
            }
        }

    }
    private void showDialoguesButton(){
        ll_fab_dialogues.setVisibility(View.VISIBLE);
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoActivity.this, DialoguesActivity.class);
                intent.putExtra("DialoguesList",movie.getId());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onDialoguesResult(String result, PagingState state) {
        try {
            // An empty result comes as plain "No Record Found" text, not as a JSON array, so that
            // text is checked before parsing. In that case nothing is stored and the button is not
            // shown.
            if (!result.contains("No Record Found")) {
                dialoguesArray = new JSONArray(result);
                dialogues = new ArrayList<DialogModel>();

                for (int i = 0; i < dialoguesArray.length(); i++) {
                    dialogueObject = dialoguesArray.getJSONObject(i);
                    // optInt and optString return 0 or "" for a missing key instead of throwing,
                    // so an incomplete record is still stored. Html.fromHtml turns markup and
                    // entities in the text fields into plain text, while the ids, movie type and
                    // dates are kept as sent.
                    if (dialogueObject != null) {
                        DialogModel model = new DialogModel();
                        model.diaId = dialogueObject.optInt("Dia_Id");
                        model.movieId = dialogueObject.optInt("MovieId");
                        model.movieName = Html.fromHtml(dialogueObject.optString("MovieName")).toString();
                        model.movieType = dialogueObject.optString("MovieType");
                        model.dialoguesHindi = Html.fromHtml(dialogueObject.optString("Dialogues_Hindi")).toString();
                        model.dialoguesEnglish = Html.fromHtml(dialogueObject.optString("Dialogues_English")).toString();
                        model.star = Html.fromHtml(dialogueObject.optString("Star")).toString();
                        model.category = Html.fromHtml(dialogueObject.optString("Category")).toString();
                        model.modifiedDate = dialogueObject.optString("ModifiedDate");
                        model.releaseDate = dialogueObject.optString("Release_Date");

                        dialogues.add(model);
                        // Each dialogue is written to the database as soon as it is built. An
                        // exception partway through leaves the earlier records stored and skips
                        // showDialoguesButton, and the catch below reports it together with the
                        // task's paging state.
                        dialogueDatabase.insertDialogue(model.diaId, model.movieId,
                                model.movieName, model.dialoguesHindi, model.getDialoguesEnglish(),  model.star,
                                model.category, model.modifiedDate, model.releaseDate);
                    }
                }
               showDialoguesButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.sendErrorReport(e.toString(), "OnResultOk DialoguesService", state);
        }
    }

    @Override
    public void onDialoguesError(String message, PagingState state) {
        // Task failures are only reported, so the screen keeps whatever button state it already
        // has.
        networkHelper.sendErrorReport(message, "OnErrorResult", state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // bind must follow setContentView so the views exist. initData must run before
        // bindMovieDetails and loadDialogues, because both read movie and the helpers it creates.
        ButterKnife.bind(this);
        initData();
        bindMovieDetails();
        loadDialogues();
    }


    @OnClick(R.id.fab_song_list)
    public void setSongActivity(){
        Intent secondIntent= new Intent(InfoActivity.this,SongListActivity.class);
        Bundle bundle= new Bundle();
        bundle.putParcelable("MovieList",movie);
        // finish removes this screen, so pressing Back in the song list goes to whatever screen
        // was open before this one.
        secondIntent.putExtras(bundle);
        startActivity(secondIntent);
        finish();
    }
    @OnClick(R.id.iv_close_info)
    public void setback(){
        onBackPressed();
    }
}
