package com.RenraTo.BahubaliTheBeginning.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One movie of the catalogue service, filled through its public fields. The fields follow the
 * column order of DatabaseHelper.insertMovie. Parcelled as one int and then nineteen strings, in
 * the same order on both sides.
 */
public class Movie implements Parcelable {
    public int movieId;
    public String releaseDate, movieName, actors, updateSongDate, modifiedDate, plot, director,
            language, country, awards, writer, rated, runtime, genre, metascore, imdbRating, imdbVotes,
            wikiLink, updateDialoguesDate;

    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            Movie movie = new Movie();
            movie.movieId = in.readInt();
            movie.releaseDate = in.readString();
            movie.movieName = in.readString();
            movie.actors = in.readString();
            movie.updateSongDate = in.readString();
            movie.modifiedDate = in.readString();
            movie.plot = in.readString();
            movie.director = in.readString();
            movie.language = in.readString();
            movie.country = in.readString();
            movie.awards = in.readString();
            movie.writer = in.readString();
            movie.rated = in.readString();
            movie.runtime = in.readString();
            movie.genre = in.readString();
            movie.metascore = in.readString();
            movie.imdbRating = in.readString();
            movie.imdbVotes = in.readString();
            movie.wikiLink = in.readString();
            movie.updateDialoguesDate = in.readString();
            return movie;
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with createFromParcel.
        dest.writeInt(movieId);
        dest.writeString(releaseDate);
        dest.writeString(movieName);
        dest.writeString(actors);
        dest.writeString(updateSongDate);
        dest.writeString(modifiedDate);
        dest.writeString(plot);
        dest.writeString(director);
        dest.writeString(language);
        dest.writeString(country);
        dest.writeString(awards);
        dest.writeString(writer);
        dest.writeString(rated);
        dest.writeString(runtime);
        dest.writeString(genre);
        dest.writeString(metascore);
        dest.writeString(imdbRating);
        dest.writeString(imdbVotes);
        dest.writeString(wikiLink);
        dest.writeString(updateDialoguesDate);
    }

    public int getId() {
        return movieId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getName() {
        return movieName;
    }

    public String getArtist() {
        return actors;
    }

    public String getUpdateSongDate() {
        return updateSongDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getDescription() {
        return plot;
    }

    public String getDirector() {
        return director;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getAwards() {
        return awards;
    }

    public String getWriter() {
        return writer;
    }

    public String getRated() {
        return rated;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getGenre() {
        return genre;
    }

    public String getMetascore() {
        return metascore;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getImdbVotes() {
        return imdbVotes;
    }

    public String getDialoguesModifiedDate() {
        return updateDialoguesDate;
    }
}
