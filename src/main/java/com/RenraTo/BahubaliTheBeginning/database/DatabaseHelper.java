package com.RenraTo.BahubaliTheBeginning.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorItem;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.AssignedApp;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.DialogModel;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local store of the app in the SQLite file SERVICE_DB. Every table is created empty and filled
 * from the server replies, except favourites and searches. SettingActivity deletes the file by
 * name; the next open creates every table again. Each method opens the database and closes it
 * before returning, so no connection outlives a call.
 *
 * Movies, old movies and popular songs keep the order the server sent them in a position column.
 * A refresh deletes the first rows of such a table and then inserts the newest rows until a
 * stored id shows up again: see insertInOrder and deleteRange.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SERVICE_DB";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_MOVIE = "movie";
    private static final String TABLE_OLD_MOVIE = "old_movie";
    private static final String TABLE_SONG = "song";
    private static final String TABLE_POPULAR_SONG = "popular_song";
    private static final String TABLE_DIALOGUE = "dialogue";
    private static final String TABLE_ARTIST = "artist";
    private static final String TABLE_SEARCHED_ARTIST = "searched_artist";
    private static final String TABLE_PROFILE_NAME = "profile_name";
    private static final String TABLE_RECENT_SEARCH = "recent_search";
    private static final String TABLE_ASSIGNED_APP = "assigned_app";
    private static final String TABLE_FAVOURITE = "favourite";
    private static final String TABLE_SYNC_DATE = "sync_date";
    private static final String TABLE_SONG_FILE = "song_file";
    private static final String TABLE_BIRTHDAY = "birthday_profile";

    private static final String MOVIE_COLUMNS = "(movie_id INTEGER UNIQUE, release_date TEXT, movie_name TEXT, "
            + "actors TEXT, update_song_date TEXT, modified_date TEXT, plot TEXT, director TEXT, language TEXT, "
            + "country TEXT, awards TEXT, writer TEXT, rated TEXT, runtime TEXT, genre TEXT, metascore TEXT, "
            + "imdb_rating TEXT, imdb_votes TEXT, wiki_link TEXT, update_dialogues_date TEXT, position INTEGER)";
    // Songs store the two dates of their movie row in modified_date and update_song_date; popular
    // songs store their own.
    private static final String SONG_COLUMNS = "movie_id INTEGER, song_name TEXT, release_date TEXT, artist TEXT, "
            + "lyrics TEXT, modified_date TEXT, update_song_date TEXT, last_modified_date TEXT, actors TEXT, "
            + "movie_name TEXT, language TEXT, music TEXT";

    /**
     * Rows are moved up by this much to make room for inserts between stored rows, so only one
     * in this many inserts has to move rows.
     */
    private static final int POSITION_GAP = 1000;

    /**
     * Per positioned table, the position after which this helper's next insert goes. A table
     * without an entry gets its next row at the end.
     */
    private HashMap<String, Long> insertAfter = new HashMap<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOVIE + " " + MOVIE_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_OLD_MOVIE + " " + MOVIE_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_SONG + " (song_id INTEGER UNIQUE, " + SONG_COLUMNS + ")");
        db.execSQL("CREATE TABLE " + TABLE_POPULAR_SONG + " (pop_id INTEGER UNIQUE, " + SONG_COLUMNS + ", position INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_DIALOGUE + " (dia_id INTEGER UNIQUE, movie_id INTEGER, movie_name TEXT, "
                + "dialogue_hindi TEXT, dialogue_english TEXT, star TEXT, category TEXT, modified_date TEXT, release_date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ARTIST + " (artist_id INTEGER, name TEXT, song_count INTEGER, dialogue_count INTEGER, "
                + "movie_count INTEGER, image_url TEXT, details TEXT, entry_date TEXT, modified_date TEXT, type TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SEARCHED_ARTIST + " (name TEXT, type TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PROFILE_NAME + " (name TEXT, type TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_RECENT_SEARCH + " (name TEXT, type TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ASSIGNED_APP + " (assigned_app_id INTEGER, assign_package TEXT, app_name TEXT, "
                + "app_package TEXT, app_link TEXT, app_icon TEXT, priority_id TEXT, description TEXT, entry_date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (song_id INTEGER UNIQUE, movie_id INTEGER, song_name TEXT, artist TEXT, "
                + "music TEXT, lyrics TEXT, lyricist TEXT, image_url TEXT, audio_url TEXT, video_url TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SYNC_DATE + " (id INTEGER PRIMARY KEY, date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SONG_FILE + " (song_id INTEGER, path TEXT, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BIRTHDAY + " (name TEXT, day TEXT, month TEXT, profile_detail TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    // ---------------------------------------------------------------- movies and old movies

    /**
     * Returns 1 when the movie was stored, 0 when its id was stored already (the row is kept as
     * it is).
     */
    public int insertMovie(int movieId, String releaseDate, String movieName, String actors, String updateSongDate,
                           String modifiedDate, String plot, String director, String language, String country,
                           String awards, String writer, String rated, String runtime, String genre, String metascore,
                           String imdbRating, String imdbVotes, String wikiLink, String updateDialoguesDate) {
        return insertInOrder(TABLE_MOVIE, "movie_id", movieValues(movieId, releaseDate, movieName, actors, updateSongDate,
                modifiedDate, plot, director, language, country, awards, writer, rated, runtime, genre, metascore,
                imdbRating, imdbVotes, wikiLink, updateDialoguesDate));
    }

    /**
     * Returns the number of rows changed: 0 means the movie is not stored yet.
     */
    public int updateMovie(int movieId, String releaseDate, String movieName, String actors, String updateSongDate,
                           String modifiedDate, String plot, String director, String language, String country,
                           String awards, String writer, String rated, String runtime, String genre, String metascore,
                           String imdbRating, String imdbVotes, String wikiLink, String updateDialoguesDate) {
        return update(TABLE_MOVIE, movieValues(movieId, releaseDate, movieName, actors, updateSongDate, modifiedDate,
                plot, director, language, country, awards, writer, rated, runtime, genre, metascore, imdbRating,
                imdbVotes, wikiLink, updateDialoguesDate), "movie_id", movieId);
    }

    public ArrayList<Movie> getAllMovies() {
        return readMovies(TABLE_MOVIE, null, null);
    }

    public void deleteAllMovies() {
        deleteAll(TABLE_MOVIE);
    }

    /**
     * Drops the first count movies; the movies inserted next go before the ones kept.
     */
    public void deleteFirstMovies(int count) {
        deleteRange(TABLE_MOVIE, 0, count);
    }

    /**
     * Drops count movies from list position offset on; the movies inserted next fill their place.
     */
    public void deleteMovieRange(int offset, int count) {
        deleteRange(TABLE_MOVIE, offset, count);
    }

    /**
     * Id of the movie at that list position, or 0 past the end.
     */
    public int getMovieIdAtOffset(int offset) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT movie_id FROM " + TABLE_MOVIE + " ORDER BY position LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(offset)});
        int movieId = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return movieId;
    }

    /**
     * Movies whose name contains the text, in any letter case.
     */
    public ArrayList<Movie> getMoviesByName(String name) {
        return readMovies(TABLE_MOVIE, "movie_name LIKE ?", new String[]{"%" + name + "%"});
    }

    /**
     * Release dates are "yyyy-MM-dd...", so the year is their first four characters.
     */
    public ArrayList<Movie> getMoviesByYear(int year) {
        return readMovies(TABLE_MOVIE, "substr(release_date, 1, 4) = ?", new String[]{String.valueOf(year)});
    }

    /**
     * Movies released on that day of any year, the day given as "MM-dd".
     */
    public ArrayList<Movie> getMoviesByDate(String monthDay) {
        return readMovies(TABLE_MOVIE, "substr(release_date, 6, 5) = ?", new String[]{monthDay});
    }

    public ArrayList<Movie> getMoviesByIds(ArrayList<Integer> movieIds) {
        StringBuilder marks = new StringBuilder();
        String[] args = new String[movieIds.size()];
        for (int i = 0; i < movieIds.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(movieIds.get(i));
        }
        return readMovies(TABLE_MOVIE, "movie_id IN (" + marks + ")", args);
    }

    /**
     * The three dates of a stored movie that songs and dialogues are compared with; "" when the
     * movie is not stored.
     */
    public String getMovieModifiedDate(int movieId) {
        return textById(TABLE_MOVIE, "modified_date", "movie_id", movieId);
    }

    public String getMovieSongUpdateDate(int movieId) {
        return textById(TABLE_MOVIE, "update_song_date", "movie_id", movieId);
    }

    public String getMovieDialogueUpdateDate(int movieId) {
        return textById(TABLE_MOVIE, "update_dialogues_date", "movie_id", movieId);
    }

    public void insertOldMovie(int movieId, String releaseDate, String movieName, String actors, String updateSongDate,
                               String modifiedDate, String plot, String director, String language, String country,
                               String awards, String writer, String rated, String runtime, String genre, String metascore,
                               String imdbRating, String imdbVotes, String wikiLink, String updateDialoguesDate) {
        insertInOrder(TABLE_OLD_MOVIE, "movie_id", movieValues(movieId, releaseDate, movieName, actors, updateSongDate,
                modifiedDate, plot, director, language, country, awards, writer, rated, runtime, genre, metascore,
                imdbRating, imdbVotes, wikiLink, updateDialoguesDate));
    }

    public ArrayList<Movie> getOldMovies() {
        return readMovies(TABLE_OLD_MOVIE, null, null);
    }

    public void deleteOldMovies() {
        deleteAll(TABLE_OLD_MOVIE);
    }

    public void trimOldMovies(int count) {
        deleteRange(TABLE_OLD_MOVIE, 0, count);
    }

    private ContentValues movieValues(int movieId, String releaseDate, String movieName, String actors, String updateSongDate,
                                      String modifiedDate, String plot, String director, String language, String country,
                                      String awards, String writer, String rated, String runtime, String genre,
                                      String metascore, String imdbRating, String imdbVotes, String wikiLink,
                                      String updateDialoguesDate) {
        ContentValues values = new ContentValues();
        values.put("movie_id", movieId);
        values.put("release_date", releaseDate);
        values.put("movie_name", movieName);
        values.put("actors", actors);
        values.put("update_song_date", updateSongDate);
        values.put("modified_date", modifiedDate);
        values.put("plot", plot);
        values.put("director", director);
        values.put("language", language);
        values.put("country", country);
        values.put("awards", awards);
        values.put("writer", writer);
        values.put("rated", rated);
        values.put("runtime", runtime);
        values.put("genre", genre);
        values.put("metascore", metascore);
        values.put("imdb_rating", imdbRating);
        values.put("imdb_votes", imdbVotes);
        values.put("wiki_link", wikiLink);
        values.put("update_dialogues_date", updateDialoguesDate);
        return values;
    }

    private ArrayList<Movie> readMovies(String table, String selection, String[] selectionArgs) {
        return read(table, selection, selectionArgs, "position", cursor -> {
            Movie movie = new Movie();
            movie.movieId = number(cursor, "movie_id");
            movie.releaseDate = text(cursor, "release_date");
            movie.movieName = text(cursor, "movie_name");
            movie.actors = text(cursor, "actors");
            movie.updateSongDate = text(cursor, "update_song_date");
            movie.modifiedDate = text(cursor, "modified_date");
            movie.plot = text(cursor, "plot");
            movie.director = text(cursor, "director");
            movie.language = text(cursor, "language");
            movie.country = text(cursor, "country");
            movie.awards = text(cursor, "awards");
            movie.writer = text(cursor, "writer");
            movie.rated = text(cursor, "rated");
            movie.runtime = text(cursor, "runtime");
            movie.genre = text(cursor, "genre");
            movie.metascore = text(cursor, "metascore");
            movie.imdbRating = text(cursor, "imdb_rating");
            movie.imdbVotes = text(cursor, "imdb_votes");
            movie.wikiLink = text(cursor, "wiki_link");
            movie.updateDialoguesDate = text(cursor, "update_dialogues_date");
            return movie;
        });
    }

    // ---------------------------------------------------------------- songs and popular songs

    /**
     * Returns 1 when the song was stored, 0 when its id was stored already.
     */
    public int insertSong(int songId, int movieId, String songName, String releaseDate, String artist, String lyrics,
                          String movieModifiedDate, String movieUpdateSongDate, String lastModifiedDate, String actors,
                          String movieName, String language, String music) {
        ContentValues values = songValues(movieId, songName, releaseDate, artist, lyrics, movieModifiedDate,
                movieUpdateSongDate, lastModifiedDate, actors, movieName, language, music);
        values.put("song_id", songId);
        return insert(TABLE_SONG, values) == -1 ? 0 : 1;
    }

    /**
     * Returns the number of rows changed: 0 means the song is not stored yet.
     */
    public int updateSong(int songId, int movieId, String songName, String releaseDate, String artist, String lyrics,
                          String movieModifiedDate, String movieUpdateSongDate, String lastModifiedDate, String actors,
                          String movieName, String language, String music) {
        return update(TABLE_SONG, songValues(movieId, songName, releaseDate, artist, lyrics, movieModifiedDate,
                movieUpdateSongDate, lastModifiedDate, actors, movieName, language, music), "song_id", songId);
    }

    public void deleteSong(int songId) {
        delete(TABLE_SONG, "song_id=?", new String[]{String.valueOf(songId)});
    }

    public void deleteSongs() {
        deleteAll(TABLE_SONG);
    }

    public ArrayList<Song> getSongs() {
        return readSongs(TABLE_SONG, null, null, "rowid");
    }

    public ArrayList<Song> getSongsByMovieId(int movieId) {
        return readSongs(TABLE_SONG, "movie_id=?", new String[]{String.valueOf(movieId)}, "rowid");
    }

    public ArrayList<Song> getSongsBySinger(String singer) {
        return readSongs(TABLE_SONG, "artist LIKE ?", new String[]{"%" + singer + "%"}, "rowid");
    }

    public ArrayList<Song> getSongsByActor(String actor) {
        return readSongs(TABLE_SONG, "actors LIKE ?", new String[]{"%" + actor + "%"}, "rowid");
    }

    public ArrayList<Song> searchSongs(String songName) {
        return readSongs(TABLE_SONG, "song_name LIKE ?", new String[]{"%" + songName + "%"}, "rowid");
    }

    public void insertPopularSong(int popId, int movieId, String songName, String releaseDate, String artist, String lyrics,
                                  String modifiedDate, String updateSongDate, String lastModifiedDate, String actors,
                                  String movieName, String language, String music) {
        ContentValues values = songValues(movieId, songName, releaseDate, artist, lyrics, modifiedDate, updateSongDate,
                lastModifiedDate, actors, movieName, language, music);
        values.put("pop_id", popId);
        insertInOrder(TABLE_POPULAR_SONG, "pop_id", values);
    }

    public ArrayList<Song> getPopularSongs() {
        return readSongs(TABLE_POPULAR_SONG, null, null, "position");
    }

    public void deletePopularSongs() {
        deleteAll(TABLE_POPULAR_SONG);
    }

    public void trimPopularSongs(int count) {
        deleteRange(TABLE_POPULAR_SONG, 0, count);
    }

    private ContentValues songValues(int movieId, String songName, String releaseDate, String artist, String lyrics,
                                     String modifiedDate, String updateSongDate, String lastModifiedDate, String actors,
                                     String movieName, String language, String music) {
        ContentValues values = new ContentValues();
        values.put("movie_id", movieId);
        values.put("song_name", songName);
        values.put("release_date", releaseDate);
        values.put("artist", artist);
        values.put("lyrics", lyrics);
        values.put("modified_date", modifiedDate);
        values.put("update_song_date", updateSongDate);
        values.put("last_modified_date", lastModifiedDate);
        values.put("actors", actors);
        values.put("movie_name", movieName);
        values.put("language", language);
        values.put("music", music);
        return values;
    }

    /**
     * Reads songs, popular songs and favourites alike: a column the table lacks leaves its field
     * at 0 or null.
     */
    private ArrayList<Song> readSongs(String table, String selection, String[] selectionArgs, String orderBy) {
        return read(table, selection, selectionArgs, orderBy, cursor -> {
            Song song = new Song();
            song.songId = number(cursor, "song_id");
            song.popId = number(cursor, "pop_id");
            song.movieId = number(cursor, "movie_id");
            song.songName = text(cursor, "song_name");
            song.releaseDate = text(cursor, "release_date");
            song.artist = text(cursor, "artist");
            song.lyrics = text(cursor, "lyrics");
            song.modifiedDate = text(cursor, "modified_date");
            song.updateSongDate = text(cursor, "update_song_date");
            song.lastModifiedDate = text(cursor, "last_modified_date");
            song.actors = text(cursor, "actors");
            song.movieName = text(cursor, "movie_name");
            song.language = text(cursor, "language");
            song.music = text(cursor, "music");
            song.lyricist = text(cursor, "lyricist");
            song.imageUrl = text(cursor, "image_url");
            song.audioUrl = text(cursor, "audio_url");
            song.videoUrl = text(cursor, "video_url");
            return song;
        });
    }

    // ---------------------------------------------------------------- favourites and local song files

    public void addFavourite(int songId, int movieId, String songName, String singer, String musicDirector, String lyrics,
                             String lyricist, String imageUrl, String audioUrl, String videoUrl) {
        ContentValues values = new ContentValues();
        values.put("song_id", songId);
        values.put("movie_id", movieId);
        values.put("song_name", songName);
        values.put("artist", singer);
        values.put("music", musicDirector);
        values.put("lyrics", lyrics);
        values.put("lyricist", lyricist);
        values.put("image_url", imageUrl);
        values.put("audio_url", audioUrl);
        values.put("video_url", videoUrl);
        insert(TABLE_FAVOURITE, values);
    }

    public void removeFavourite(int songId) {
        delete(TABLE_FAVOURITE, "song_id=?", new String[]{String.valueOf(songId)});
    }

    public ArrayList<Song> getFavouriteSongs() {
        return readSongs(TABLE_FAVOURITE, null, null, "rowid");
    }

    /**
     * Path of the audio file stored for the song, or "" when there is none.
     */
    public String getSongPath(int songId) {
        return textById(TABLE_SONG_FILE, "path", "song_id", songId);
    }

    public String getSongName(int songId) {
        return textById(TABLE_SONG_FILE, "name", "song_id", songId);
    }

    /**
     * Links the audio file chosen for the song, in place of the one linked before.
     */
    public void insertSongFile(int songId, String path, String name) {
        delete(TABLE_SONG_FILE, "song_id=?", new String[]{String.valueOf(songId)});
        ContentValues values = new ContentValues();
        values.put("song_id", songId);
        values.put("path", path);
        values.put("name", name);
        insert(TABLE_SONG_FILE, values);
    }

    // ---------------------------------------------------------------- dialogues

    public void insertDialogue(int dialogueId, int movieId, String movieName, String dialoguesHindi, String dialoguesEnglish,
                               String star, String category, String modifiedDate, String releaseDate) {
        ContentValues values = dialogueValues(movieId, movieName, dialoguesHindi, dialoguesEnglish, star, category,
                modifiedDate, releaseDate);
        values.put("dia_id", dialogueId);
        insert(TABLE_DIALOGUE, values);
    }

    /**
     * Returns the number of rows changed: 0 means the dialogue is not stored yet.
     */
    public int updateDialogue(int dialogueId, int movieId, String movieName, String dialoguesHindi, String dialoguesEnglish,
                              String star, String category, String modifiedDate, String releaseDate) {
        return update(TABLE_DIALOGUE, dialogueValues(movieId, movieName, dialoguesHindi, dialoguesEnglish, star,
                category, modifiedDate, releaseDate), "dia_id", dialogueId);
    }

    public ArrayList<DialogModel> getDialoguesByMovieId(int movieId) {
        return readDialogues("movie_id=?", new String[]{String.valueOf(movieId)});
    }

    public ArrayList<DialogModel> getDialoguesByActor(String actor) {
        return readDialogues("star LIKE ?", new String[]{"%" + actor + "%"});
    }

    public ArrayList<DialogModel> getAllDialogs() {
        return readDialogues(null, null);
    }

    private ContentValues dialogueValues(int movieId, String movieName, String dialoguesHindi, String dialoguesEnglish,
                                         String star, String category, String modifiedDate, String releaseDate) {
        ContentValues values = new ContentValues();
        values.put("movie_id", movieId);
        values.put("movie_name", movieName);
        values.put("dialogue_hindi", dialoguesHindi);
        values.put("dialogue_english", dialoguesEnglish);
        values.put("star", star);
        values.put("category", category);
        values.put("modified_date", modifiedDate);
        values.put("release_date", releaseDate);
        return values;
    }

    private ArrayList<DialogModel> readDialogues(String selection, String[] selectionArgs) {
        return read(TABLE_DIALOGUE, selection, selectionArgs, "rowid", cursor -> {
            DialogModel dialogue = new DialogModel();
            dialogue.dialogueId = number(cursor, "dia_id");
            dialogue.movieId = number(cursor, "movie_id");
            dialogue.movieName = text(cursor, "movie_name");
            dialogue.dialoguesHindi = text(cursor, "dialogue_hindi");
            dialogue.dialoguesEnglish = text(cursor, "dialogue_english");
            dialogue.star = text(cursor, "star");
            dialogue.category = text(cursor, "category");
            dialogue.modifiedDate = text(cursor, "modified_date");
            dialogue.releaseDate = text(cursor, "release_date");
            return dialogue;
        });
    }

    // ---------------------------------------------------------------- artists, profiles and searches

    /**
     * One row of an artist count list. Singers pass their first and last movie where actors pass
     * an image address and details, and a section index where actors pass a dialogue count.
     */
    public void insertActor(int artistId, String name, int songCount, int dialogueCount, int movieCount, String imageUrl,
                            String details, String entryDate, String modifiedDate, String type) {
        ContentValues values = new ContentValues();
        values.put("artist_id", artistId);
        values.put("name", name);
        values.put("song_count", songCount);
        values.put("dialogue_count", dialogueCount);
        values.put("movie_count", movieCount);
        values.put("image_url", imageUrl);
        values.put("details", details);
        values.put("entry_date", entryDate);
        values.put("modified_date", modifiedDate);
        values.put("type", type);
        insert(TABLE_ARTIST, values);
    }

    public ArrayList<ActorModel> getActorsByType(String type) {
        return read(TABLE_ARTIST, "type=?", new String[]{type}, "rowid", cursor -> {
            ActorModel actor = new ActorModel();
            actor.id = actor.artistScId = number(cursor, "artist_id");
            actor.name = text(cursor, "name");
            actor.songCount = number(cursor, "song_count");
            actor.dialogueCount = actor.sectionIndex = number(cursor, "dialogue_count");
            actor.movieCount = number(cursor, "movie_count");
            actor.imageUrl = actor.firstMovie = text(cursor, "image_url");
            actor.details = actor.lastMovie = text(cursor, "details");
            actor.entryDate = text(cursor, "entry_date");
            actor.modifiedDate = text(cursor, "modified_date");
            actor.type = text(cursor, "type");
            return actor;
        });
    }

    public void deleteActorsByType(String type) {
        delete(TABLE_ARTIST, "type=?", new String[]{type});
    }

    /**
     * Whether songs of this artist were fetched before.
     */
    public boolean isActorStored(String name, String type) {
        return exists(TABLE_SEARCHED_ARTIST, name, type);
    }

    public void storeActorType(String name, String type) {
        insert(TABLE_SEARCHED_ARTIST, nameAndType(name, type));
    }

    public void insertProfileName(String name, String type) {
        insert(TABLE_PROFILE_NAME, nameAndType(name, type));
    }

    public ArrayList<ActorItem> getProfileNames(String type) {
        return readNames(TABLE_PROFILE_NAME, "type=?", new String[]{type});
    }

    public void deleteProfileNames(String type) {
        delete(TABLE_PROFILE_NAME, "type=?", new String[]{type});
    }

    public void addSearchHistory(String name, String type) {
        insert(TABLE_RECENT_SEARCH, nameAndType(name, type));
    }

    public boolean isInSearchHistory(String name, String type) {
        return exists(TABLE_RECENT_SEARCH, name, type);
    }

    /**
     * Every search, oldest first.
     */
    public ArrayList<ActorItem> getSearchHistory() {
        return readNames(TABLE_RECENT_SEARCH, null, null);
    }

    /**
     * Actors and singers born on that day ("dd") and month ("MM"), with their profile text in
     * details.
     */
    public ArrayList<ActorModel> getActorBirthdays(String day, String month) {
        return readBirthdays(day, month, "Actor");
    }

    public ArrayList<ActorModel> getSingerBirthdays(String day, String month) {
        return readBirthdays(day, month, "Singer");
    }

    /**
     * Stores one actor's or singer's birthday row (day "dd", month "MM"), replacing that person's
     * earlier row.
     */
    public void insertBirthday(String name, String day, String month, String profileDetail, String type) {
        delete(TABLE_BIRTHDAY, "name=? AND type=?", new String[]{name, type});
        ContentValues values = nameAndType(name, type);
        values.put("day", day);
        values.put("month", month);
        values.put("profile_detail", profileDetail);
        insert(TABLE_BIRTHDAY, values);
    }

    private ArrayList<ActorModel> readBirthdays(String day, String month, String type) {
        return read(TABLE_BIRTHDAY, "day=? AND month=? AND type=?", new String[]{day, month, type}, "rowid", cursor -> {
            ActorModel profile = new ActorModel();
            profile.name = text(cursor, "name");
            profile.details = text(cursor, "profile_detail");
            profile.type = type;
            return profile;
        });
    }

    private ContentValues nameAndType(String name, String type) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        return values;
    }

    private boolean exists(String table, String name, String type) {
        SQLiteDatabase db = getReadableDatabase();
        boolean found = DatabaseUtils.queryNumEntries(db, table, "name=? AND type=?", new String[]{name, type}) > 0;
        db.close();
        return found;
    }

    private ArrayList<ActorItem> readNames(String table, String selection, String[] selectionArgs) {
        return read(table, selection, selectionArgs, "rowid", cursor -> {
            ActorItem item = new ActorItem();
            item.name = text(cursor, "name");
            item.type = text(cursor, "type");
            return item;
        });
    }

    // ---------------------------------------------------------------- assigned apps

    public void insertAssignedApp(int assignedAppId, String assignPackage, String appName, String appPackage,
                                  String appLink, String appIcon, String priorityId, String description, String entryDate) {
        ContentValues values = new ContentValues();
        values.put("assigned_app_id", assignedAppId);
        values.put("assign_package", assignPackage);
        values.put("app_name", appName);
        values.put("app_package", appPackage);
        values.put("app_link", appLink);
        values.put("app_icon", appIcon);
        values.put("priority_id", priorityId);
        values.put("description", description);
        values.put("entry_date", entryDate);
        insert(TABLE_ASSIGNED_APP, values);
    }

    public ArrayList<AssignedApp> getAssignedApps() {
        return read(TABLE_ASSIGNED_APP, null, null, "rowid", cursor -> {
            AssignedApp app = new AssignedApp();
            app.assignedAppId = number(cursor, "assigned_app_id");
            app.assignPackage = text(cursor, "assign_package");
            app.appName = text(cursor, "app_name");
            app.appPackage = text(cursor, "app_package");
            app.appLink = text(cursor, "app_link");
            app.appIcon = text(cursor, "app_icon");
            app.priorityId = text(cursor, "priority_id");
            app.description = text(cursor, "description");
            app.entryDate = text(cursor, "entry_date");
            return app;
        });
    }

    public void clearAssignedApps() {
        deleteAll(TABLE_ASSIGNED_APP);
    }

    // ---------------------------------------------------------------- sync dates

    /**
     * Sets the last sync date of one data set: 1 movie list, 2 old movies, 3 popular songs,
     * 4 background update. The row is created or replaced.
     */
    public void insertSyncDate(int id, String date) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("date", date);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(TABLE_SYNC_DATE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public void updateSyncDate(int id, String date) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        update(TABLE_SYNC_DATE, values, "id", id);
    }

    /**
     * The sync date row of that id, as a list that is empty until the row is inserted.
     */
    public ArrayList<SyncRecord> getSyncRecords(int id) {
        return read(TABLE_SYNC_DATE, "id=?", new String[]{String.valueOf(id)}, null, cursor -> {
            SyncRecord record = new SyncRecord();
            record.syncDate = text(cursor, "date");
            return record;
        });
    }

    // ---------------------------------------------------------------- shared

    /**
     * Inserts a row of a positioned table unless its id is stored already, and returns 1 or 0.
     * The row goes right after the row this helper inserted or met last in that table, or where
     * deleteRange left off; with neither, at the end. A row already stored is left as it is, but
     * the next insert follows it, so a page that overlaps the stored list keeps the server order.
     */
    private int insertInOrder(String table, String idColumn, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query(table, new String[]{"position"}, idColumn + "=?",
                new String[]{values.getAsString(idColumn)}, null, null, null);
        boolean stored = cursor.moveToFirst();
        long position;
        if (stored) {
            position = cursor.getLong(0);
        } else if (insertAfter.containsKey(table)) {
            position = insertAfter.get(table) + 1;
            // A taken position moves that row and all after it up by the gap.
            if (DatabaseUtils.queryNumEntries(db, table, "position=?", new String[]{String.valueOf(position)}) > 0) {
                db.execSQL("UPDATE " + table + " SET position = position + " + POSITION_GAP + " WHERE position >= ?",
                        new Object[]{position});
            }
        } else {
            Cursor last = db.rawQuery("SELECT MAX(position) FROM " + table, null);
            last.moveToFirst();
            position = last.isNull(0) ? 0 : last.getLong(0) + 1;
            last.close();
        }
        cursor.close();
        if (!stored) {
            values.put("position", position);
            db.insert(table, null, values);
        }
        insertAfter.put(table, position);
        db.close();
        return stored ? 0 : 1;
    }

    /**
     * Deletes count rows of a positioned table from list position offset on. The next rows
     * inserted take their place: after the row before them, or before the first row kept when
     * offset is 0.
     */
    private void deleteRange(String table, int offset, int count) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT position FROM " + table + " ORDER BY position LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(Math.max(offset - 1, 0))});
        if (cursor.moveToFirst()) {
            insertAfter.put(table, offset == 0 ? cursor.getLong(0) - 1 : cursor.getLong(0));
        } else {
            insertAfter.remove(table);
        }
        cursor.close();
        db.execSQL("DELETE FROM " + table + " WHERE position IN (SELECT position FROM " + table
                + " ORDER BY position LIMIT ? OFFSET ?)", new Object[]{count, offset});
        db.close();
    }

    private void deleteAll(String table) {
        insertAfter.remove(table);
        delete(table, null, null);
    }

    /**
     * Returns the new row id, or -1 when a row with the same unique id is stored already.
     */
    private long insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
        return rowId;
    }

    private int update(String table, ContentValues values, String idColumn, int id) {
        SQLiteDatabase db = getWritableDatabase();
        int rows = db.update(table, values, idColumn + "=?", new String[]{String.valueOf(id)});
        db.close();
        return rows;
    }

    private void delete(String table, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table, selection, selectionArgs);
        db.close();
    }

    /**
     * Reads the rows of a query, one model each.
     */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    private <T> ArrayList<T> read(String table, String selection, String[] selectionArgs, String orderBy,
                                  RowReader<T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, orderBy);
        while (cursor.moveToNext()) {
            rows.add(reader.read(cursor));
        }
        cursor.close();
        db.close();
        return rows;
    }

    /**
     * One column of the row with that id, or "" when there is no such row.
     */
    private String textById(String table, String column, String idColumn, int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{column}, idColumn + "=?", new String[]{String.valueOf(id)},
                null, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        db.close();
        return value;
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}
