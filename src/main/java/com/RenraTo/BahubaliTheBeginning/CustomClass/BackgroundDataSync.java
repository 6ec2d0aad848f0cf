/*
 * Fills the local database from the server through a chain of background requests: a movie list
 * request, then pages of movies, then songs for one movie at a time, then dialogues for one movie
 * at a time. Each reply handler stores the rows it received and starts the next request. Many
 * steps first recheck that the network is up, the screen is off, data use is low and the battery
 * is not low, and stop the chain when a check fails. Progress is kept in AppPreferences as song
 * and dialogue offsets plus movie, song and dialogue complete flags, so a later run can resume
 * there. Stopping branches call finishSync, which clears AppConstants.isBackgroundUpdateRunning.
 */
package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.content.Context;
import android.text.Html;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.RequestInfo;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.Listener.ProcessFinishListener;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.tasks.DialoguesFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.MoviePageFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.MovieListFetchTask;
import com.RenraTo.BahubaliTheBeginning.tasks.SongFetchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/* Updates movies, songs and dialogues from the server into the local database in the background. */
public class BackgroundDataSync implements ProcessFinishListener, SongFetchTask.SongFetchListener, DialoguesFetchTask.Callback, MovieListFetchTask.Callback {

    /**
     * Held for the whole chain and passed to AppPreferences and the device checks on every step.
     */
    Context context;
    /**
     * lastMovieId is set by case 1 of onMovieListResult and read again by case 4, so case 1 must
     * run first in the same instance. movieOffset is the start position of the next movie page
     * request.
     */
    private int lastMovieId = 0, movieOffset = 0;
    /**
     * Scratch fields reused by every reply handler. Each handler overwrites them before use, so
     * they carry nothing from one reply to the next.
     */
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private AppUtils utility;
    private DatabaseHelper dbHelper;
    private String logTag = "BackGroundUpdateService";
    private Calendar cal;
    private Date currentDate;
    private DateFormat dateFormat;
    /**
     * Formatted once when the object is built, so the sync date written at the end of the dialogue
     * phase is when this run started, not when it finished.
     */
    private String timestamp;

