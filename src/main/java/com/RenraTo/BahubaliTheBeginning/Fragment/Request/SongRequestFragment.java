package com.RenraTo.BahubaliTheBeginning.Fragment.Request;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * A song whose lyrics the user asks for, with its film.
 */
public class SongRequestFragment extends RequestFormFragment {

    public SongRequestFragment() {
        super(R.layout.fragment_song_request, AppConstants.songRequestSubject,
                new int[]{R.id.et_song_name, R.id.et_movie_name, R.id.et_name, R.id.et_email},
                new String[]{"Song", "Movie", "Name", "Email"});
    }
}
