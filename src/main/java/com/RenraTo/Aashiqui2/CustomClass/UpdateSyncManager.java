package com.RenraTo.Aashiqui2.CustomClass;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.RenraTo.Aashiqui2.GetterSetter.DialogModel;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.callback.ResultCallback;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.DialogFetchTask;
import com.RenraTo.Aashiqui2.task.MovieFetchTask2;
import com.RenraTo.Aashiqui2.task.MovieListFetchTask;
import com.RenraTo.Aashiqui2.task.SongFetchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one background sync as a chain of asynchronous steps: the movie list first, then further
 * movie pages, then songs for each stored movie, then dialogs for each stored movie. Every task
 * reports back to this same instance, and each callback starts the next task. The run ends at
 * finishUpdate(), either on a failed check or error, or when the dialogs are done.
 */
public class UpdateSyncManager implements ResultCallback, SongFetchTask.SongFetchListener, DialogFetchTask.DialogFetchListener, MovieListFetchTask.MovieListFetchListener {
    private MovieDatabase dbHelper;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    private int lastMovieId = 0;
    private int pageOffset = 0;
    private int pendingCount = 0;
    private MiscUtils settings;

    private Calendar calendar;
    private Date date;
    private DateFormat dateFormat;
    private String timestamp;
    private String logTag = "BackGroundUpdateService";
    Context context;

    /**
     * Constructing the object starts the run at once. If any device check fails, the run ends
     * before any request is made.
     */
    public UpdateSyncManager(Context context) {
        this.context = context;
        settings = new MiscUtils(context);
        dbHelper = new MovieDatabase(context);

        // The timestamp is taken once here, so the time saved when the dialogs finish is the time
        // this run started.
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        // In SimpleDateFormat a year field with other than two letters prints in full, so "yyy"
        // prints the same year as "yyyy".
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(date);

        if (!settings.isNetworkAvailable()) {
            finishUpdate();
        } else if (settings.isScreenOn2(context)) {
            finishUpdate();
        } else if (!settings.isNetworkSlow()) {
            finishUpdate();
        } else if (settings.isBatteryLow()) {
            finishUpdate();
        } else {
            // The first request always carries the arguments "40" and "0". Its answer arrives in
            // onMovieListResponse with what == 1.
            MovieListFetchTask mMovieListFetchTask = new MovieListFetchTask("40", "0", 1);
            mMovieListFetchTask.listener = this;
            mMovieListFetchTask.execute();
        }
    }

