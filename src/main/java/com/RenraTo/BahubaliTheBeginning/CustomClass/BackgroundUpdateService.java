/*
 * Runs one background sync of the local database as a chain of callbacks. The constructor checks
 * the device state and asks for the movie list, and each callback stores its rows and then starts
 * the next request. The stages run in a fixed order: movie list (task ids 1 and 4), then movie
 * pages (method 2) up to getMaxItems, then songs per stored movie by the saved song offset, then
 * dialogues per movie by the saved dialog offset. The fields anchorMovieId, nextOffset,
 * responseArray and currentItem are shared by the handlers. Before each further request the same
 * four device checks run, and an error or a failed check ends the run through markUpdateDone.
 */
package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.content.Context;
import android.text.Html;
import android.util.Log;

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

/**
* Class to update local database while application is in
* background
*/
public class BackgroundUpdateService implements ProcessFinishListener,
		SongFetchTask.SongFetchListener,
        DialoguesFetchTask.Callback, MovieListFetchTask.Callback {

    /**
     * Id of the stored movie at index 30 when more than 30 movies were stored, else 0. The list
     * handlers stop inserting when they meet this id.
     */
    private int anchorMovieId = 0;
    /**
     * Offset of the next movie page request. It is set to 30 once the list stage ends, and each
     * page then moves it forward by that page's limit.
     */
    private int nextOffset = 0;
    private String logTag = "BackGroundUpdateService";
    Context context;
	private AppUtils connectionHelper;
    private DatabaseHelper localDatabase;
    /**
     * Scratch fields written by every handler just before reading them, so no value is carried
     * from one callback to the next.
     */
    private JSONObject currentItem;
    private JSONArray responseArray;
    /**
     * Taken once at construction. The dialogue stage later saves it through updateSyncDate, so it
     * records when the run started rather than when it ended.
     */
    private String currentTimestamp;
    private Date now;
    private DateFormat dateFormat;
    private Calendar calendar;

	/**
	 * Creating an instance starts the run: the device checks and the first request are made from
	 * here.
	 */
	public BackgroundUpdateService(Context serviceContext) {
		this.context = serviceContext;
		connectionHelper = new AppUtils(serviceContext);

        localDatabase = new DatabaseHelper(serviceContext);

        // The timestamp is fixed here, before any network work, and is reused at the end of the
        // run.
        calendar = Calendar.getInstance();
        now = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentTimestamp = dateFormat.format(now);

		// The run only goes ahead with network available, isScreenOn false, isLowDataUsage true
		// and battery not low. The same four checks are repeated before every later request, and
		// any failure ends the run through markUpdateDone.
		if (!connectionHelper.isNetworkAvailable()
				|| connectionHelper.isScreenOn(serviceContext)
                || !connectionHelper.isLowDataUsage()
				|| connectionHelper.isBatteryLow()) {
			markUpdateDone();
        } else {
            // The last argument is the task id that comes back as taskId in onMovieListResult and
            // selects case 1.
            MovieListFetchTask task=new MovieListFetchTask("40", "0", 1);
            // The listener has to be set before execute, or the result never reaches the handlers
            // in this object.
            task.listener=this;
            task.execute();
		}
	}

	@Override
	public void onError(String response, RequestInfo requestInfo) {
		// A failed song or list request is reported and then ends the run. Nothing is stored, and
		// the saved offsets stay as they were.
		connectionHelper.sendErrorReport(response, "OnError", requestInfo);
		markUpdateDone();
	}

	@Override
	public void onProcessFinish(String response, RequestInfo requestInfo) {
		// Parses a song response and writes each song, then moves to the next movie through
		// processNextSong.
		try {
			// Uses contains, not the exact quoted match of the movie handlers. A movie with no
			// songs just moves on to the next offset.
			if (response.contains("No Record Found")) {
                processNextSong();
			} else {
				responseArray = new JSONArray(response);
				for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
					if (currentItem != null) {
                        Song songItem = new Song();
						songItem.songId = currentItem.optInt("SongId");
						songItem.movieId = currentItem.optInt("MovieId");
						songItem.songName = android.text.Html.fromHtml(currentItem.optString("SongName")).toString();
						songItem.lyrics = currentItem.optString("Lyrics");
						songItem.artist = android.text.Html.fromHtml(currentItem.optString("Artist")).toString();
						songItem.releaseDate = currentItem.optString("ReleaseDate");
						songItem.modifiedDate = currentItem.optString("ModifiedDate");
						songItem.updateSongDate = currentItem.optString("UpdateSongDate");
						songItem.lastModifiedDate = currentItem.optString("ModifiedDate");
						songItem.actors = android.text.Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
						songItem.movieName = android.text.Html.fromHtml(currentItem.optString("MovieName")).toString();
						songItem.language = currentItem.optString("Language");
						songItem.music = currentItem.optString("Music");

						// Acts as an upsert: update first, and insert only when the update reports
						// 0 rows, so an id that is already stored is overwritten rather than
						// duplicated. The two date arguments are read from the stored movie row,
						// not from the response.
						int result = localDatabase.updateSong(songItem.songId,
								songItem.movieId, songItem.songName,
								songItem.releaseDate, songItem.artist,
								songItem.lyrics,
								localDatabase.getMovieModifiedDate(songItem.movieId),
                                localDatabase.getMovieSongUpdateDate(songItem.movieId), songItem.lastModifiedDate,
                                songItem.actors, songItem.movieName,
								songItem.language, songItem.music);
						if (result == 0) {
							localDatabase.insertSong(songItem.songId,
									songItem.movieId, songItem.songName,
									songItem.releaseDate,
									songItem.artist, songItem.lyrics,
									localDatabase.getMovieModifiedDate
											(songItem.movieId),
									localDatabase.getMovieSongUpdateDate(songItem.movieId),
									songItem.lastModifiedDate, songItem.actors,
									songItem.movieName, songItem.language,
									songItem.music);
						}
					}
				}

                // Called only after every item is written. If a write throws, the catch below runs
                // instead and the offset does not move.
                processNextSong();
			}
		} catch (Exception e) {
			// Rows written before the failure stay. The saved song offset is not moved forward, so
			// the song stage of a later run asks for this same movie again.
			connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish", requestInfo);
			markUpdateDone();
			e.printStackTrace();
		}
	}

	@Override
	public void onResultOk(String response, RequestInfo requestInfo) {
		// Dialogue counterpart of onProcessFinish: parses a dialogue response, upserts each row,
		// then calls processNextDialog.
		try {
			if (response.contains("No Record Found")) {
                processNextDialog();
			} else {
				responseArray = new JSONArray(response);
                for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
					if (currentItem != null) {
                        DialogModel dialog = new DialogModel();
						dialog.dialogueId = currentItem.optInt("Dia_Id");
						dialog.movieId = currentItem.optInt("MovieId");
						dialog.movieName = android.text.Html.fromHtml(currentItem.optString("MovieName")).toString();
						dialog.movieType = currentItem.optString("MovieType");
						dialog.dialoguesHindi = android.text.Html.fromHtml(currentItem.optString("Dialogues_Hindi")).toString();
						dialog.dialoguesEnglish = android.text.Html.fromHtml(currentItem.optString("Dialogues_English")).toString();
						dialog.star = android.text.Html.fromHtml(currentItem.optString("Star")).toString();
						dialog.category = android.text.Html.fromHtml(currentItem.optString("Category")).toString();
						dialog.modifiedDate = currentItem.optString("ModifiedDate");
						dialog.releaseDate = currentItem.optString("Release_Date");

						// Same update-then-insert pattern as for songs. A result of 0 means no row
						// with this dialogue id was stored yet.
						int result = localDatabase.updateDialogue(dialog.dialogueId,
								dialog.movieId, dialog.movieName,
								dialog.dialoguesHindi, dialog.getDialoguesEnglish(),
								dialog.star, dialog.category,
								dialog.modifiedDate, dialog.releaseDate);
						if (result == 0) {
							localDatabase.insertDialogue(dialog.dialogueId,
									dialog.movieId, dialog.movieName,
									dialog.dialoguesHindi, dialog.getDialoguesEnglish(),
									dialog.star, dialog.category,
									dialog.modifiedDate, dialog.releaseDate);
						}
					}
				}

                // Moves to the next movie only after the whole array is stored.
                processNextDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// As with songs, the dialog offset is left as it was, so a later run asks for this
			// movie again.
			connectionHelper.sendErrorReport(e.toString(), "OnResultOk", requestInfo);
			markUpdateDone();
		}
	}

	@Override
	public void onErrorResult(String response, RequestInfo requestInfo) {
		// Reports the failed dialogue request and ends the run.
		connectionHelper.sendErrorReport(response, "OnErrorResult", requestInfo);
		markUpdateDone();
	}

	@Override
	public void onMovieListResult(String response, int taskId, RequestInfo requestInfo) {
		// The taskId chooses the stage: 1 for the request made by the constructor, 4 for the
		// follow-up made from case 1. Other ids do nothing.
		switch (taskId) {
		case 1:
			// Exact match with the JSON-quoted string. If no new movies exist, the movie stage is
			// marked complete and songs start from the saved song offset.
			if (response.equals("\"No Record Found\"")) {
                AppPreferences.setMovieComplete(context, true);
                SongFetchTask task=new SongFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                task.listener=this;
                task.execute();
				break;
			}
			try {
				responseArray = new JSONArray(response);

				// Reset on each list result, so an anchor from an earlier result is not reused.
				anchorMovieId = 0;

				// Example: with 45 stored movies, the anchor is the id at index 30. The first 30
				// rows are deleted and the remaining 15, anchor included, stay in place.
				if (localDatabase.getAllMovies().size() > 30) {
					try {
						anchorMovieId = localDatabase.getAllMovies().get(
								30).getId();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only with an anchor are the first 30 stored movies dropped before inserting
					// (as the home screen's refresh does), so new items go in front of it. With
					// 30 or fewer, the stored list is kept as it is.
					localDatabase.deleteFirstMovies(30);
				}

                // Set when the loop stopped at the anchor, or at once when there is no anchor.
                boolean breakFlag = false;

				for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
					if (currentItem != null) {
                        Movie movie = new Movie();
						movie.movieId = currentItem.optInt("MovieId");
						movie.movieName = android.text.Html.fromHtml(currentItem.optString("MovieName")).toString();
						movie.releaseDate = currentItem.optString("ReleaseDate");
						movie.actors = android.text.Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
						movie.updateSongDate = currentItem.optString("UpdateSongDate");
						movie.modifiedDate = currentItem.optString("ModifiedDate");
						movie.plot = android.text.Html.fromHtml(currentItem.optString("Plot")).toString();
						movie.director = android.text.Html.fromHtml(currentItem.optString("Director")).toString();
						movie.language = android.text.Html.fromHtml(currentItem.optString("Language")).toString();
						movie.country = android.text.Html.fromHtml(currentItem.optString("Country")).toString();
						movie.awards = currentItem.optString("Awards");
						movie.writer = android.text.Html.fromHtml(currentItem.optString("Writer")).toString();
						movie.rated = currentItem.optString("Rated");
						movie.runtime = currentItem.optString("Runtime");
						movie.genre = android.text.Html.fromHtml(currentItem.optString("Genre")).toString();
						movie.metascore = currentItem.optString("Metascore");
						movie.imdbRating = currentItem.optString("ImdbRating");
						movie.imdbVotes = currentItem.optString("ImdbVotes");
						movie.wikiLink = currentItem.optString("Wiki_Link");
						movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");

						// With no anchor, the first item already stops the loop, so nothing is
						// inserted here and the stored list stays; the page fetch goes on from
						// offset 30. Items from the anchor on are never inserted by this loop.
						if ((movie.movieId == anchorMovieId)
								|| (anchorMovieId == 0)) {
							breakFlag = true;
							break;
						}

                        localDatabase.insertMovie(movie.movieId,
								movie.releaseDate, movie.movieName,
								movie.actors, movie.updateSongDate,
								movie.modifiedDate, movie.plot,
								movie.director, movie.language,
								movie.country, movie.awards,
								movie.writer, movie.rated,
								movie.runtime, movie.genre,
								movie.metascore, movie.imdbRating,
								movie.imdbVotes, movie.wikiLink,
								movie.updateDialoguesDate);
					}
				}

                // The loop ran out before reaching the anchor. With an anchor, this page did not
                // reach the stored items, so a second list request (task id 4) fetches more. With
                // no anchor, this branch is reached only when the response array was empty.
                if (!breakFlag) {
					if (anchorMovieId != 0) {
                        // Task id 4 routes this result to case 4 below, where anchorMovieId still
                        // holds the value set here.
                        MovieListFetchTask task=new MovieListFetchTask("10", "40", 4);
                        task.listener=this;
                        task.execute();
					} else {
						// Page fetching starts at offset 30, past the first 30 rows handled by the
						// list request.
						nextOffset = 30;
						if (!connectionHelper.isNetworkAvailable()
								|| connectionHelper.isScreenOn(context)
                                || !connectionHelper.isLowDataUsage()
								|| connectionHelper.isBatteryLow()) {
							markUpdateDone();
						} else {
							MoviePageFetchTask moviePageFetchTask=new MoviePageFetchTask(connectionHelper.getMoviePageSize(),nextOffset,2);
                            moviePageFetchTask.listener=this;
                            moviePageFetchTask.execute();
                        }
					}
				} else {
					// The anchor was reached, so the new items are in and the page stage begins at
					// offset 30.
					nextOffset = 30;
					if (!connectionHelper.isNetworkAvailable()
							|| connectionHelper.isScreenOn(context)
                            || !connectionHelper.isLowDataUsage()
							|| connectionHelper.isBatteryLow()) {
						markUpdateDone();
					} else {
                        MoviePageFetchTask moviePageFetchTask=new MoviePageFetchTask(connectionHelper.getMoviePageSize(),nextOffset,2);
                        moviePageFetchTask.listener=this;
                        moviePageFetchTask.execute();
                    }
				}
			} catch (Exception e) {
				e.printStackTrace();
				connectionHelper.sendErrorReport(e.toString(),
						"OnProcessFinish -> case Constant.UPDATE_NEW_DATA:", requestInfo);
				markUpdateDone();
			}

			break;

		// Follow-up list request: inserts until the anchor appears and then always goes on to the
		// page stage.
		case 4:
			try {
				// With no further records, the movie stage is marked complete and songs start at
				// once.
				if (response.equals("\"No Record Found\"")) {

                    AppPreferences.setMovieComplete(context, true);
					SongFetchTask task=new SongFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
					task.listener=this;
					task.execute();
					break;
				}
				responseArray = new JSONArray(response);
				for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
					if (currentItem != null) {
                        Movie movie = new Movie();
						movie.movieId = currentItem.optInt("MovieId");
						movie.movieName = android.text.Html.fromHtml(currentItem.optString("MovieName")).toString();
						movie.releaseDate = currentItem.optString("ReleaseDate");
						movie.actors = android.text.Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
						movie.updateSongDate = currentItem.optString("UpdateSongDate");
						movie.modifiedDate = currentItem.optString("ModifiedDate");
						movie.plot = android.text.Html.fromHtml(currentItem.optString("Plot")).toString();
						movie.director = android.text.Html.fromHtml(currentItem.optString("Director")).toString();
						movie.language = android.text.Html.fromHtml(currentItem.optString("Language")).toString();
						movie.country = android.text.Html.fromHtml(currentItem.optString("Country")).toString();
						movie.awards = currentItem.optString("Awards");
						movie.writer = android.text.Html.fromHtml(currentItem.optString("Writer")).toString();
						movie.rated = currentItem.optString("Rated");
						movie.runtime = currentItem.optString("Runtime");
						movie.genre = android.text.Html.fromHtml(currentItem.optString("Genre")).toString();
						movie.metascore = currentItem.optString("Metascore");
						movie.imdbRating = currentItem.optString("ImdbRating");
						movie.imdbVotes = currentItem.optString("ImdbVotes");
						movie.wikiLink = currentItem.optString("Wiki_Link");
						movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");

						// If the anchor never appears in this response, every item in it is
						// inserted.
						if (movie.movieId == anchorMovieId) {
							break;
						}

                        localDatabase.insertMovie(movie.movieId,
								movie.releaseDate, movie.movieName,
								movie.actors, movie.updateSongDate,
								movie.modifiedDate, movie.plot,
								movie.director, movie.language,
								movie.country, movie.awards,
								movie.writer, movie.rated,
								movie.runtime, movie.genre,
								movie.metascore, movie.imdbRating,
								movie.imdbVotes, movie.wikiLink,
								movie.updateDialoguesDate);
					}
				}


                // Same handover to the page stage as in case 1.
                nextOffset = 30;
				if (!connectionHelper.isNetworkAvailable()
						|| connectionHelper.isScreenOn(context)
                        || !connectionHelper.isLowDataUsage()
						|| connectionHelper.isBatteryLow()) {
					markUpdateDone();
				} else {
					MoviePageFetchTask moviePageFetchTask=new MoviePageFetchTask(connectionHelper.getMoviePageSize(),nextOffset,2);
					moviePageFetchTask.listener=this;
					moviePageFetchTask.execute();
				}

			} catch (Exception e) {
				e.printStackTrace();
				connectionHelper.sendErrorReport(e.toString(),
						"OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInfo);
				markUpdateDone();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMovieListError(String response, int taskId, RequestInfo requestInfo) {
		// Any list request failure is reported and ends the run.
		connectionHelper.sendErrorReport(response, "OnError", requestInfo);
		markUpdateDone();
	}
    /**
     * In this class, clearing the flag is how a run ends. Every path that does not start another
     * task must call this, or isBackgroundUpdateRunning stays true.
     */
    public void markUpdateDone() {
        // A static field, so this reset is seen by all code that reads the flag. Only this method
        // sets it back to false.
        AppConstants.isBackgroundUpdateRunning = false;
    }

    /**
     * This handles one page of movies at mainOffset. The range given by mainOffset and
     * limit is cleared through deleteMovieRange before the page is inserted.
     */
    @Override
    public void onMoviePageResponse(String response, int method, int mainOffset, int limit) {
        // Method 2 is the only page id handled. Others leave the run as it is.
        switch (method) {
            case 2:
                try {
                    // If the server has no page at this offset, movies are done and the song stage
                    // begins.
                    if (response.equals("\"No Record Found\"")) {

                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask task=new SongFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                        task.listener=this;
                        task.execute();
                        break;
                    }
                    responseArray = new JSONArray(response);
                    // The range is deleted before parsing the items, so an empty array clears the
                    // range and inserts nothing.
                    localDatabase.deleteMovieRange(mainOffset, limit);
                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);
                        if (currentItem != null) {
                            Movie movie = new Movie();
                            movie.movieId = currentItem.optInt("MovieId");
                            movie.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                            movie.releaseDate = currentItem.optString("ReleaseDate");
                            movie.actors = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                            movie.updateSongDate = currentItem.optString("UpdateSongDate");
                            movie.modifiedDate = currentItem.optString("ModifiedDate");
                            movie.plot = Html.fromHtml(currentItem.optString("Plot")).toString();
                            movie.director = Html.fromHtml(currentItem.optString("Director")).toString();
                            movie.language = Html.fromHtml(currentItem.optString("Language")).toString();
                            movie.country = Html.fromHtml(currentItem.optString("Country")).toString();
                            movie.awards = currentItem.optString("Awards");
                            movie.writer = Html.fromHtml(currentItem.optString("Writer")).toString();
                            movie.rated = currentItem.optString("Rated");
                            movie.runtime = currentItem.optString("Runtime");
                            movie.genre = Html.fromHtml(currentItem.optString("Genre")).toString();
                            movie.metascore = currentItem.optString("Metascore");
                            movie.imdbRating = currentItem.optString("ImdbRating");
                            movie.imdbVotes = currentItem.optString("ImdbVotes");
                            movie.wikiLink = currentItem.optString("Wiki_Link");
                            movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");
                            // Rows are inserted in response order into the range cleared above.
                            localDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                        }
                    }
                    // The next page starts after this one: mainOffset 30 and limit 10
                    // give nextOffset 40.
                    nextOffset = mainOffset + limit;
                    // The same four device checks in a different order. If any fails, the run ends
                    // after this page has been stored.
                    if (!connectionHelper.isNetworkAvailable() || !connectionHelper.isLowDataUsage() || connectionHelper.isScreenOn(context) || connectionHelper.isBatteryLow()) {
                        markUpdateDone();
                        break;
                    }
                    // Pages continue until nextOffset reaches getMaxItems. Example: with a limit
                    // of 10 and getMaxItems 100, pages at offsets 30 to 90 are fetched, and at 100
                    // the song stage starts.
                    if (nextOffset < connectionHelper.getMaxItems()) {
                        MoviePageFetchTask task=new MoviePageFetchTask(connectionHelper.getMoviePageSize(),nextOffset,2);
                        task.listener=this;
                        task.execute();
                        break;
                    } else {
                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask task=new SongFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getSongOffset(context))));
                        task.listener=this;
                        task.execute();
                        break;
                    }
                } catch (Exception e) {
                    // Only the run flag is cleared here, and no error report is sent.
                    e.printStackTrace();
                    markUpdateDone();
                    break;
                }

            default:
                break;
        }
    }

    /**
     * Moves the saved song offset forward one place, then does one of four things: fetches songs
     * for the movie at that offset; skips a movie whose dates match; hands over to dialogues when
     * the offset reaches getBatchSize or no movie is stored there; or ends the run. Skips recurse,
     * so each skipped movie adds a stack frame and repeats the device checks.
     */
    private void processNextSong() {
        AppUtils.logDebug(logTag, "SongOffset " +AppPreferences.getSongOffset(context));

        // The increment comes before the checks, so a run that stops here still leaves the offset
        // past the movie just handled.
        AppPreferences.setSongOffset(context, AppPreferences.getSongOffset(context) + 1);

        if (connectionHelper.isNetworkAvailable()
                && connectionHelper.isLowDataUsage()
                && !connectionHelper.isScreenOn(context)
                && !connectionHelper.isBatteryLow()) {

            // Example: with a batch size of 50, offsets 0 to 49 are handled, and reaching 50 hands
            // over to dialogues.
            if (AppPreferences.getSongOffset(context) < connectionHelper.getBatchSize()) {
                int movieId = localDatabase.getMovieIdAtOffset(
                        AppPreferences.getSongOffset(context));
                // Id 0 means no movie is stored at this offset, so the song stage is complete.
                if (movieId == 0) {
                    AppPreferences.setSongComplete(context, true);
                    // Dialogues resume from the saved dialog offset, which this class never
                    // resets.
                    DialoguesFetchTask fetchTask = new DialoguesFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                    fetchTask.listener = this;
                    fetchTask.execute();
                } else {
                    String movieModifiedDate = localDatabase.getMovieModifiedDate(
                            movieId);
                    String movieSongUpdateDate = localDatabase.getMovieSongUpdateDate(
                            movieId);
                    // A movie with stored songs is fetched again when either stored date differs
                    // from those on its first song; if both match, it is skipped.
                    // A movie without songs is always fetched.
                    if (localDatabase.getSongsByMovieId(movieId).size() > 0) {
                        // Compared only against the first stored song of the movie.
                        if (!movieModifiedDate.equals(localDatabase.getSongsByMovieId(movieId).get(0).getModifiedDate())
                                || !movieSongUpdateDate.equals(localDatabase.getSongsByMovieId(movieId).get(0).getUpdateSongDate())) {
                            SongFetchTask fetchTask = new SongFetchTask(Integer.toString(movieId));
                            fetchTask.listener = this;
                            fetchTask.execute();
                        } else {
                            // Nothing to fetch for this movie, so the next offset is tried at
                            // once.
                            processNextSong();
                        }
                    } else {
                        SongFetchTask fetchTask = new SongFetchTask(Integer.toString(movieId));
                        fetchTask.listener = this;
                        fetchTask.execute();
                    }
                }
            } else {
                AppPreferences.setSongComplete(context, true);
                DialoguesFetchTask fetchTask = new DialoguesFetchTask(Integer.toString(localDatabase.getMovieIdAtOffset(AppPreferences.getDialogOffset(context))));
                fetchTask.listener = this;
                fetchTask.execute();
            }
        } else {
            markUpdateDone();
        }
    }

    /**
     * Moves the saved dialog offset forward one place, then fetches, skips or finishes, in the
     * same way as processNextSong. Every branch ends in a return, a request or markUpdateDone.
     */
    private void processNextDialog() {

        Log.d(logTag, "DialogOffset:" + AppPreferences.getDialogOffset(context));

        AppPreferences.setDialogOffset(context, AppPreferences.getDialogOffset(context) + 1);
        if (connectionHelper.isNetworkAvailable() && connectionHelper.isLowDataUsage() && !connectionHelper.isScreenOn(context) && !connectionHelper.isBatteryLow()) {
            // Offsets from getFetchLimit upward are not requested. Reaching the limit marks
            // dialogues complete.
            if (AppPreferences.getDialogOffset(context) < connectionHelper.getFetchLimit()) {
                int movieId = localDatabase.getMovieIdAtOffset(AppPreferences.getDialogOffset(context));
                // Running out of stored movies is the only place updateSyncDate is called. Reaching
                // the fetch limit ends the run without saving it.
                if (movieId == 0) {
                    AppPreferences.setDialogComplete(context, true);
                    // Saves the timestamp taken in the constructor.
                    localDatabase.updateSyncDate(4, currentTimestamp);
                    markUpdateDone();
                    return;
                }
                // A movie with stored dialogues is skipped when this date equals the update date
                // of its first stored dialogue. A movie with no stored dialogues is always
                // fetched.
                String localDialogueDate = localDatabase.getMovieDialogueUpdateDate(movieId);
                if (localDatabase.getDialoguesByMovieId(movieId).size() > 0) {
                    if (localDialogueDate.equals(localDatabase.getDialoguesByMovieId(movieId).get(0).getUpdateDate())) {
                        processNextDialog();
                        return;
                    }
                }
                // The result comes back through onResultOk, which calls this method again.
                DialoguesFetchTask task=new DialoguesFetchTask(Integer.toString(movieId));
                task.listener=this;
                task.execute();
                return;
            }
            // The fetch limit was reached, so the stage is marked complete and the run ends
            // without updateSyncDate.
            AppPreferences.setDialogComplete(context, true);
            markUpdateDone();
            return;
        }
        // A failed device check ends the run. The offset has already moved forward.
        markUpdateDone();
    }
}
