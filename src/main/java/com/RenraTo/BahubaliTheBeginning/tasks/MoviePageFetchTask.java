package com.RenraTo.BahubaliTheBeginning.tasks;

import com.RenraTo.BahubaliTheBeginning.Listener.ProcessFinishListener;

/**
 * One page of the main movie list for the background sync (MovieListFetchTask's request): limit
 * rows (AppUtils.getMoviePageSize()) after offset, handed to the sync's listener (this field hides
 * MovieListFetchTask's). The listener has one callback, so a failed request hands it the error
 * text: that is no JSON array, and the sync ends the run.
 */
public class MoviePageFetchTask extends MovieListFetchTask {

    public ProcessFinishListener listener;
    private int limit, offset;

    public MoviePageFetchTask(int limit, int offset, int method) {
        super(Integer.toString(limit), Integer.toString(offset), method);
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected void onResult(String result) {
        listener.onMoviePageResponse(result, method, offset, limit);
    }

    @Override
    protected void onError(String error) {
        listener.onMoviePageResponse(error, method, offset, limit);
    }
}
