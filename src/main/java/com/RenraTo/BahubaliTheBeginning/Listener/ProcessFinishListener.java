package com.RenraTo.BahubaliTheBeginning.Listener;

/**
 * Gets one page of movies from MoviePageFetchTask, with the offset and limit it was asked for so
 * the sync can go on at offset + limit.
 */
public interface ProcessFinishListener {
    void onMoviePageResponse(String json, int method, int offset, int limit);
}