    /**
     * Building the object starts the sync. There is no separate start call, and the constructor
     * either sends the first request or calls finishSync right away.
     */
    public BackgroundDataSync(Context context) {
        this.context = context;
        utility = new AppUtils(context);
        dbHelper = new DatabaseHelper(context);
        cal = Calendar.getInstance();
        currentDate = cal.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(currentDate);
        // All four device conditions must hold. If any fails, nothing is requested and the running
        // flag is cleared.
        if (utility.isNetworkAvailable() && !utility.isScreenOn(context) && utility.isLowDataUsage() && !utility.isBatteryLow()) {
            // Method code 1 sends the reply to case 1 of onMovieListResult. Setting the listener
            // before execute lets the task report back to this object.
            MovieListFetchTask movieListFetchTask = new MovieListFetchTask("40", "0", 1);
            movieListFetchTask.listener = this;
            movieListFetchTask.execute();
        } else {
            finishSync();
        }
    }
    /**
     * Moves the song phase to the next stored movie and either fetches its songs, skips it when
     * its stored songs are current, or ends the phase and starts dialogues. Replies for fetched
     * songs come back through onProcessFinish, which calls this method again. That forms a loop
     * that ends when the offset passes the batch size, when no movie exists at the offset, or when
     * a device check fails.
     */
    private void syncNextSong() {
        // The offset is increased before it is used, because the movie at the old offset was the
        // one just handled. Example: offset 4 becomes 5, and the movie at position 5 is checked
        // next. The new value is saved first, so a stopped chain resumes at 5.
        AppPreferences.setSongOffset(context, AppPreferences.getSongOffset(context) + 1);  // this functions increase songOffset by 1
        AppUtils.logDebug(logTag, "SongOffset " + AppPreferences.getSongOffset(context));
        if (utility.isNetworkAvailable() && utility.isLowDataUsage() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
            // Example: with a batch size of 20, offsets 0 to 19 are handled and offset 20 ends the
            // song phase.
            if (AppPreferences.getSongOffset(context) < utility.getBatchSize()) {
                int movieId = dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context));
                // A movie id of 0 means nothing is stored at this offset, so the song phase is
                // marked complete even before the batch size is reached.
                if (movieId == 0) { // no movie id found at specified offset
                    AppPreferences.setSongComplete(context, true);
                    // The dialogue phase starts at the saved dialogue offset without increasing
                    // it, so a phase left unfinished earlier picks up with the same movie.
                    DialoguesFetchTask dialoguesFetchTask  = new DialoguesFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                    dialoguesFetchTask.listener = this;
                    dialoguesFetchTask.execute();
                } else {
                    // The movie's modified date and song update date are compared with the dates
                    // the first stored song recorded when it was saved.
                    String movieModifiedDate = dbHelper.getMovieModifiedDate(movieId);
                    String movieSongUpdateDate = dbHelper.getMovieSongUpdateDate(movieId);
                    // A movie with no stored songs is always fetched. The date check only applies
                    // when there is a first song to compare against.
                    if (dbHelper.getSongsByMovieId(movieId).size() > 0) {
                        // Both dates must match to count as up to date. The skip recurses, so a run
                        // of up-to-date movies deepens the stack, bounded by getBatchSize().
                        if (movieModifiedDate.equals(dbHelper.getSongsByMovieId(movieId).get(0).getModifiedDate()) && movieSongUpdateDate.equals(dbHelper.getSongsByMovieId(movieId).get(0).getUpdateSongDate())) {
                            syncNextSong();
                        } else {
                            // Dates differ, so the server has newer songs for this movie, and they
                            // are fetched and merged by onProcessFinish.
                            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(movieId));
                            songFetchTask.listener = this;
                            songFetchTask.execute();
                        }
                    } else {
                        SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(movieId));
                        songFetchTask.listener = this;
                        songFetchTask.execute();
                    }
                }
            } else {
                // The song offset reached the batch size. The phase is marked complete, so later
                // runs skip it, and dialogues start at their saved offset.
                AppPreferences.setSongComplete(context,true);
                DialoguesFetchTask dialoguesFetchTask  = new DialoguesFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                dialoguesFetchTask.listener = this;
                dialoguesFetchTask.execute();
            }
        } else {
            // A failed device check stops here. The song offset was already increased and saved,
            // so the next run continues after this movie.
            finishSync();
        }
    }

    /**
     * Dialogue counterpart of syncNextSong. It increases the saved dialogue offset, then skips,
     * fetches or ends the phase for the movie there. Fetched replies return through onResultOk,
     * which calls this again. A skip recurses directly, so a run of up-to-date movies deepens the
     * stack, bounded by getFetchLimit.
     */
    private void syncNextDialogue() {
        AppPreferences.setDialogOffset(context, AppPreferences.getDialogOffset(context) + 1); // this functions increase dialogueOffset by 1
        AppUtils.logDebug(logTag, "DialogOffset:" + AppPreferences.getDialogOffset(context));
        if (utility.isNetworkAvailable() && utility.isLowDataUsage() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
            // The bound here is getFetchLimit, not getBatchSize as in the song phase, so the two
            // phases can cover different numbers of movies.
            if (AppPreferences.getDialogOffset(context) < utility.getFetchLimit()) {
                int movieId = dbHelper.getMovieIdAtOffset(AppPreferences.getDialogOffset(context)); // returns movie id at specified offset
                if (movieId == 0) { // no movie id found at specified offset
                    AppPreferences.setDialogComplete(context, true);
                    // Sync type 4 gets the timestamp taken in the constructor. Only this branch,
                    // where the stored movies ran out, writes it. The limit branch below marks the
                    // phase complete without writing a sync date.
                    dbHelper.updateSyncDate(4, timestamp);
                    finishSync();
                } else {
                    String movieDialogueUpdateDate = dbHelper.getMovieDialogueUpdateDate(movieId);
                    // With no stored dialogues for the movie there is nothing to compare, so they
                    // are always fetched.
                    if (dbHelper.getDialoguesByMovieId(movieId).size() > 0) {
                        // The movie's dialogue update date is compared with the first stored
                        // dialogue's update date.
                        if (movieDialogueUpdateDate.equals(dbHelper.getDialoguesByMovieId(movieId).get(0).getUpdateDate())) {
                            syncNextDialogue();
                        } else {
                            DialoguesFetchTask dialoguesFetchTask  = new DialoguesFetchTask(Integer.toString(movieId));
                            dialoguesFetchTask.listener = this;
                            dialoguesFetchTask.execute();
                        }
                    } else {
                        DialoguesFetchTask dialoguesFetchTask  = new DialoguesFetchTask(Integer.toString(movieId));
                        dialoguesFetchTask.listener = this;
                        dialoguesFetchTask.execute();
                    }
                }
            } else {
                // Offset reached the fetch limit, which ends the whole chain because dialogues are
                // the last phase.
                AppPreferences.setDialogComplete(context, true);
                finishSync();
            }
        } else {
            finishSync();
        }
    }

    /**
     * Handles movie page replies. A non-empty page replaces the stored rows in its range, and the
     * handler then asks for the next page or moves on to songs. Pages keep following each other
     * while the device checks pass and the next offset stays below getMaxItems.
     */
    @Override
    public void onMoviePageResponse(String response, int method, int offset, int limit) {
        // Only method code 2 is acted on. A reply with any other code is ignored.
        switch (method) {
            case 2:
                try {
                        // The server marks the end with a quoted JSON string, so the whole
                        // response is compared, quotes included. The song and dialogue handlers
                        // instead test with contains.
                        if (response.equals("\"No Record Found\"")) { // no more movies, continue with songs
                            AppPreferences.setMovieComplete(context, true);
                            // The song phase begins at the saved song offset, not at 0, so an
                            // earlier unfinished song phase resumes.
                            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                            songFetchTask.listener = this;
                            songFetchTask.execute();
                        } else {
                            jsonArray = new JSONArray(response);
                            // The stored movies in this offset and limit range are removed before
                            // the page is inserted, so the page replaces them instead of adding
                            // duplicates.
                            dbHelper.deleteMovieRange(offset, limit);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    Movie movie = new Movie();
                                    movie.movieId = jsonObject.optInt("MovieId");
                                    movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                    movie.releaseDate = jsonObject.optString("ReleaseDate");
                                    movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                    movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                                    movie.modifiedDate = jsonObject.optString("ModifiedDate");
                                    movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                                    movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                                    movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                                    movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                                    movie.awards = jsonObject.optString("Awards");
                                    movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                                    movie.rated = jsonObject.optString("Rated");
                                    movie.runtime = jsonObject.optString("Runtime");
                                    movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                                    movie.metascore = jsonObject.optString("Metascore");
                                    movie.imdbRating = jsonObject.optString("ImdbRating");
                                    movie.imdbVotes = jsonObject.optString("ImdbVotes");
                                    movie.wikiLink = jsonObject.optString("Wiki_Link");
                                    movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
                                    // Text fields that may carry HTML are decoded to plain text
                                    // above. Dates, ratings and links are stored as received.
                                    dbHelper.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }

                            // The next offset comes from the request's own offset and limit, not
                            // from how many rows arrived. Example: offset 30 with limit 20 gives
                            // 50 even if the page held only 12 movies.
                            movieOffset = offset + limit;
                            if (utility.isNetworkAvailable() && utility.isLowDataUsage() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
                                // Example: with getMaxItems 100 and a page size of 20, pages start
                                // at 30, 50, 70 and 90. After the page at 90 the offset is 110, so
                                // the movie phase is marked complete and songs start.
                                if (movieOffset < utility.getMaxItems()) {
                                    MoviePageFetchTask moviePageFetchTask = new MoviePageFetchTask(utility.getMoviePageSize(), movieOffset, 2);
                                    moviePageFetchTask.listener = this;
                                    moviePageFetchTask.execute();
                                } else {
                                    AppPreferences.setMovieComplete(context, true);
                                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                                    songFetchTask.listener = this;
                                    songFetchTask.execute();
                                }
                            } else {
                                // A failed device check ends the chain without marking movies
                                // complete, so a later run will page movies again.
                                finishSync();
                            }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishSync();
                }
                break;
        }
    }

    /**
     * Handles a song reply for one movie. It merges each song into the database and then moves to
     * the next movie through syncNextSong. An end-of-data reply also just moves on, so a movie
     * with no songs does not stop the phase.
     */
    @Override
    public void onProcessFinish(String response, RequestInfo taskInfo) {
        try {
            // A substring test, so any reply containing the text, quoted or not, counts as no
            // songs.
            if (response.contains("No Record Found")) {
                syncNextSong();
            } else {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Song songModel = new Song();
                        songModel.songId = jsonObject.optInt("SongId");
                        songModel.movieId = jsonObject.optInt("MovieId");
                        songModel.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        songModel.lyrics = jsonObject.optString("Lyrics");
                        songModel.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        songModel.releaseDate = jsonObject.optString("ReleaseDate");
                        songModel.modifiedDate = jsonObject.optString("ModifiedDate");
                        songModel.updateSongDate = jsonObject.optString("UpdateSongDate");
                        // ModifiedDate from the reply is read twice. The copy in lastModifiedDate
                        // is the one passed to the database.
                        songModel.lastModifiedDate = jsonObject.optString("ModifiedDate");
                        songModel.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        songModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        songModel.language = jsonObject.optString("Language");
                        songModel.music = jsonObject.optString("Music");
                        // Update first and insert only when no row changed. Example: a song id
                        // already stored gives a count of 1 and no insert, while a new id gives 0
                        // and is inserted. The stored dates are the movie's current modified and
                        // song update dates read from the database, not the song's own.
                        // syncNextSong later compares exactly these values, so the movie is
                        // skipped until its dates change.
                        if (dbHelper.updateSong(songModel.songId, songModel.movieId, songModel.songName, songModel.releaseDate, songModel.artist, songModel.lyrics, dbHelper.getMovieModifiedDate(songModel.movieId), dbHelper.getMovieSongUpdateDate(songModel.movieId), songModel.lastModifiedDate, songModel.actors, songModel.movieName, songModel.language, songModel.music) == 0) {
                            dbHelper.insertSong(songModel.songId, songModel.movieId, songModel.songName, songModel.releaseDate, songModel.artist, songModel.lyrics, dbHelper.getMovieModifiedDate(songModel.movieId), dbHelper.getMovieSongUpdateDate(songModel.movieId), songModel.lastModifiedDate, songModel.actors, songModel.movieName, songModel.language, songModel.music);
                        }
                    }
                }
                // Moves on only after every song in the reply is stored. A failure partway jumps
                // to the catch and stops the chain, leaving the song offset on this movie.
                syncNextSong();
            }
        } catch (Exception e) {
            // The error is reported with the request info before the chain stops.
            utility.sendErrorReport(e.toString(), "OnProcessFinish", taskInfo);
            e.printStackTrace();
            finishSync();
        }
    }

    /**
     * Handles a dialogue reply for one movie. It merges each dialogue by update-then-insert and
     * continues with syncNextDialogue. A reply containing "No Record Found" moves on without
     * storing anything.
     */
    @Override
    public void onResultOk(String response, RequestInfo taskInfo) {
        try {
            if (response.contains("No Record Found")) {
                syncNextDialogue();
            } else {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.dialogueId = jsonObject.optInt("Dia_Id");
                        dialogModel.movieId = jsonObject.optInt("MovieId");
                        dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        dialogModel.movieType = jsonObject.optString("MovieType");
                        dialogModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        dialogModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                        dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        dialogModel.modifiedDate = jsonObject.optString("ModifiedDate");
                        dialogModel.releaseDate = jsonObject.optString("Release_Date");
                        // An update count of 0 means the dialogue id is not stored yet, so it is
                        // inserted. Otherwise the existing row was rewritten in place.
                        if (dbHelper.updateDialogue(dialogModel.dialogueId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getDialoguesEnglish(), dialogModel.star, dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate) == 0) {
                            dbHelper.insertDialogue(dialogModel.dialogueId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getDialoguesEnglish(), dialogModel.star, dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate);
                        }
                    }
                }
                // Called only after the whole reply is stored. A failure above jumps to the catch
                // instead, and the dialogue offset stays on this movie for the next run.
                syncNextDialogue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            utility.sendErrorReport(e.toString(), "OnResultOk", taskInfo);
            finishSync();
        }
    }

    /**
     * A request failure is reported and ends the chain. Offsets and flags stay as saved, so a
     * later run resumes from them.
     */
    @Override
    public void onError(String error, RequestInfo info) {
        utility.sendErrorReport(error, "OnError", info);
        finishSync();
    }

    /**
     * An error result from the server is handled like a failed request: report it, then stop.
     */
    @Override
    public void onErrorResult(String response, RequestInfo info) {
        utility.sendErrorReport(response, "OnErrorResult", info);
        finishSync();
    }

    /**
     * Only clears the running flag. It does not save offsets or flags, because every step saves
     * those before moving on.
     */
    public void finishSync() {
        AppConstants.isBackgroundUpdateRunning = false;
    }

    /**
     * Handles the movie list replies. Case 1 merges the first list with the stored movies, up to
     * the marker movie that sat at index 30 before the delete. Case 4 handles the follow-up list
     * sent when that marker was not found. Both then resume the first phase not yet marked
     * complete. Any method code other than 1 or 4 is ignored.
     */
    @Override
    public void onMovieListResult(String response, int method, RequestInfo info) {
        switch (method) {
            case 1:
                // An exact quoted-string match means no movies came back. Movies are marked
                // complete and the song phase starts at its saved offset.
                if (response.equals("\"No Record Found\"")) { // No Record found
                    AppPreferences.setMovieComplete(context,true);
                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                    songFetchTask.listener = this;
                    songFetchTask.execute();
                } else {
                    try {
                        jsonArray = new JSONArray(response);
                        lastMovieId = 0;
                        // lastMovieId is the id at index 30 of the stored list. It is read before
                        // deleteFirstMovies(30) runs and marks where the new list meets what is
                        // already stored. Example: with 35 stored movies it is the id of the 31st.
                        // With 30 or fewer, or if the read throws, it stays 0.
                        if (dbHelper.getAllMovies().size() > 30) {
                            try {
                                lastMovieId = dbHelper.getAllMovies().get(30).getId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after lastMovieId is read, so the marker comes from the list as
                            // it was before the delete. With 30 or fewer the stored list is kept.
                            dbHelper.deleteFirstMovies(30);
                        }
                        // Becomes true only when the loop stops early on the marker, or at once
                        // when lastMovieId is 0 and an object is reached.
                        boolean lastPosition = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = jsonObject.optInt("MovieId");
                                movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                movie.releaseDate = jsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = jsonObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                                movie.awards = jsonObject.optString("Awards");
                                movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                                movie.rated = jsonObject.optString("Rated");
                                movie.runtime = jsonObject.optString("Runtime");
                                movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                                movie.metascore = jsonObject.optString("Metascore");
                                movie.imdbRating = jsonObject.optString("ImdbRating");
                                movie.imdbVotes = jsonObject.optString("ImdbVotes");
                                movie.wikiLink = jsonObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
                                // With lastMovieId 0, the first object breaks the loop. So nothing
                                // from this list is inserted when 30 or fewer movies are stored or
                                // the lookup failed, and the stored ones stay. Otherwise items are
                                // inserted in list order until the movie that sat at index 30
                                // before the delete is met.
                                if (movie.movieId == lastMovieId || lastMovieId == 0) {
                                    lastPosition = true;
                                    break;
                                } else {
                                    dbHelper.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }

                        }
                        // False means the loop ran to the end without a break. This happens when
                        // the list held no objects, or when every movie was inserted and none
                        // matched the marker.
                        if (!lastPosition) {
                            if (lastMovieId != 0) {
                                // The marker was not in this list, so a follow-up list is
                                // requested. Method code 4 sends its reply to case 4, which reuses
                                // the lastMovieId kept in the field.
                                MovieListFetchTask movieListFetchTask = new MovieListFetchTask("10", "40", 4);
                                movieListFetchTask.listener = this;
                                movieListFetchTask.execute();
                            } else {
                                // No marker and no early break, so paging restarts from the number
                                // of stored movies. Example: with 25 movies stored, the next page
                                // starts at offset 25.
                                movieOffset = dbHelper.getAllMovies().size();
                                AppUtils.logDebug(logTag, "MovieOffset:" + movieOffset);
                                if (utility.isNetworkAvailable() && !utility.isScreenOn(context) && utility.isLowDataUsage() && !utility.isBatteryLow()) {
                                    MoviePageFetchTask moviePageFetchTask = new MoviePageFetchTask(utility.getMoviePageSize(), movieOffset, 2);
                                    moviePageFetchTask.listener = this;
                                    moviePageFetchTask.execute();
                                } else {
                                    finishSync();
                                }
                            }
                        } else {
                            // Resumes the first phase not marked complete, in order movies, songs,
                            // dialogues. When all three are complete the chain ends after this
                            // list refresh. Nothing in this class clears these flags.
                            if (AppPreferences.isMovieComplete(context)) {
                                if (AppPreferences.isSongComplete(context)) {
                                    if (AppPreferences.isDialogComplete(context)) {
                                        finishSync();
                                    } else {
                                        DialoguesFetchTask dialoguesFetchTask = new DialoguesFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                                        dialoguesFetchTask.listener = this;
                                        dialoguesFetchTask.execute();
                                    }
                                } else {
                                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                                    songFetchTask.listener = this;
                                    songFetchTask.execute();
                                }
                            } else {
                                // Movie paging resumes at offset 30, the same count the top of
                                // this handler deletes and replaces from the list.
                                movieOffset = 30;
                                if (utility.isNetworkAvailable() && !utility.isScreenOn(context) && utility.isLowDataUsage() && !utility.isBatteryLow()) {
                                    MoviePageFetchTask moviePageFetchTask = new MoviePageFetchTask(utility.getMoviePageSize(), movieOffset, 2);
                                    moviePageFetchTask.listener = this;
                                    moviePageFetchTask.execute();
                                } else {
                                    finishSync();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        utility.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.UPDATE_NEW_DATA:", info);
                        finishSync();
                    }
                }
                break;
            // Follow-up list after case 1 missed the marker. Movies are inserted until the one
            // whose id equals lastMovieId, and if it never appears, every movie in the list is
            // inserted.
            case 4:
                try {
                    if (response.equals("\"No Record Found\"")) {
                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                        songFetchTask.listener = this;
                        songFetchTask.execute();
                    } else {
                        jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = jsonObject.optInt("MovieId");
                                movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                movie.releaseDate = jsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = jsonObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                                movie.awards = jsonObject.optString("Awards");
                                movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                                movie.rated = jsonObject.optString("Rated");
                                movie.runtime = jsonObject.optString("Runtime");
                                movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                                movie.metascore = jsonObject.optString("Metascore");
                                movie.imdbRating = jsonObject.optString("ImdbRating");
                                movie.imdbVotes = jsonObject.optString("ImdbVotes");
                                movie.wikiLink = jsonObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");

                                // Unlike case 1, an id of 0 does not stop the loop here. Case 4 is
                                // only requested when lastMovieId is not 0, so the comparison is
                                // always against a real marker.
                                if (movie.movieId == lastMovieId) {
                                    break;
                                } else {
                                    dbHelper.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }
                        }
                        // Same resume order as case 1, but here the device checks guard every
                        // branch. Songs or dialogues can therefore start only when the network,
                        // screen, data and battery conditions all hold.
                        if (utility.isNetworkAvailable() && !utility.isScreenOn(context) && utility.isLowDataUsage() && !utility.isBatteryLow()) {
                            if (AppPreferences.isMovieComplete(context)) {
                                if (AppPreferences.isSongComplete(context)) {
                                    if (AppPreferences.isDialogComplete(context)) {
                                        finishSync();
                                    } else {
                                        DialoguesFetchTask dialoguesFetchTask = new DialoguesFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                                        dialoguesFetchTask.listener = this;
                                        dialoguesFetchTask.execute();
                                    }
                                } else {
                                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                                    songFetchTask.listener = this;
                                    songFetchTask.execute();
                                }
                            } else {
                                // Offset 30 again, so paging continues from the same position as
                                // in case 1 regardless of how many movies this list added.
                                movieOffset = 30;
                                MoviePageFetchTask moviePageFetchTask = new MoviePageFetchTask(utility.getMoviePageSize(), movieOffset, 2);
                                moviePageFetchTask.listener = this;
                                moviePageFetchTask.execute();
                            }
                        } else {
                            finishSync();
                        }
                    }
                } catch (Exception e) {
                    // Reported under its own label, so a failure in the follow-up list can be told
                    // apart from one in case 1.
                    e.printStackTrace();
                    utility.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", info);
                    finishSync();
                }
                break;
        }
    }

    /**
     * A failed movie list request is reported with the label "OnError", the same one onError uses,
     * and then ends the chain.
     */
    @Override
    public void onMovieListError(String response, int method, RequestInfo info) {
        utility.sendErrorReport(response, "OnError", info);
        finishSync();
    }
}
