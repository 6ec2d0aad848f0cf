/*
 * Runs a chain of background downloads that fills the local database in three phases: movie pages,
 * then songs for each stored movie, then dialogues for each stored movie. Each callback parses its
 * response, writes rows through DatabaseHelper and starts the next task with this object as
 * listener, so control passes from callback to callback instead of through a loop. Progress is
 * kept across instances in PreferenceStore as a song offset, a dialogue offset and one completion
 * flag per phase. Every step first checks the same four GeneralUtils conditions, and the stopping
 * branches write ApiConfig.isDebugMode = false.
 */
package com.RenraTo.HindiSongsLyrics.CustomClass;

import android.content.Context;
import android.text.Html;

import com.RenraTo.HindiSongsLyrics.GetterSetter.DialogModel;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.PagingState;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;
import com.RenraTo.HindiSongsLyrics.listener.TaskCallback;
import com.RenraTo.HindiSongsLyrics.task.ApiRequestTask;
import com.RenraTo.HindiSongsLyrics.task.DialoguesByMovieTask;
import com.RenraTo.HindiSongsLyrics.task.MoviesPageTask;
import com.RenraTo.HindiSongsLyrics.task.SongListFetcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundDataUpdater implements TaskCallback, SongListFetcher.FetchListener, DialoguesByMovieTask.DialoguesListener, ApiRequestTask.ApiTaskListener{

    /**
     * Used for every PreferenceStore read and write and for the screen check.
     */
    Context context;
    private GeneralUtils utils;
    private DatabaseHelper database;
    /**
     * calendar, currentDate and dateFormat are used only here in construction to build timestamp,
     * so the time that fetchNextDialogue saves is when this instance was created.
     */
    private Calendar calendar;
    private Date currentDate;
    private DateFormat dateFormat;
    private String timestamp;
    /**
     * Scratch fields shared by all parse handlers; each handler reassigns them before reading, so
     * nothing carries over from one response to the next.
     */
    private JSONArray resultArray ;
    private JSONObject currentItem;
    /**
     * The movie id at which insertion stops. It is written by onRequestResult case 1 and read
     * again by case 4, and 0 means no movie was remembered.
     */
    private int stopMovieId = 0;
    /**
     * Start offset for the next MoviesPageTask.
     */
    private int nextOffset = 0;
    private String logTag = "BackGroundUpdateService";

    public BackgroundDataUpdater(Context context) {
        this.context = context;
        utils = new GeneralUtils(context);
        database = new DatabaseHelper(context);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(currentDate);

        // All four checks must pass to start the chain; otherwise nothing is requested and the
        // flag is cleared.
        if (utils.isNetworkAvailable()&&!utils.isScreenOn4(context)&&utils.isConnectionSlow()&&!utils.isBatteryLow()) {
            // The third argument, 1 here and 4 in the follow-up request, matches the case labels
            // that onRequestResult switches on.
            ApiRequestTask apiRequestTask = new ApiRequestTask("40","0",1);
            apiRequestTask.listener = this;
            apiRequestTask.execute();
        }else {
            ApiConfig.isDebugMode = false;
        }
    }

    /**
     * Advances the stored song offset, then downloads songs for the movie at the new offset.
     * Because the increment comes first, the movie at the old offset counts as done. Example:
     * offset 3 becomes 4, and the movie at 4 is looked up.
     */
    private void fetchNextSong(){

        PreferenceStore.setSongOffset(context,PreferenceStore.getSongOffset(context)+1);
        GeneralUtils.logDebug(logTag,"SongOffset "+PreferenceStore.getSongOffset(context));

        if (utils.isNetworkAvailable()&&utils.isConnectionSlow()&&!utils.isScreenOn4(context) && !utils.isBatteryLow()){

            // At getBufferSize the song phase ends even if more movies are stored, and dialogues
            // start with the movie at the current dialogue offset.
            if (PreferenceStore.getSongOffset(context) < utils.getBufferSize()){
                int id = database.getIdAtOffset(PreferenceStore.getSongOffset(context));

                // An id of 0 from getIdAtOffset is taken as running past the stored movies, which
                // also ends the song phase.
                if (id == 0){

                    PreferenceStore.setSongCompleteFlag(context,true);
                    // The dialogue offset is used as is here; only fetchNextDialogue advances it.
                    DialoguesByMovieTask task = new DialoguesByMovieTask(Integer.toString(database.getIdAtOffset(PreferenceStore.getDialogOffset(context))));
                    task.listener = this;
                    task.execute();

                }else {
                    String id_name = database.getNameById(id);
                    String id_url = database.getImageById(id);
                    int size = database.getSongsById(id).size();

                    if (size>0){
                        // Only a match of both the movie's stored name and image against its
                        // first stored song counts as up to date, and the download is skipped.
                        if (id_name.equals(database.getSongsById(id).get(0).getLyricsUrl())&&
                                id_url.equals(database.getSongsById(id).get(0).getImageUrl())){
                            // Each skip recurses and advances the offset again, which continues
                            // until getBufferSize is reached or an id of 0 comes back.
                            fetchNextSong();
                        }else {
                            SongListFetcher task = new SongListFetcher(Integer.toString(id));
                            task.listener = this;
                            task.execute();
                        }

                    }else {
                        // A movie with no stored songs is always downloaded.
                        SongListFetcher task = new SongListFetcher(Integer.toString(id));
                        task.listener = this;
                        task.execute();
                    }

                }
            }else {
                PreferenceStore.setSongCompleteFlag(context,true);
                DialoguesByMovieTask task = new DialoguesByMovieTask(Integer.toString(database.getIdAtOffset(PreferenceStore.getDialogOffset(context))));
                task.listener = this;
                task.execute();
            }

        }else {
            ApiConfig.isDebugMode = false;
        }
    }

    /**
     * Follows the same pattern as fetchNextSong for the dialogue offset, capped by getFileLimit.
     * This is the last phase, so its end stops the chain instead of starting another.
     */
    private void fetchNextDialogue(){

        PreferenceStore.setDialogOffset(context,PreferenceStore.getDialogOffset(context)+1);
        GeneralUtils.logDebug(logTag,"DialogOffset:"+PreferenceStore.getDialogOffset(context));

        if (utils.isNetworkAvailable()&&utils.isConnectionSlow()&&!utils.isScreenOn4(context)&&!utils.isBatteryLow()){

            if (PreferenceStore.getDialogOffset(context) < utils.getFileLimit()){

                int id = database.getIdAtOffset(PreferenceStore.getDialogOffset(context));

                if (id == 0){

                    PreferenceStore.setDialogCompleteFlag(context,true);
                    // Only this branch stores timestamp; reaching getFileLimit below completes the
                    // phase without saving it.
                    database.saveUpdateTimestamp(4, timestamp);
                    ApiConfig.isDebugMode = false;

                }else {

                    String id_name = database.getDialogNameById(id);
                    int size = database.getDialoguesById(id).size();

                    if (size>0){
                        // Compares the stored dialogue name with getAudioUrl() of the first stored
                        // dialogue; onDialoguesResult sets a dialogue's audioUrl from the
                        // response's ModifiedDate before inserting it.
                        if (id_name.equals(database.getDialoguesById(id).get(0).getAudioUrl())){
                            fetchNextDialogue();
                        }else {
                            DialoguesByMovieTask  task = new DialoguesByMovieTask(Integer.toString(id));
                            task.listener = this;
                            task.execute();
                        }

                    }else {
                        DialoguesByMovieTask  task = new DialoguesByMovieTask(Integer.toString(id));
                        task.listener = this;
                        task.execute();
                    }

                }
            }else {
                PreferenceStore.setDialogCompleteFlag(context,true);
                ApiConfig.isDebugMode = false;
            }

        }else {
            ApiConfig.isDebugMode = false;
        }
    }

    /**
     * Only clears the flag. It holds no reference to a running task, so a request already started
     * still reports back to this object.
     */
    public void stopUpdate(){
        ApiConfig.isDebugMode = false;
    }

    @Override
    public void onApiResult(String response, int requestStatus, int errorCode, int count) {
        switch (requestStatus){
            case 2:
                try {
                    // The whole response equal to a quoted JSON string ends the movie phase, and
                    // songs begin at the current song offset without advancing it.
                    if (response.equals("\"No Record Found\"")){
                        PreferenceStore.setMovieCompleteFlag(context,true);
                        SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                        task.listener = this;
                        task.execute();
                    }else {

                        // new JSONArray throws on anything that is not an array, and the catch
                        // below then ends the chain.
                        resultArray = new JSONArray(response);
                        database.setMoviePage(errorCode,count);
                        for (int i = 0; i< resultArray.length(); i++){
                            currentItem = resultArray.getJSONObject(i);
                            if (currentItem != null){
                                //extract data from json

                                Movie movie = new Movie();

                                // optInt and optString return 0 or an empty string for a missing
                                // key instead of throwing, so items with missing fields are still
                                // inserted. Text fields go through Html.fromHtml(...).toString()
                                // to drop markup; the rest are stored raw.
                                movie.movieId             = currentItem.optInt("MovieId");
                                movie.movieName        = Html.fromHtml(currentItem.optString("MovieName")).toString();
                                movie.releaseDate       = currentItem.optString("ReleaseDate");
                                movie.actors         = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                                movie.updateSongDate         = currentItem.optString("UpdateSongDate");
                                movie.modifiedDate       = currentItem.optString("ModifiedDate");
                                movie.plot    = Html.fromHtml(currentItem.optString("Plot")).toString();
                                movie.director           = Html.fromHtml(currentItem.optString("Director")).toString();
                                movie.language               = Html.fromHtml(currentItem.optString("Language")).toString();
                                movie.country             = Html.fromHtml(currentItem.optString("Country")).toString();
                                movie.awards               = currentItem.optString("Awards");
                                movie.writer              = Html.fromHtml(currentItem.optString("Writer")).toString();
                                movie.rated             = currentItem.optString("Rated");
                                movie.runtime                 = currentItem.optString("Runtime");
                                movie.genre              = Html.fromHtml(currentItem.optString("Genre")).toString();
                                movie.metascore           = currentItem.optString("Metascore");
                                movie.imdbRating            = currentItem.optString("ImdbRating");
                                movie.imdbVotes           = currentItem.optString("ImdbVotes");
                                movie.wikiLink             = currentItem.optString("Wiki_Link");
                                movie.updateDialoguesDate                 = currentItem.optString("UpdateDialoguesDate");

                                //insert data into db
                                database.insertMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );

                            }

                        }

                        // Example: errorCode 30 and count 20 give nextOffset 50. If 50 is below
                        // getMaxCacheSize, the page at 50 is requested; otherwise the movie phase
                        // completes and songs begin.
                        nextOffset = errorCode + count;
                        if (utils.isNetworkAvailable()&&utils.isConnectionSlow()&&!utils.isScreenOn4(context)&&!utils.isBatteryLow()){

                            if (nextOffset < utils.getMaxCacheSize()){

                                MoviesPageTask  task = new MoviesPageTask(utils.getBatchSize(),nextOffset,2);
                                task.listener = this;
                                task.execute();

                            }else {
                                PreferenceStore.setMovieCompleteFlag(context,true);
                                SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                                task.listener = this;
                                task.execute();
                            }

                        }else {
                            ApiConfig.isDebugMode = false;
                        }

                    }

                }catch (Exception e){
                    // Any failure while parsing or inserting ends the chain here, and items
                    // already inserted stay in the database.
                    e.printStackTrace();
                    ApiConfig.isDebugMode = false;
                }

                break;
        }
    }

    @Override
    public void onSongsResult(String response, PagingState state) {
        try {
            // Uses contains, unlike the exact match in the movie handlers, and moves on to the
            // next movie without writing anything.
            if (response.contains("No Record Found")){
                fetchNextSong();
            }else {
                resultArray = new JSONArray(response);

                for (int i=0; i<resultArray.length(); i++){
                    currentItem = resultArray.getJSONObject(i);
                    if (currentItem != null){
                        //extract data from json

                        Song song = new Song();

                        song.duration       = currentItem.optInt("SongId");
                        // releaseYear receives the response's MovieId and is then used as the
                        // movie id for the getNameById and getImageById lookups in the insert
                        // call.
                        song.releaseYear    = currentItem.optInt("MovieId");
                        song.title          = Html.fromHtml(currentItem.optString("SongName")).toString();
                        song.actor          = currentItem.optString("Lyrics");
                        song.singer         = Html.fromHtml(currentItem.optString("Artist")).toString();
                        song.movie          = currentItem.optString("ReleaseDate");
                        song.lyricsUrl      = currentItem.optString("ModifiedDate");
                        song.imageUrl       = currentItem.optString("UpdateSongDate");
                        song.category       = currentItem.optString("ModifiedDate");
                        song.audioUrl       = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                        song.language       = Html.fromHtml(currentItem.optString("MovieName")).toString();
                        song.lyrics         = currentItem.optString("Language");
                        song.genre          = currentItem.optString("Music");

                        //insert data into db
                        if (database.insertSong(song.duration,song.releaseYear,song.title, song.movie,song.singer,song.actor,
                                database.getNameById(song.releaseYear), database.getImageById(song.releaseYear), song.category,
                                song.audioUrl,song.language,song.lyrics, song.genre) == 0){

                            // A 0 result from insertSong leads to updateSong with the same
                            // arguments, so the item is still written.
                            database.updateSong(song.duration,song.releaseYear,song.title, song.movie,song.singer,song.actor,
                                    database.getNameById(song.releaseYear), database.getImageById(song.releaseYear), song.category,
                                    song.audioUrl,song.language,song.lyrics, song.genre);

                        }

                    }
                }

                // The next movie is fetched only after every item in this response has been
                // written.
                fetchNextSong();

            }
        }catch (Exception e){
            // The song offset is not advanced on failure, so a later SongListFetcher built from
            // getSongOffset asks for the same movie again.
            utils.sendErrorReport(e.toString(),"OnProcessFinish",state);
            e.printStackTrace();
            ApiConfig.isDebugMode = false;
        }
    }

    @Override
    public void onSongsError(String stringError, PagingState state) {
        // No new task is started, so the chain stops here.
        utils.sendErrorReport(stringError,"OnError",state);
        ApiConfig.isDebugMode = false;
    }

    @Override
    public void onDialoguesResult(String response, PagingState state) {
        try {
            if (response.contains("No Record Found")){
                fetchNextDialogue();
            }else {
                resultArray = new JSONArray(response);

                for (int i=0; i<resultArray.length(); i++){
                    currentItem = resultArray.getJSONObject(i);
                    if (currentItem != null){
                        //extract data from json

                        DialogModel dialog = new DialogModel();

                        dialog.index        = currentItem.optInt("Dia_Id");
                        // year receives the response's MovieId. The other fields keep the names
                        // they have, whatever response key fills them.
                        dialog.year         = currentItem.optInt("MovieId");
                        dialog.title        = Html.fromHtml(currentItem.optString("MovieName")).toString();
                        dialog.subtitle     = currentItem.optString("MovieType");
                        dialog.actor        = Html.fromHtml(currentItem.optString("Dialogues_Hindi")).toString();
                        dialog.singer       = Html.fromHtml(currentItem.optString("Dialogues_English")).toString();
                        dialog.movie        = Html.fromHtml(currentItem.optString("Star")).toString();
                        dialog.lyrics       = Html.fromHtml(currentItem.optString("Category")).toString();
                        dialog.audioUrl     = currentItem.optString("ModifiedDate");
                        dialog.category     = currentItem.optString("Release_Date");

                        //insert data into db
                        if (database.insertDialogue(dialog.index,dialog.year,dialog.title,dialog.actor,
                                dialog.getSinger(), dialog.movie, dialog.lyrics, dialog.audioUrl, dialog.category)==0){

                            // As with songs, a 0 result from insertDialogue falls back to
                            // updateDialogue with the same arguments.
                            database.updateDialogue(dialog.index,dialog.year,dialog.title,dialog.actor,
                                    dialog.getSinger(), dialog.movie, dialog.lyrics, dialog.audioUrl, dialog.category);

                        }

                    }
                }

                // Advances to the next movie's dialogues only after the whole response has been
                // written.
                fetchNextDialogue();
            }

        }catch (Exception e){
            e.printStackTrace();
            // The dialogue offset is not advanced, so a later request built from getDialogOffset
            // retries the same movie.
            utils.sendErrorReport(e.toString(),"OnResultOk", state);
            ApiConfig.isDebugMode = false;
        }
    }

    /**
     * Stops the chain by issuing no further request. Like the other error handlers, it sets
     * ApiConfig.isDebugMode to false.
     */
    @Override
    public void onDialoguesError(String stringError, PagingState state) {
        utils.sendErrorReport(stringError,"OnErrorResult",state);
        ApiConfig.isDebugMode = false;
    }

    @Override
    public void onRequestResult(String response, int status, PagingState state) {
        switch (status){
            case 1:
                if (response.equals("\"No Record Found\"")){
                    PreferenceStore.setMovieCompleteFlag(context,true);
                    SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                    task.listener = this;
                    task.execute();
                }else {
                    try {
                        resultArray = new JSONArray(response);

                        // Reset so that a value from an earlier response never carries over; it
                        // stays 0 when 30 or fewer movies are stored.
                        stopMovieId = 0;
                        boolean stopNext = false;

                        //movie id at index 30, if there is one
                        if (database.getMovies().size()>30){

                            try {
                                // A failure here is caught locally, so stopMovieId stays 0 and
                                // parsing goes on.
                                stopMovieId = database.getMovies().get(30).getMovieId();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        // stopMovieId is read before trimMovies(30) runs, so it comes from the
                        // list as it was before that call.
                        database.trimMovies(30);

                        for (int i = 0; i<resultArray.length(); i++){

                            currentItem = resultArray.getJSONObject(i);
                            if (currentItem != null){

                                //extract data from json

                                Movie movie = new Movie();

                                movie.movieId             = currentItem.optInt("MovieId");
                                movie.movieName        = Html.fromHtml(currentItem.optString("MovieName")).toString();
                                movie.releaseDate       = currentItem.optString("ReleaseDate");
                                movie.actors         = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                                movie.updateSongDate         = currentItem.optString("UpdateSongDate");
                                movie.modifiedDate       = currentItem.optString("ModifiedDate");
                                movie.plot    = Html.fromHtml(currentItem.optString("Plot")).toString();
                                movie.director           = Html.fromHtml(currentItem.optString("Director")).toString();
                                movie.language               = Html.fromHtml(currentItem.optString("Language")).toString();
                                movie.country             = Html.fromHtml(currentItem.optString("Country")).toString();
                                movie.awards               = currentItem.optString("Awards");
                                movie.writer              = Html.fromHtml(currentItem.optString("Writer")).toString();
                                movie.rated             = currentItem.optString("Rated");
                                movie.runtime                 = currentItem.optString("Runtime");
                                movie.genre              = Html.fromHtml(currentItem.optString("Genre")).toString();
                                movie.metascore           = currentItem.optString("Metascore");
                                movie.imdbRating            = currentItem.optString("ImdbRating");
                                movie.imdbVotes           = currentItem.optString("ImdbVotes");
                                movie.wikiLink             = currentItem.optString("Wiki_Link");
                                movie.updateDialoguesDate                 = currentItem.optString("UpdateDialoguesDate");

                                // With stopMovieId 0, every item is inserted. Example: remembered
                                // id 512 and response ids 700, 650, 512 insert 700 and 650.
                                if (stopMovieId != 0 && movie.movieId == stopMovieId){

                                    //stop inserting once the remembered movie is reached
                                    stopNext= true;
                                    break;
                                }else {
                                    //insert data into db
                                    database.insertMovie(
                                            movie.movieId,
                                            movie.releaseDate,
                                            movie.movieName,
                                            movie.actors,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot,
                                            movie.director,
                                            movie.language,
                                            movie.country,
                                            movie.awards,
                                            movie.writer,
                                            movie.rated,
                                            movie.runtime,
                                            movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate
                                    );

                                }
                            }

                        }

                        // The remembered movie appeared, so the flags pick the first unfinished
                        // phase in the order movies, songs, dialogues; when all three are set the
                        // chain ends.
                        if (stopNext){

                            if (PreferenceStore.getMovieCompleteFlag(context)){

                                if (PreferenceStore.getSongCompleteFlag(context)){

                                    if (PreferenceStore.getDialogCompleteFlag(context)){

                                        ApiConfig.isDebugMode = false;

                                    }else {

                                        DialoguesByMovieTask  task = new DialoguesByMovieTask(Integer.toString(database.getIdAtOffset(PreferenceStore.getDialogOffset(context))));
                                        task.listener = this;
                                        task.execute();

                                    }
                                }else {
                                    SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                                    task.listener = this;
                                    task.execute();
                                }
                            }else {

                                // Movies are unfinished, so paging resumes at offset 30 with
                                // getBatchSize items.
                                nextOffset = 30;

                                if (utils.isNetworkAvailable()&&!utils.isScreenOn4(context) && utils.isConnectionSlow()&&!utils.isBatteryLow()){

                                    MoviesPageTask task = new MoviesPageTask(utils.getBatchSize(),nextOffset,2);
                                    task.listener = this;
                                    task.execute();

                                }else {
                                    ApiConfig.isDebugMode = false;
                                }
                            }

                        }else {

                            // A movie was remembered but did not appear in this response, so a
                            // second request goes out with status 4 and is handled by case 4
                            // below.
                            if (stopMovieId != 0){

                                ApiRequestTask  task = new ApiRequestTask("10","40",4);
                                task.listener = this;
                                task.execute();

                            }else {

                                // Reached when no movie was remembered. Paging continues
                                // from the number of stored movies.
                                nextOffset = database.getMovies().size();
                                GeneralUtils.logDebug(logTag,"MovieOffset:"+nextOffset);

                                if (utils.isNetworkAvailable()&&!utils.isScreenOn4(context) && utils.isConnectionSlow()&&!utils.isBatteryLow()){

                                    MoviesPageTask task = new MoviesPageTask(utils.getBatchSize(),nextOffset,2);
                                    task.listener = this;
                                    task.execute();
                                }else {
                                    ApiConfig.isDebugMode = false;
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        // The report tag names the branch, so failures from case 1 and case 4 can
                        // be told apart.
                        utils.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.UPDATE_NEW_DATA:",state);
                        ApiConfig.isDebugMode = false;
                    }
                }

                break;

            case 4:

                try {
                    // The same end-of-movies response as in case 1: the movie phase is marked
                    // complete and songs start.
                    if (response.equals("\"No Record Found\"")){
                        PreferenceStore.setMovieCompleteFlag(context,true);
                        SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                        task.listener = this;
                        task.execute();
                    }else {
                        resultArray = new JSONArray(response);

                        for (int i= 0; i<resultArray.length(); i++){

                            currentItem = resultArray.getJSONObject(i);
                            if (currentItem != null){

                                //extract data from json

                                Movie movie = new Movie();

                                movie.movieId             = currentItem.optInt("MovieId");
                                movie.movieName        = Html.fromHtml(currentItem.optString("MovieName")).toString();
                                movie.releaseDate       = currentItem.optString("ReleaseDate");
                                movie.actors         = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                                movie.updateSongDate         = currentItem.optString("UpdateSongDate");
                                movie.modifiedDate       = currentItem.optString("ModifiedDate");
                                movie.plot    = Html.fromHtml(currentItem.optString("Plot")).toString();
                                movie.director           = Html.fromHtml(currentItem.optString("Director")).toString();
                                movie.language               = Html.fromHtml(currentItem.optString("Language")).toString();
                                movie.country             = Html.fromHtml(currentItem.optString("Country")).toString();
                                movie.awards               = currentItem.optString("Awards");
                                movie.writer              = Html.fromHtml(currentItem.optString("Writer")).toString();
                                movie.rated             = currentItem.optString("Rated");
                                movie.runtime                 = currentItem.optString("Runtime");
                                movie.genre              = Html.fromHtml(currentItem.optString("Genre")).toString();
                                movie.metascore           = currentItem.optString("Metascore");
                                movie.imdbRating            = currentItem.optString("ImdbRating");
                                movie.imdbVotes           = currentItem.optString("ImdbVotes");
                                movie.wikiLink             = currentItem.optString("Wiki_Link");
                                movie.updateDialoguesDate                 = currentItem.optString("UpdateDialoguesDate");

                                // There is no zero guard as in case 1, but case 1 requests status
                                // 4 only when stopMovieId is nonzero.
                                if (movie.movieId == stopMovieId){
                                    break;

                                }else {

                                    //insert data into db
                                    database.insertMovie(
                                            movie.movieId,
                                            movie.releaseDate,
                                            movie.movieName,
                                            movie.actors,
                                            movie.updateSongDate,
                                            movie.modifiedDate,
                                            movie.plot,
                                            movie.director,
                                            movie.language,
                                            movie.country,
                                            movie.awards,
                                            movie.writer,
                                            movie.rated,
                                            movie.runtime,
                                            movie.genre,
                                            movie.metascore,
                                            movie.imdbRating,
                                            movie.imdbVotes,
                                            movie.wikiLink,
                                            movie.updateDialoguesDate
                                    );

                                }
                            }
                        }

                        // Case 4 checks the four conditions before its whole flag cascade, while
                        // case 1 checks them only before paging.
                        if (utils.isNetworkAvailable()&&!utils.isScreenOn4(context) && utils.isConnectionSlow()&&!utils.isBatteryLow()){

                            if (PreferenceStore.getMovieCompleteFlag(context)){

                                if (PreferenceStore.getSongCompleteFlag(context)){

                                    if (PreferenceStore.getDialogCompleteFlag(context)){

                                        ApiConfig.isDebugMode = false;

                                    }else {

                                        DialoguesByMovieTask  task = new DialoguesByMovieTask(Integer.toString(database.getIdAtOffset(PreferenceStore.getDialogOffset(context))));
                                        task.listener = this;
                                        task.execute();

                                    }
                                }else {
                                    SongListFetcher task = new SongListFetcher(Integer.toString(database.getIdAtOffset(PreferenceStore.getSongOffset(context))));
                                    task.listener = this;
                                    task.execute();
                                }
                            }else {

                                // As in case 1, unfinished movies resume paging at offset 30.
                                nextOffset = 30;
                                MoviesPageTask task = new MoviesPageTask(utils.getBatchSize(),nextOffset,2);
                                task.listener = this;
                                task.execute();
                            }

                        }else {
                            ApiConfig.isDebugMode = false;
                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    utils.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",state);
                    ApiConfig.isDebugMode = false;
                }


                break;

        }

    }

    @Override
    public void onRequestError(String stringError, int status, PagingState state) {
        // No new task is started, so the chain stops after the report.
        utils.sendErrorReport(stringError,"OnError",state);
        ApiConfig.isDebugMode = false;
    }


}