    /**
     * Advances the stored song offset and then handles the movie at the new offset. The offset is
     * saved in SyncPreferences before any check runs. When a check ends the run here, the next run
     * starts after the movie that was just handled. A failed song response never reaches this
     * method, so that movie is tried again on a later run.
     */
    private void processSongOffset() {
        MiscUtils.logDebug(logTag, "SongOffset " + SyncPreferences.getSongOffset(context));
        SyncPreferences.setSongOffset(context, SyncPreferences.getSongOffset(context) + 1);
        if (!settings.isNetworkAvailable()) {
            finishUpdate();
        } else if (!settings.isNetworkSlow()) {
            finishUpdate();
        } else if (settings.isScreenOn2(context)) {
            finishUpdate();
        } else if (settings.isBatteryLow()) {
            finishUpdate();
        } else {
            // Example: offset 5 → 6. The movie at position 6 is looked up only while 6 <
            // getCacheSize(). Otherwise songs are marked complete and the dialog pass begins.
            if (SyncPreferences.getSongOffset(context) < settings.getCacheSize()) {
                int movieId = dbHelper.getMovieIdAt(SyncPreferences.getSongOffset(context));
                if (movieId == 0) {
                    // all songs are synced, continue with the dialogs
                    SyncPreferences.setSongComplete(context, true);
                    DialogFetchTask mDialogFetchTask = new DialogFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getDialogOffset(context))));
                    mDialogFetchTask.listener = this;
                    mDialogFetchTask.execute();
                } else {
                    String modifiedDate = dbHelper.getMovieModifiedDate(movieId);
                    String ReleaseDateNew = dbHelper.getSongUpdateDate(movieId);
                    // A movie's songs are refetched when none are stored, or when either stored
                    // date on the first song differs from the movie's current dates.
                    if (dbHelper.getSongList(movieId).size() > 0) {
                        if (modifiedDate.equals(((Song) dbHelper.getSongList(movieId).get(0)).getModifiedDate())
                                && ReleaseDateNew.equals(((Song) dbHelper.getSongList(movieId).get(0)).getUpdateSongDate())) {
                            // An unchanged movie is skipped by a direct recursive call, with no
                            // request. Each run of consecutive unchanged movies adds one stack
                            // frame per movie, up to getCacheSize().
                            processSongOffset();
                        } else {
                            SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(movieId));
                            mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                            mSongFetchTask.execute();
                        }
                    } else {
                        SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(movieId));
                        mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                        mSongFetchTask.execute();
                    }
                }
            } else {
                SyncPreferences.setSongComplete(context, true);
                DialogFetchTask mDialogFetchTask = new DialogFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getDialogOffset(context))));
                mDialogFetchTask.listener = (DialogFetchTask.DialogFetchListener) UpdateSyncManager.this;
                mDialogFetchTask.execute();
            }
        }
    }

    /**
     * Does the same for dialogs as processSongOffset does for songs, with the same order:
     * increment and save first, then check. The bound here is getBufferSize().
     */
    private void processDialogOffset() {
        Log.d(logTag, "DialogOffset:" + SyncPreferences.getDialogOffset(context));
        SyncPreferences.setDialogOffset(context, SyncPreferences.getDialogOffset(context) + 1);
        if (!settings.isNetworkAvailable()) {
            finishUpdate();
        } else if (!settings.isNetworkSlow()) {
            finishUpdate();
        } else if (settings.isScreenOn2(context)) {
            finishUpdate();
        } else if (settings.isBatteryLow()) {
            finishUpdate();
        } else {
            if (SyncPreferences.getDialogOffset(context) < settings.getBufferSize()) {
                int movieId = dbHelper.getMovieIdAt(SyncPreferences.getDialogOffset(context));
                if (movieId == 0) {
                    SyncPreferences.setDialogComplete(context, true);
                    // Only this branch, where no movie is found at the offset, records the update
                    // time. The getBufferSize() branch below marks dialogs complete without saving
                    // it.
                    dbHelper.saveUpdateTime(4, timestamp);
                    finishUpdate();
                } else {
                    String modifiedDate = dbHelper.getDialogUpdateDate(movieId);
                    if (dbHelper.getDialogList(movieId).size() > 0) {
                        // Only the first stored dialog is compared with the movie's dialog update
                        // date. A match skips this movie with no request.
                        if (modifiedDate.equals(((DialogModel) dbHelper.getDialogList(movieId).get(0)).getModifiedDate())) {
                            processDialogOffset();
                        } else {
                            DialogFetchTask mDialogFetchTask = new DialogFetchTask(Integer.toString(movieId));
                            mDialogFetchTask.listener = (DialogFetchTask.DialogFetchListener) UpdateSyncManager.this;
                            mDialogFetchTask.execute();
                        }
                    } else {
                        DialogFetchTask mDialogFetchTask = new DialogFetchTask(Integer.toString(movieId));
                        mDialogFetchTask.listener = (DialogFetchTask.DialogFetchListener) UpdateSyncManager.this;
                        mDialogFetchTask.execute();
                    }
                }
            } else {
                SyncPreferences.setDialogComplete(context, true);
                finishUpdate();
            }
        }
    }

    /**
     * Ending a run only clears the shared AppConstants flag. It cancels no task.
     */
    public void finishUpdate() {
        AppConstants.isUpdateRunning = false;
    }

    /**
     * Handles the paged movie fetches started with what == 2. Any other value of what is ignored.
     */
    @Override
    public void onMovieResponse(String result, int what, int offset, int limit) {
        switch (what) {
            case 2:
                try {
                    // The movie endpoints send this marker as a JSON string, so the match includes
                    // the quote characters. The song and dialog handlers use contains() instead.
                    if (result.equals("\"No Record Found\"")) {
                        SyncPreferences.setMovieComplete(context, true);
                        SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getSongOffset(context))));
                        mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                        mSongFetchTask.execute();
                    } else {
                        jsonArray = new JSONArray(result);
                        // The stored range for this page is cleared before the page is saved, so
                        // movies the server no longer returns there do not stay.
                        dbHelper.clearMovies(offset, limit);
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

                                dbHelper.saveMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language,
                                        movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                            }
                        }

                        // Example: offset 30 with limit 20 gives 50. The next page is requested
                        // only while this is below getMaxItems(). After that the song pass starts
                        // at the stored song offset.
                        pageOffset = offset + limit;
                        if (!settings.isNetworkAvailable()) {
                            finishUpdate();
                        } else if (!settings.isNetworkSlow()) {
                            finishUpdate();
                        } else if (settings.isScreenOn2(context)) {
                            finishUpdate();
                        } else if (settings.isBatteryLow()) {
                            finishUpdate();
                        } else {
                            if (pageOffset < settings.getMaxItems()) {
                                MovieFetchTask2 mMovieFetchTask = new MovieFetchTask2(settings.getPreferredBatchSize(), pageOffset, 2);
                                mMovieFetchTask.listener = (ResultCallback) UpdateSyncManager.this;
                                mMovieFetchTask.execute();
                            } else {
                                SyncPreferences.setMovieComplete(context, true);
                                SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getSongOffset(context))));
                                mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                                mSongFetchTask.execute();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or database error here ends the run without an error report, unlike
                    // the song and dialog handlers.
                    e.printStackTrace();
                    finishUpdate();
                }
                break;
        }
    }

    @Override
    public void onSongResponse(String result, RequestInfo requestInfo) {
        try {
            if (result.contains("No Record Found")) {
                processSongOffset();
            } else {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Song songList = new Song();
                        songList.songId = jsonObject.optInt("SongId");
                        songList.movieId = jsonObject.optInt("MovieId");
                        songList.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        songList.lyrics = jsonObject.optString("Lyrics");
                        songList.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        songList.releaseDate = jsonObject.optString("ReleaseDate");
                        songList.modifiedDate = jsonObject.optString("ModifiedDate");
                        songList.updateSongDate = jsonObject.optString("UpdateSongDate");
                        songList.lastModifiedDate = jsonObject.optString("ModifiedDate");
                        songList.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        songList.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();

                        songList.language = jsonObject.optString("Language");
                        songList.music = jsonObject.optString("Music");

                        // The movie's own dates are stored with each song, not the song's. Those
                        // are the values processSongOffset later compares against the movie.
                        int id = dbHelper.updateSong(songList.songId, songList.movieId,
                                songList.songName, songList.releaseDate,
                                songList.artist, songList.lyrics,
                                dbHelper.getMovieModifiedDate(songList.movieId),
                                dbHelper.getSongUpdateDate(songList.movieId),
                                songList.lastModifiedDate, songList.actors, songList.movieName, songList.language, songList.music);

                        // An id of 0 from updateSong is treated as "no row yet", so the song is
                        // inserted instead.
                        if (id == 0) {
                            dbHelper.insertSong(songList.songId, songList.movieId,
                                    songList.songName, songList.releaseDate,
                                    songList.artist, songList.lyrics,
                                    dbHelper.getMovieModifiedDate(songList.movieId),
                                    dbHelper.getSongUpdateDate(songList.movieId),
                                    songList.lastModifiedDate, songList.actors, songList.movieName, songList.language, songList.music);
                        }
                    }

                }
                processSongOffset();
            }
        } catch (Exception e) {
            // The song offset is not advanced on this path, so this movie is fetched again on a
            // later run.
            settings.sendErrorReport(e.toString(), "OnProcessFinish", requestInfo);
            finishUpdate();
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogResponse(String result, RequestInfo requestInfo) {
        try {
            if (result.contains("No Record Found")) {
                processDialogOffset();
            } else {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        DialogModel dialogModal = new DialogModel();
                        dialogModal.dialogId = jsonObject.optInt("Dia_Id");
                        dialogModal.movieId = jsonObject.optInt("MovieId");
                        dialogModal.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        dialogModal.movieType = jsonObject.optString("MovieType");
                        dialogModal.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        dialogModal.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        dialogModal.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                        dialogModal.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        dialogModal.modifiedDate = jsonObject.optString("ModifiedDate");
                        dialogModal.releaseDate = jsonObject.optString("Release_Date");

                        int id = dbHelper.updateDialog(dialogModal.dialogId, dialogModal.movieId,
                                dialogModal.movieName, dialogModal.dialogueHindi, dialogModal.getDialogueEnglish(),
                                dialogModal.star, dialogModal.category, dialogModal.modifiedDate, dialogModal.releaseDate);

                        if (id == 0) {
                            dbHelper.insertDialog(dialogModal.dialogId, dialogModal.movieId,
                                    dialogModal.movieName, dialogModal.dialogueHindi, dialogModal.getDialogueEnglish(),
                                    dialogModal.star, dialogModal.category, dialogModal.modifiedDate, dialogModal.releaseDate);
                        }
                    }
                }
                processDialogOffset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            settings.sendErrorReport(e.toString(), "OnResultOk", requestInfo);
            finishUpdate();
        }
    }

    @Override
    public void onFailure(String error, RequestInfo requestInfo) {
        settings.sendErrorReport(error, "OnError", requestInfo);
        finishUpdate();
    }

    @Override
    public void onFailureResult(String error, RequestInfo requestInfo) {
        settings.sendErrorReport(error, "OnErrorResult", requestInfo);
        finishUpdate();
    }

    @Override
    public void onMovieListResponse(String result, int what, RequestInfo requestInfo) {

        switch (what) {
            case 1:
                if (result.equals("\"No Record Found\"")) {
                    SyncPreferences.setMovieComplete(context, true);
                    SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getSongOffset(context))));
                    mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                    mSongFetchTask.execute();
                } else {
                    try {
                        jsonArray = new JSONArray(result);

                        // lastMovieId is the id of the 31st stored movie, read before
                        // deleteMovies(30) runs. It marks where newly returned movies meet the
                        // ones already stored. It stays 0 when 30 or fewer movies are stored.
                        lastMovieId = 0;
                        if (dbHelper.getMovies().size() > 30) {
                            try {
                                lastMovieId = ((Movie) dbHelper.getMovies().get(30)).getMovieId();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        dbHelper.deleteMovies(30);
                        boolean isMovieFound = false;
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

                                // Movies are saved only until the marker movie is reached. When
                                // lastMovieId is 0 there is no marker, so every movie in this
                                // response is saved. Example: with 20 stored movies, the whole
                                // response is saved and paging resumes at offset 30.
                                if (lastMovieId != 0 && movie.movieId == lastMovieId) {
                                    isMovieFound = true;
                                    break;
                                }

                                dbHelper.saveMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language,
                                        movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                            }
                        }
                        // The marker was not among the returned movies, so a second list with the
                        // arguments "10" and "40" is requested. Saving continues in case 4.
                        if (!isMovieFound) {
                            if (lastMovieId != 0) {
                                MovieListFetchTask mMovieListFetchTask = new MovieListFetchTask("10", "40", 4);
                                mMovieListFetchTask.listener = (MovieListFetchTask.MovieListFetchListener) UpdateSyncManager.this;
                                mMovieListFetchTask.execute();
                            } else {
                                // pageOffset is fixed at 30 on every path out of the list
                                // handlers. The what == 2 pages therefore always start there.
                                pageOffset = 30;
                                if (!settings.isNetworkAvailable()) {
                                    finishUpdate();
                                } else if (settings.isScreenOn2(context)) {
                                    finishUpdate();
                                } else if (!settings.isNetworkSlow()) {
                                    finishUpdate();
                                } else if (settings.isBatteryLow()) {
                                    finishUpdate();
                                } else {
                                    MovieFetchTask2 mMovieFetchTask2 = new MovieFetchTask2(settings.getPreferredBatchSize(), pageOffset, 2);
                                    mMovieFetchTask2.listener = UpdateSyncManager.this;
                                    mMovieFetchTask2.execute();
                                }
                            }
                        } else {
                            pageOffset = 30;
                            if (!settings.isNetworkAvailable()) {
                                finishUpdate();
                            } else if (settings.isScreenOn2(context)) {
                                finishUpdate();
                            } else if (!settings.isNetworkSlow()) {
                                finishUpdate();
                            } else if (settings.isBatteryLow()) {
                                finishUpdate();
                            } else {
                                MovieFetchTask2 mMovieFetchTask2 = new MovieFetchTask2(settings.getPreferredBatchSize(), pageOffset, 2);
                                mMovieFetchTask2.listener = UpdateSyncManager.this;
                                mMovieFetchTask2.execute();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        settings.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.UPDATE_NEW_DATA:", requestInfo);
                        finishUpdate();
                    }
                }
                break;
            // Saves movies from the extra list until the marker id appears. It then continues
            // paging from offset 30 whether or not the marker was found.
            case 4:
                try {
                    if (result.equals("\"No Record Found\"")) {
                        SyncPreferences.setMovieComplete(context, true);
                        SongFetchTask mSongFetchTask = new SongFetchTask(Integer.toString(dbHelper.getMovieIdAt(SyncPreferences.getSongOffset(context))));
                        mSongFetchTask.listener = (SongFetchTask.SongFetchListener) UpdateSyncManager.this;
                        mSongFetchTask.execute();
                    } else {
                        jsonArray = new JSONArray(result);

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

                                if (movie.movieId == lastMovieId)
                                    break;

                                dbHelper.saveMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language,
                                        movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                            }
                        }
                        pageOffset = 30;
                        if (!settings.isNetworkAvailable()) {
                            finishUpdate();
                        } else if (settings.isScreenOn2(context)) {
                            finishUpdate();
                        } else if (!settings.isNetworkSlow()) {
                            finishUpdate();
                        } else if (settings.isBatteryLow()) {
                            finishUpdate();
                        } else {
                            MovieFetchTask2 mMovieFetchTask2 = new MovieFetchTask2(settings.getPreferredBatchSize(), pageOffset, 2);
                            mMovieFetchTask2.listener = UpdateSyncManager.this;
                            mMovieFetchTask2.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    settings.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
                    finishUpdate();
                }
                break;
        }
    }

    @Override
    public void onMovieListError(String error, int what, RequestInfo requestInfo) {
        settings.sendErrorReport(error, "OnError", requestInfo);
        finishUpdate();
    }
}
