/*
 * Shows one movie's details, taken from the launching Intent, and manages its dialogues. onCreate
 * binds views, reads the movie and fills the text fields, then fetchDialogues checks the local
 * database. When no dialogues are cached, or their date differs from the movie's, it starts a
 * DialoguesFetchTask with this activity as listener. The task answers through onResultOk, which
 * parses the JSON array, saves each dialogue and reveals the dialogues button, or through
 * onErrorResult, which forwards an error report. The song-list button opens SongListActivity with
 * the same movie and closes this screen.
 */
package com.RenraTo.BahubaliTheBeginning.Activity;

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

import com.RenraTo.BahubaliTheBeginning.Application.BaseActivity;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.tasks.DialoguesFetchTask;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity implements DialoguesFetchTask.Callback {

    @Bind(R.id.tv_movie_name)
    TextView tv_movie_name;
    @Bind(R.id.tv_relese_date)
    TextView tv_relese_date;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.tv_metascore)
    TextView tv_metascore;
    @Bind(R.id.tv_actors)
    TextView tv_actors;
    @Bind(R.id.tv_director)
    TextView tv_director;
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

    @Bind(R.id.fab_dialogues)
    FloatingActionButton fab_dialogues;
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

    Intent intent;
    Movie movie;
    /**
     * Holds either the cached rows for this movie or, after a successful fetch, the freshly parsed
     * list; fetchDialogues and onResultOk each replace it.
     */
    ArrayList<DialogModel> dialogues;
    /**
     * Reused for each array element inside onResultOk's parse loop.
     */
    JSONObject dialogueObject;
    JSONArray dialoguesArray;		// JSON Array for dialogue List
    DatabaseHelper dbHelper;
    int position;
    AppUtils networkUtil;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        ButterKnife.bind(this);

        // Order matters: populateMovieDetails and fetchDialogues both read movie, dbHelper and
        // networkUtil, which are set only by loadIntentData.
        loadIntentData();
        populateMovieDetails();

        //To fetch new entries in dialogues table from the API
        fetchDialogues();
    }

    private void loadIntentData()
    {
        dbHelper=new DatabaseHelper(this);
        movie = new Movie();
        intent = getIntent();
        position = intent.getIntExtra("Position", 0);
        // The Movie arrives as a Parcelable under the MovieList key, the same key setSongActivity
        // uses when passing it on; a missing extra gives null here.
        movie = intent.getParcelableExtra("MovieList");

        networkUtil = new AppUtils(this);
    }

    private void populateMovieDetails() {

        tv_movie_name.setText(movie.getName());
        tv_relese_date.setText(movie.getReleaseDate());
        tv_description.setText(movie.getDescription());
        tv_director.setText(movie.getDirector());
        // Artist and writer lists are comma-separated, and swapping each ", " for a newline puts
        // one name per line, e.g. "A, B, C" becomes three lines.
        tv_actors.setText(movie.getArtist().replace(", ", "\n"));
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_rated.setText(movie.getRated());
        tv_runtime.setText(movie.getRuntime());
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());

        // The IMDb rows keep their layout state unless the value is real: null, the literal N/A
        // and the literal string null all count as missing. A rating of 8.2 shows the row with
        // 8.2, while N/A leaves it untouched.
        if ((movie.getImdbRating()!=null)&&!(movie.getImdbRating().equals("N/A")) && !(movie.getImdbRating().equals("null"))) {
            ll_imdb_rating.setVisibility(View.VISIBLE);
            tv_imdb_rating.setText(movie.getImdbRating());
        }

        if ((movie.getImdbVotes()!=null)&&!(movie.getImdbVotes().equals("N/A")) && !(movie.getImdbVotes().equals("null"))) {

            ll_imdb_votes.setVisibility(View.VISIBLE);
            tv_imdb_votes.setText(movie.getImdbVotes());
        }
    }



  /**
   * With cached rows, a fetch starts only when the movie's dialogues-modified date differs from
   * the first cached row's update date and the network is up. With no cached rows, a fetch starts
   * whenever the network is up. Offline with an empty cache, the dialogues button does not appear.
   */
  private void fetchDialogues()
  {
    //  Get saved dialogues from the database
    dialogues = dbHelper.getDialoguesByMovieId(movie.getId());

    // if dialogues for a movie already exists, populate a FAB for that movie
   if(dialogues.size()>0)
    {
      //if the saved dialogues are out of date
      if(!movie.getDialoguesModifiedDate().equals(dialogues.get(0).getUpdateDate()))
      {
        //Fetch new entries in dialogues table from the API
         if (networkUtil.isNetworkAvailable()) {

        // The movie id goes to the task as a string, and listener is set before execute so results
        // reach onResultOk or onErrorResult.
        DialoguesFetchTask task =  new DialoguesFetchTask(Integer.toString(movie.getId()));
              task.listener = this;
           task.execute();
        }

      }
      // Cached dialogues are usable at once, so the button shows even while a refresh runs; a
      // successful refresh calls showDialoguesFab again, which only re-sets visibility and the
      // listener.
      showDialoguesFab();

    }

    // if dialogues for a movie doesn't exists, fetch dialogues of that movie from API and populate FAB for that movie
    else {
      // With nothing cached, the button appears only after a fetch returns records.
      if (networkUtil.isNetworkAvailable())
      {
        DialoguesFetchTask task =  new DialoguesFetchTask(Integer.toString(movie.getId()));
              task.listener = this;
                  task.execute();

      }
    }
  }

    // Show hidden Dialogues FAB on Info Activity
   private void showDialoguesFab()
    {
        ll_fab_dialogues.setVisibility(View.VISIBLE);
        // The click passes only the movie id under the DialoguesList key, not the dialogue list
        // itself.
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoActivity.this, DialoguesActivity.class);
                intent.putExtra("DialoguesList", movie.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResultOk(String ServiceData,RequestInfo requestInfo) {
        try{
            // The service signals an empty result as text containing No Record Found instead of a
            // JSON array, so this is checked before parsing, and nothing changes in that case.
            if(ServiceData.contains("No Record Found")){


                // Do nothing, if no dialogues found for the particular movie

            }

            // Create java list from JSON Array
            else {
                // Any parse or insert failure jumps to the catch, which sends a report tagged
                // OnResultOk DialoguesService; dialogues saved before the failure remain in the
                // database.
                dialoguesArray = new JSONArray(ServiceData);
                    dialogues = new ArrayList<>() ;

                    for (int i = 0; i < dialoguesArray.length(); i++) {

                        dialogueObject = dialoguesArray.getJSONObject(i);
                        if (dialogueObject != null) {
                            DialogModel dialogue = new DialogModel();

                            // optInt and optString return a default instead of throwing on a
                            // missing key, and the text fields go through Html.fromHtml to turn
                            // markup and entities into plain text, e.g. &amp; becomes &.
                            dialogue.dialogueId = dialogueObject.optInt("Dia_Id");
                            dialogue.movieId = dialogueObject.optInt("MovieId");
                            dialogue.movieName = Html.fromHtml(dialogueObject.optString("MovieName")).toString();
                            dialogue.movieType = dialogueObject.optString("MovieType");
                            dialogue.dialoguesHindi = Html.fromHtml(dialogueObject.optString("Dialogues_Hindi")).toString();
                            dialogue.dialoguesEnglish = Html.fromHtml(dialogueObject.optString("Dialogues_English")).toString();
                            dialogue.star = Html.fromHtml(dialogueObject.optString("Star")).toString();
                            dialogue.category = Html.fromHtml(dialogueObject.optString("Category")).toString();
                            dialogue.modifiedDate = dialogueObject.optString("ModifiedDate");
                            dialogue.releaseDate = dialogueObject.optString("Release_Date");

                            // Each parsed dialogue is added to the in-memory list and also written
                            // to the database by the insertDialogue call that follows.
                            dialogues.add(dialogue);

                            //Save the dialogue in the database
                            dbHelper.insertDialogue(dialogue.dialogueId, dialogue.movieId, dialogue.movieName, dialogue.dialoguesHindi,
                                    dialogue.getDialoguesEnglish(), dialogue.star, dialogue.category, dialogue.modifiedDate, dialogue.releaseDate);

                        }
                    }
               // This runs after the loop whenever parsing succeeds, so an empty array also
               // reveals the button.
               showDialoguesFab();

            }

        }catch (Exception e)
        {
            e.printStackTrace();
            networkUtil.sendErrorReport(e.toString(),"OnResultOk DialoguesService",requestInfo);
        }

    }


    @Override
    public void onErrorResult(String ResultError,RequestInfo requestInfo) {

            // Fetch errors only produce an error report; the screen and any visible button stay as
            // they are.
            networkUtil.sendErrorReport(ResultError, "OnErrorResult", requestInfo);
    }


    @OnClick(R.id.iv_close_info)
    public void setback()
    {
        // The close icon behaves like the system back button.
        onBackPressed();
    }

    @OnClick(R.id.fab_song_list)
    public void setSongActivity()
    {
        // The movie is passed on under the same MovieList key this screen reads, and finish
        // removes InfoActivity, so pressing back on the song list does not return here.
        Intent intent = new Intent(this, SongListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("MovieList", movie);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
