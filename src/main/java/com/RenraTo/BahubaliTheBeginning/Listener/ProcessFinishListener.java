package com.RenraTo.BahubaliTheBeginning.Listener;

/**
 * Told by MoviePageFetchTask the reply for one page of movies, with the method, offset and limit
 * the task was started with.
 */
public interface ProcessFinishListener {
    void onMoviesFetched(String response, int method, int offset, int limit);
}
