/*
 * Refreshes a local movie database in the background through one chain of network tasks: a movie
 * list, then pages of movies, then songs per stored movie, then dialogues per stored movie. Each
 * task gets this object as its listener, and each callback starts at most one next task, so the
 * steps run strictly one after another. Progress between runs lives in AppPreferences: a complete
 * flag for each phase, plus song and dialogue offsets that index the stored movies. Before most
 * steps the code requires that the network is available, utils.isNetworkSlow() is true, the screen
 * is off and the battery is not low; otherwise, or on an error, finishUpdate clears
 * AppConstants.isBackgroundUpdateRunning.
 */
package com.RenraTo.Aashiqui2.CustomClass;

import android.content.Context;
import android.text.Html;

import com.RenraTo.Aashiqui2.GetterSetter.DialogModel;
import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.RequestInfo;
import com.RenraTo.Aashiqui2.GetterSetter.Song;
import com.RenraTo.Aashiqui2.Utility.AppConstants;
import com.RenraTo.Aashiqui2.Utility.MiscUtils;
import com.RenraTo.Aashiqui2.listener.ResultCallback;
import com.RenraTo.Aashiqui2.database.MovieDatabase;
import com.RenraTo.Aashiqui2.task.DialogFetchTask;
import com.RenraTo.Aashiqui2.task.MovieFetchTask;
import com.RenraTo.Aashiqui2.task.MovieListFetchTask;
import com.RenraTo.Aashiqui2.task.SongFetchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundUpdater implements ResultCallback, SongFetchTask.SongFetchListener, DialogFetchTask.DialogFetchListener, MovieListFetchTask.MovieListFetchListener{
    private MiscUtils utils;
    /**
     * lastMovieId is the marker set in OnProcessFinish case 1 and read again in case 4. offset is
     * the start of the next movie page.
     */
    private int lastMovieId=0,offset=0;
    /**
     * jsonArray and jsonObject are reused by every parsing callback; this works because the chain
     * never has two responses being parsed at once.
     */
    private JSONArray jsonArray;
    private MovieDatabase database;
    private JSONObject jsonObject;
    Context context;
    private String logTag="BackGroundUpdateService";
    private Calendar calendar;
    private Date currentDate;
    private DateFormat dateFormat;
    /**
     * Captured once at construction, so the update time saved when dialogues finish is the moment
     * this run started.
     */
    private String timestamp;

    public BackgroundUpdater(Context context) {
        this.context=context;
        utils=new MiscUtils(context);
        database=new MovieDatabase(context);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(currentDate);
        // The chain starts only under all four device conditions; otherwise the running flag is
        // cleared right away and nothing is fetched.
        if (utils.isNetworkAvailable() &&
                !utils.isScreenOn2(context) && utils.isNetworkSlow()
                && !utils.isBatteryLow()) {
            // Asks for the movie list with "40" and "0", tagged with method 1, which
            // OnProcessFinish handles in case 1.
            MovieListFetchTask movieListFetchTask = new MovieListFetchTask("40", "0", 1);
            movieListFetchTask.listener = this;
            movieListFetchTask.execute();
        } else {
            finishUpdate();
        }

    }
    /**
     * Moves the song offset forward by one and fetches songs for the movie stored at that offset.
     * It hands over to dialogues when the offset reaches utils.getCacheSize() or no movie is
     * stored there. The increment comes first because the first song fetch, started from the movie
     * phase, uses the stored offset as it is. With an offset of 5, the first request is for movie
     * 5, and its response moves the offset to 6.
     */
    private void loadNextSong() {
        AppPreferences.setSongOffset(context, AppPreferences.getSongOffset(context) + 1);
        MiscUtils.logDebug(logTag,"SongOffset "+AppPreferences.getSongOffset(context));
        if (utils.isNetworkAvailable() &&
                 utils.isNetworkSlow()
                && !utils.isScreenOn2(context) && !utils.isBatteryLow()) {
            if (AppPreferences.getSongOffset(context) < utils.getCacheSize()) {
                int id = database.getMovieIdAt(AppPreferences.getSongOffset(context));
                // getMovieIdAt gives 0 when no movie is stored at that offset, which ends the song
                // phase early.
                if (id == 0) {
                    AppPreferences.setSongComplete(context, true);
                    // Dialogues begin at the stored dialogue offset without incrementing it,
                    // mirroring how songs begin.
                    DialogFetchTask fetchDialogueList = new DialogFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences.getDialogOffset(context))));
                    fetchDialogueList.listener = this;
                    fetchDialogueList.execute();
                } else {
                    // Despite their names, actors holds the movie's stored modified date and
                    // lyricists its song-update date.
                    String actors = database.getMovieModifiedDate(id);
                    String lyricists = database.getMovieUpdateSongDate(id);
                    // A movie with no stored songs is always fetched, whatever its dates.
                    if (database.getSongsOfMovie(id).size() > 0) {
                        // Songs are fetched again when either stored date differs
                        if (actors.equals(database.getSongsOfMovie(id).get(0).getModifiedDate()) && lyricists.equals(database.getSongsOfMovie(id).get(0).getUpdateSongDate())) {
                            // Unchanged movies are skipped by recursing, so a long run of
                            // unchanged movies is walked without any network call.
                            loadNextSong();
                        } else {
                            SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(id));
                            fetchSongList.listener = this;
                            fetchSongList.execute();
                        }
                    } else {
                        SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(id));
                        fetchSongList.listener = this;
                        fetchSongList.execute();
                    }
                }
            } else {
                // The offset has reached the cache size limit, so songs count as complete even if
                // stored movies remain.
                AppPreferences.setSongComplete(context, true);
                DialogFetchTask fetchDialogueList = new DialogFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences.getDialogOffset(context))));
                fetchDialogueList.listener = this;
                fetchDialogueList.execute();
            }
        } else {
            finishUpdate();
        }
    }

    /**
     * Same walk as loadNextSong for dialogues, bounded by utils.getBufferSize() instead of the
     * cache size. It is the last phase, so reaching the end finishes the run.
     */
    private void loadNextDialogue() {
        AppPreferences.setDialogOffset(context, AppPreferences.getDialogOffset(context)+ 1);
        MiscUtils.logDebug(logTag,"DialogOffset:"+AppPreferences.getDialogOffset(context));
        if (utils.isNetworkAvailable() && utils.isNetworkSlow() && !utils.isScreenOn2(context)
                && !utils.isBatteryLow())
        {
            if (AppPreferences.getDialogOffset(context)< utils.getBufferSize()) {
                int id = database.getMovieIdAt(AppPreferences.getDialogOffset(context));
                if (id == 0) {
                    AppPreferences.setDialogComplete(context, true);
                    // Key 4 records the timestamp taken in the constructor; only this path, where
                    // no movie is stored at the offset, saves it.
                    database.saveUpdateTime(4,timestamp);
                    finishUpdate();
                } else {
                    // category holds the movie's dialogues date. When it equals the first stored
                    // dialogue's modified date, the movie is skipped without fetching.
                    String category = database.getMovieDialoguesDate(id);
                    if (database.getDialogsOfMovie(id).size() > 0) {
                        if (category.equals(database.getDialogsOfMovie(id).get(0).getModifiedDate())) {
                            loadNextDialogue();
                        } else {
                            DialogFetchTask fetchDialogueList = new DialogFetchTask(Integer.toString(id));
                            fetchDialogueList.listener = this;
                            fetchDialogueList.execute();
                        }
                    } else {
                        DialogFetchTask fetchDialogueList = new DialogFetchTask(Integer.toString(id));
                        fetchDialogueList.listener = this;
                        fetchDialogueList.execute();
                    }
                }
            } else {
                // Stopping at the buffer limit marks dialogues complete but, unlike the id 0 path,
                // saves no update time.
                AppPreferences.setDialogComplete(context, true);
                finishUpdate();
            }
        } else {
            finishUpdate();
        }
    }
    /**
     * Only clears the shared running flag; the chain ends simply because no further task is
     * started.
     */
    public void finishUpdate() {
        AppConstants.isBackgroundUpdateRunning=false;
    }


    @Override
    public void onMoviesPage(String data,int action,int offset,int limit) {
        MovieFetchTask fetchTask;
        MovieDatabase movieDatabase=database;
        switch (action) {
            case 2:  try {
                // The server signals an empty page with this exact JSON string, quotes included.
                // Movies then count as complete and songs start at the stored song offset.
                if(data.equals("\"No Record Found\"")){
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(movieDatabase.getMovieIdAt(AppPreferences.getSongOffset(context))));
                    fetchSongList.listener = this;
                    fetchSongList.execute();
                }
                else {
                    jsonArray = new JSONArray(data);
                    // Existing rows in the range are removed first so a re-fetched page replaces
                    // them rather than adding to them.
                    movieDatabase.deleteMovieRange(offset, limit);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie model = new Movie();
                            model.movieId=jsonObject.optInt("MovieId");
                            model.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            model.releaseDate=jsonObject.optString("ReleaseDate");
                            model.actors=Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                            model.updateSongDate=jsonObject.optString("UpdateSongDate");
                            model.modifiedDate=jsonObject.optString("ModifiedDate");
                            model.plot=Html.fromHtml(jsonObject.optString("Plot")).toString();
                            model.director=Html.fromHtml(jsonObject.optString("Director")).toString();
                            model.language=Html.fromHtml(jsonObject.optString("Language")).toString();
                            model.country=Html.fromHtml(jsonObject.optString("Country")).toString();
                            model.awards=jsonObject.optString("Awards");
                            model.writer=Html.fromHtml(jsonObject.optString("Writer")).toString();
                            model.rated=jsonObject.optString("Rated");
                            model.runtime=jsonObject.optString("Runtime");
                            model.genre=Html.fromHtml(jsonObject.optString("Genre")).toString();
                            model.metascore=jsonObject.optString("Metascore");
                            model.imdbRating=jsonObject.optString("ImdbRating");
                            model.imdbVotes=jsonObject.optString("ImdbVotes");
                            model.wikiLink=jsonObject.optString("Wiki_Link");
                            model.updateDialoguesDate=jsonObject.optString("UpdateDialoguesDate");
                            movieDatabase.saveMovie(model.movieId, model.releaseDate, model.movieName, model.actors, model.updateSongDate,  model.modifiedDate,  model.plot, model.director,  model.language, model.country, model.awards, model.writer, model.rated, model.runtime, model.genre, model.metascore, model.imdbRating, model.imdbVotes, model.wikiLink, model.updateDialoguesDate);
                        }
                    }
                    // The parameters shadow the fields, so this.offset is needed here. Offset 30
                    // with limit 20 gives 50, the start of the next request.
                    this.offset = offset + limit;
                    if (utils.isNetworkAvailable() &&
                             utils.isNetworkSlow() && !utils.isScreenOn2(context) && !utils.isBatteryLow()) {
                        // The next page is requested only while the new offset is below
                        // utils.getMaxItems(); once it reaches that limit, movies count as
                        // complete.
                        if (this.offset < utils.getMaxItems()) {
                            fetchTask = new MovieFetchTask(utils.getPreferredBatchSize(), this.offset, 2);
                            fetchTask.listener = this;
                            fetchTask.execute();
                        } else {
                            AppPreferences.setMovieComplete(context, true);
                            SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(movieDatabase.getMovieIdAt(AppPreferences.getSongOffset(context))));
                            fetchSongList.listener = this;
                            fetchSongList.execute();
                        }
                    } else {
                        finishUpdate();
                    }

                }
            } catch (Exception e) {
                // Unlike the other callbacks, a failure here is only printed, not reported, before
                // the run ends.
                e.printStackTrace();
                finishUpdate();
            }
            break;
        }
    }

    @Override
    public void OnProcessFinish(String result, int method, RequestInfo requestInfo) {
        switch (method){
            case 1:
                // An empty list ends the movie phase at once; break skips the parsing below.
                if(result.equals("\"No Record Found\"")){
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences
                            .getSongOffset(context))));
                    fetchSongList.listener = this;
                    fetchSongList.execute();
                    break;
                }
                try {
                SongFetchTask fetchSongList;
                MovieFetchTask fetchTask;
                DialogFetchTask fetchDialogueList;
                jsonArray = new JSONArray(result);
                boolean match = false;
                // Id of the 31st stored movie; new movies are stored until it shows up again
                lastMovieId = 0;
                // The marker is read before trimMovies(30) runs, so it comes from the stored list
                // as it was before trimming. With 30 or fewer stored movies it stays 0.
                if (database.getAllMovies().size() > 30) {
                    try {
                        // If this lookup throws, the marker stays 0 and the list is handled as if
                        // none existed.
                        lastMovieId = database.getAllMovies().get(30).getMovieId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                database.trimMovies(30);
                Movie movie;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        movie = new Movie();
                        movie.movieId=jsonObject.optInt("MovieId");
                        movie.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        movie.releaseDate=jsonObject.optString("ReleaseDate");
                        movie.actors=Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        movie.updateSongDate=jsonObject.optString("UpdateSongDate");
                        movie.modifiedDate=jsonObject.optString("ModifiedDate");
                        movie.plot=Html.fromHtml(jsonObject.optString("Plot")).toString();
                        movie.director=Html.fromHtml(jsonObject.optString("Director")).toString();
                        movie.language=Html.fromHtml(jsonObject.optString("Language")).toString();
                        movie.country=Html.fromHtml(jsonObject.optString("Country")).toString();
                        movie.awards=jsonObject.optString("Awards");
                        movie.writer=Html.fromHtml(jsonObject.optString("Writer")).toString();
                        movie.rated=jsonObject.optString("Rated");
                        movie.runtime=jsonObject.optString("Runtime");
                        movie.genre=Html.fromHtml(jsonObject.optString("Genre")).toString();
                        movie.metascore=jsonObject.optString("Metascore");
                        movie.imdbRating=jsonObject.optString("ImdbRating");
                        movie.imdbVotes=jsonObject.optString("ImdbVotes");
                        movie.wikiLink=jsonObject.optString("Wiki_Link");
                        movie.updateDialoguesDate=jsonObject.optString("UpdateDialoguesDate");
                        // Saving stops at the marker. With no marker (0), every object in this
                        // list is saved.
                        if (lastMovieId != 0 && movie.movieId == lastMovieId) {
                            match = true;
                            break;
                        } else {
                            database.saveMovie(movie.movieId, movie.releaseDate, movie
                                    .movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie
                                    .country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie
                                    .imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                        }
                    }
                }
                // No match with a marker means the list ran out before reaching it, so more is
                // requested and handled as method 4. Without a marker there is never a match;
                // paging then continues from the stored count.
                if (!match) {
                    // The follow-up request uses "10", "40" and method tag 4, so its response goes
                    // to case 4 below, where saving again stops at the same marker.
                    if (lastMovieId != 0) {
                        MovieListFetchTask movieListFetchTask = new MovieListFetchTask("10", "40", 4);
                        movieListFetchTask.listener = this;
                        movieListFetchTask.execute();
                    } else {
                        // Without a marker, paging resumes after what is already stored: 25 stored
                        // movies mean the next page starts at offset 25.
                        offset = database.getAllMovies()
                                .size();
                        MiscUtils.logDebug(logTag, "MovieOffset:" + offset);
                        if (utils.isNetworkAvailable() &&
                                !utils.isScreenOn2(context) && utils.isNetworkSlow() && !utils.isBatteryLow()) {
                            fetchTask = new MovieFetchTask(utils.getPreferredBatchSize(), offset, 2);
                            fetchTask.listener = this;
                            fetchTask.execute();
                        } else {
                            finishUpdate();
                        }
                    }
                } else {
                    // The marker was found, so new movies are in. The first phase whose complete
                    // flag is unset is resumed: movie paging, then songs, then dialogues; if all
                    // are set the run ends.
                    if (AppPreferences.isMovieComplete(context)) {
                        if (AppPreferences.isSongComplete(context)) {
                            if (AppPreferences.isDialogComplete(context)) {
                                finishUpdate();
                            } else {
                                // Songs and dialogues are resumed here without rechecking the
                                // device conditions; their own loops check them on the next step.
                                fetchDialogueList = new DialogFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences
                                        .getDialogOffset(context))));
                                fetchDialogueList.listener = this;
                                fetchDialogueList.execute();
                            }
                        } else {
                            fetchSongList = new SongFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences
                                    .getSongOffset(context))));
                            fetchSongList.listener = this;
                            fetchSongList.execute();
                        }
                    } else {
                        // Paging restarts at offset 30, the same count that was passed to
                        // trimMovies.
                        offset = 30;
                        if (utils.isNetworkAvailable() &&
                                 !utils.isScreenOn2(context)
                                && utils.isNetworkSlow() && !utils.isBatteryLow()) {
                            fetchTask = new MovieFetchTask(utils.getPreferredBatchSize(), offset, 2);
                            fetchTask.listener = this;
                            fetchTask.execute();
                        } else {
                            finishUpdate();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Parse or database failures are reported with the request details, then the run
                // ends.
                utils.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.UPDATE_NEW_DATA:", requestInfo);
                finishUpdate();
            }
            break;
            case 4:  try {
                // Same handling as case 1 for an empty list: movies complete, songs start at the
                // stored offset.
                if(result.equals("\"No Record Found\"")){
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences.getSongOffset(context))));
                    fetchSongList.listener = this;
                    fetchSongList.execute();
                }
                else {
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie model=new Movie();
                            model.movieId=jsonObject.optInt("MovieId");
                            model.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            model.releaseDate=jsonObject.optString("ReleaseDate");
                            model.actors=Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                            model.updateSongDate=jsonObject.optString("UpdateSongDate");
                            model.modifiedDate=jsonObject.optString("ModifiedDate");
                            model.plot=Html.fromHtml(jsonObject.optString("Plot")).toString();
                            model.director=Html.fromHtml(jsonObject.optString("Director")).toString();
                            model.language=Html.fromHtml(jsonObject.optString("Language")).toString();
                            model.country=Html.fromHtml(jsonObject.optString("Country")).toString();
                            model.awards=jsonObject.optString("Awards");
                            model.writer=Html.fromHtml(jsonObject.optString("Writer")).toString();
                            model.rated=jsonObject.optString("Rated");
                            model.runtime=jsonObject.optString("Runtime");
                            model.genre=Html.fromHtml(jsonObject.optString("Genre")).toString();
                            model.metascore=jsonObject.optString("Metascore");
                            model.imdbRating=jsonObject.optString("ImdbRating");
                            model.imdbVotes=jsonObject.optString("ImdbVotes");
                            model.wikiLink=jsonObject.optString("Wiki_Link");
                            model.updateDialoguesDate=jsonObject.optString("UpdateDialoguesDate");
                            // Saving stops at the marker id. Whether or not the marker appears in
                            // this list, the chain continues below.
                            if (lastMovieId != model.movieId) {
                                database.saveMovie(model.movieId, model.releaseDate,
                                        model.movieName, model.actors, model.updateSongDate,  model.modifiedDate,  model.plot, model.director,  model.language,
                                        model.country, model.awards, model.writer, model.rated, model.runtime, model.genre, model.metascore, model.imdbRating,
                                        model.imdbVotes, model.wikiLink, model.updateDialoguesDate);
                            } else {
                                break;
                            }
                        }
                    }
                    // Here the device conditions are checked before any phase resumes, and the
                    // phase order matches case 1.
                    if (utils.isNetworkAvailable() &&
                             !utils.isScreenOn2(context) && utils.isNetworkSlow() && !utils.isBatteryLow()) {
                        if (AppPreferences.isMovieComplete(context)) {
                            if (AppPreferences.isSongComplete(context)) {
                                if (AppPreferences.isDialogComplete(context)) {
                                    finishUpdate();
                                } else {
                                    DialogFetchTask fetchDialogueList = new DialogFetchTask(Integer.toString
                                            (database.getMovieIdAt(AppPreferences.getDialogOffset(context))));
                                    fetchDialogueList.listener = this;
                                    fetchDialogueList.execute();
                                }
                            } else {
                                SongFetchTask fetchSongList = new SongFetchTask(Integer.toString(database.getMovieIdAt(AppPreferences.getSongOffset(context))));
                                fetchSongList.listener = this;
                                fetchSongList.execute();
                            }
                        } else {
                            // As in case 1, incomplete movies resume paging from offset 30.
                            offset = 30;
                            MovieFetchTask fetchTask = new MovieFetchTask(utils.getPreferredBatchSize(), offset, 2);
                            fetchTask.listener = this;
                            fetchTask.execute();
                        }
                    } else {
                        finishUpdate();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                utils.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",
                        requestInfo);
                finishUpdate();
            }
            break;
        }
    }

    @Override
    public void OnProcessError(String data, int method, RequestInfo requestInfo) {
        utils.sendErrorReport(data,"OnError",requestInfo);
        finishUpdate();
    }


    @Override
    public void onSongsResponse(String data,RequestInfo requestInfo) {
        try {
            if(data.contains("No Record Found")){
                loadNextSong();
            }
            else{
                jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Song model=new Song();
                        model.songId=jsonObject.optInt("SongId");
                        model.movieId=jsonObject.optInt("MovieId");
                        model.songName=Html.fromHtml(jsonObject.optString("SongName")).toString();
                        model.lyrics=jsonObject.optString("Lyrics");
                        model.artist=Html.fromHtml(jsonObject.optString("Artist")).toString();
                        model.releaseDate=jsonObject.optString("ReleaseDate");
                        // The song's own dates are parsed, but the database calls below store the
                        // movie's dates from getMovieModifiedDate and getMovieUpdateSongDate.
                        // Those are the values loadNextSong compares, so an unchanged movie is
                        // skipped on later passes.
                        model.modifiedDate=jsonObject.optString("ModifiedDate");
                        model.updateSongDate=jsonObject.optString("UpdateSongDate");
                        model.lastModifiedDate=jsonObject.optString("ModifiedDate");
                        model.actors=Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        model.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        model.language=jsonObject.optString("Language");
                        model.music=jsonObject.optString("Music");
                        // Insert only when no existing row was updated
                        int songId = database.updateSong(model.songId, model.movieId, model.songName, model.releaseDate,
                                model.artist, model.lyrics, database.getMovieModifiedDate(model
                                        .movieId), database.getMovieUpdateSongDate(model.movieId), model.lastModifiedDate, model.actors, model
                                        .movieName, model.language, model.music);
                        // updateSong returns 0 when no row matched this song.
                        if (songId == 0) {
                            database.insertSong(model.songId, model.movieId, model.songName, model.releaseDate,
                                    model.artist, model.lyrics, database.getMovieModifiedDate(model
                                            .movieId), database.getMovieUpdateSongDate(model.movieId), model.lastModifiedDate, model.actors, model
                                            .movieName, model.language, model.music);
                        }
                    }
                }
                // Each saved movie advances the song offset by one, so the phase walks stored
                // movies in order.
                loadNextSong();
            }
        }catch (Exception e){
            // A failure ends the run without advancing the offset, so the next run fetches this
            // movie's songs again.
            utils.sendErrorReport(e.toString(),"OnProcessFinish", requestInfo);
            e.printStackTrace();
            finishUpdate();
        }
    }


    @Override
    public void onDialoguesResponse(String data,RequestInfo requestInfo) {
        try {
            if(data.contains("No Record Found")){
                loadNextDialogue();
            }
            else{
                jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        DialogModel model=new DialogModel();
                        model.dialogId=jsonObject.optInt("Dia_Id");
                        model.movieId=jsonObject.optInt("MovieId");
                        model.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        model.movieType=jsonObject.optString("MovieType");
                        model.dialoguesHindi=Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        model.dialoguesEnglish=Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        model.star=Html.fromHtml(jsonObject.optString("Star")).toString();
                        model.category=Html.fromHtml(jsonObject.optString("Category")).toString();
                        model.modifiedDate =jsonObject.optString("ModifiedDate");
                        model.releaseDate =jsonObject.optString("Release_Date");
                        // Insert only when no existing row was updated
                        int dialogId = database.updateDialog(model.dialogId, model.movieId, model.movieName, model.dialoguesHindi,
                                model.getDialoguesEnglish(), model.star, model.category, model.modifiedDate, model
                                        .releaseDate);
                        // A return of 0 means updateDialog matched no existing row.
                        if (dialogId == 0) {
                            database.insertDialog(model.dialogId, model.movieId, model.movieName, model.dialoguesHindi,
                                    model.getDialoguesEnglish(), model.star, model.category, model.modifiedDate, model
                                            .releaseDate);
                        }
                    }
                }
                // Reached only after the whole array is saved; a parse failure above skips this
                // and ends the run.
                loadNextDialogue();
            }
        }catch (Exception e){
            e.printStackTrace();
            utils.sendErrorReport(e.toString(),"OnResultOk",requestInfo);
            finishUpdate();
        }
    }


    @Override
    public void onError(String data,RequestInfo requestInfo) {
        utils.sendErrorReport(data,"OnError",requestInfo);
        finishUpdate();
    }

    @Override
    public void onErrorResult(String data,RequestInfo requestInfo) {
        utils.sendErrorReport(data,"OnErrorResult",requestInfo);
        finishUpdate();
    }
}
