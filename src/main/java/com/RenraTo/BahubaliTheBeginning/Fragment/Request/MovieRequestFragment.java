package com.RenraTo.BahubaliTheBeginning.Fragment.Request;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;

/**
 * A film the user asks to have added, with its year.
 */
public class MovieRequestFragment extends RequestFormFragment {

    public MovieRequestFragment() {
        super(R.layout.fragment_movie_request, AppConstants.movieRequestSubject,
                new int[]{R.id.et_movie_name, R.id.et_movie_year, R.id.et_name, R.id.et_email},
                new String[]{"Movie", "Year", "Name", "Email"});
    }
}
