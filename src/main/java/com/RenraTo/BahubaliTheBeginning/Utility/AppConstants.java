package com.RenraTo.Aashiqui2.Utility;

import android.os.Environment;

import com.RenraTo.Aashiqui2.GetterSetter.Movie;
import com.RenraTo.Aashiqui2.GetterSetter.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppConstants {
    private static String serviceName = "CelebrityFashionStreetService.svc";
    /**
     * The catalog URLs below concatenate baseUrl and serviceName at class init. Reassigning either
     * later does not rebuild them. Each ends in '?' so a query string follows directly.
     */
    private static String baseUrl = "http://catalog.example/";
    /**
     * songList and movieList are shared static holders and stay null until assigned.
     */
    public static List<Song> songList;
    public static List<Movie> movieList;

    // API Urls
    public static String
            songsByMovieIdUrl = baseUrl + "Service/" + serviceName + "/GetSongbyMovieId?",
            movieByIdUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieId?",
            movieByTypeAndLanguageUrl = baseUrl + "Service/" + serviceName + "/GetALLMovieByTypeAndLanguage?",
            songsByActorUrl = baseUrl + "Service/" + serviceName + "/GetSongsByActorName?",
            songsBySingerUrl = baseUrl + "Service/" + serviceName + "/GetSongsBySingerName?",
            movieByDateUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyDate?",
            movieByNameUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieName?",
            songNameUrl = baseUrl + "Service/" + serviceName + "/GetSongName?",
            songByDateUrl = baseUrl + "Service/" + serviceName + "/GetSongbyDate?",
            popularSongsUrl = baseUrl + "Service/" + serviceName + "/GetPopularSongs?",
            dialoguesByMovieIdUrl = baseUrl + "Service/" + serviceName + "/GetDialiguesByMovieID?",
            shuffleSongsUrl = baseUrl + "Service/" + serviceName + "/GetShuffleSongs?",
            todayReleaseMovieUrl = baseUrl + "Service/" + serviceName + "/GetTodayReleaseMovie?",
            actorsCountUrl = baseUrl + "Service/" + serviceName + "/GetActorsCountByMovieType?",
            singersCountUrl = baseUrl + "Service/" + serviceName + "/GetSingersCountByMovieType?",
            actorsDialoguesCountUrl = baseUrl + "Service/" + serviceName + "/GetActorsDialoguesCountByMovieType?",
            dialoguesByActorUrl = baseUrl + "Service/" + serviceName + "/GetDialoguesbyActorName?",
            dialoguesByCategoryUrl = baseUrl + "Service/" + serviceName + "/GetDialoguesByCategory?",
            allDialogueCategoryUrl = baseUrl + "Service/" + serviceName + "/GetAllDialogueCategory?",
            movieByActorUrl = baseUrl + "Service/" + serviceName + "/GetMovieByActorName?",
            assignAppRecordsUrl = "http://console.example/webservice.asmx/GetAssignAppRecords?",
            insertUserDetailUrl = "http://console.example/webservice.asmx/InsertUserDetailByApppackage?",
            actorDetailUrl = "http://directory.example/webservice.asmx/GetActorDetailByActorName?",
            singerDetailUrl = "http://directory.example/webservice.asmx/GetSingerDetailBySingerName?",
            allActorNamesUrl = "http://directory.example/webservice.asmx/AllActorNameByType?",
            allSingerNamesUrl = "http://directory.example/webservice.asmx/AllSingerNameByType?",
            versionCodeUrl = "http://console.example/webservice.asmx/GetVersionCodeByPackagename?",
            appIconBaseUrl = "http://console.example/Appicon/Originalimage/",
            wikipediaBaseUrl = "https://en.m.wikipedia.org/wiki/",
            httpGetMethod = "GET",
            defaultMovieType = "Bollywood",
            defaultLanguage = "Hindi",
            maxSongsLimit = "100",
            maxMoviesLimit = "100",
            maxDialoguesLimit = "10",
            minReleaseDate = "1950-01-01",
            maxReleaseDate = "1990-12-31",
            defaultLimitString = "15",
            defaultYear = "2017";

    /**
     * These are ints, while the limits above are strings. The lower year offsets are the negatives
     * of the upper ones, in pairs of 30 and 60.
     */
    public static int
            defaultLimit = 30,
            defaultOffset = 30,
            defaultPageSize = 30,
            lowerYearOffset = -30,
            lowerYearOffsetLong = -60,
            upperYearOffset = 30,
            upperYearOffsetLong = 60,
            releaseDateOffset = -30,
            columnCount = 9;

    /**
     * Boxed drawable resource ids. Compare them with equals, because == on Integer compares
     * references outside the small-value cache.
     */
    public static Integer
            notificationIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_notification,
            cakeIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_cake,
            popularIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_popular;

    /**
     * 120 seconds is two minutes.
     */
    public static long
            cacheDurationSeconds = 120;

    /**
     * Each subject prefix ends in " - " so a name can be appended. songRequestSubject and
     * songRequestSubjectCopy hold the same text.
     */
    public static String
            fromEmail = "noreply@sender.example",
            supportEmail = "contact@inbox.example",
            mailPassword = "YOUR_MAIL_PASSWORD",
            songRequestSubject = "Song Request - ",
            movieRequestSubject = "Movie Request - ",
            dialogueRequestSubject = "Dialogue Request - ",
            songRequestSubjectCopy = "Song Request - ",
            questionRequestSubject = "Question Request - ",
            errorSubject = "ERROR:APP - ";
    
    // Api request params
    public static ArrayList<NameValuePair> buildSongParams (String limit, String offset) {
        // Keys are sent exactly as written, including "limit" versus "Offset". MovieType is always
        // defaultMovieType, and limit and offset pass through unchecked.
        ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("MovieType", defaultMovieType));
        nvp.add(new BasicNameValuePair("limit", limit));
        nvp.add(new BasicNameValuePair("Offset", offset));
        return nvp;
    }

    /**
     * Builds the same three pairs as buildSongParams.
     */
    public static ArrayList<NameValuePair> buildMovieParams (String limit, String offset) {
        ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("MovieType", defaultMovieType));
        nvp.add(new BasicNameValuePair("limit", limit));
        nvp.add(new BasicNameValuePair("Offset", offset));
        return nvp;
    }

    /**
     * Mutable process-wide flags; both start false.
     */
    public static boolean
            isDebug = false,
            isLoggedIn = false;

    // Connection
    public static int maxAttempts = 3;

    // Email Sending
    public static String successMessage = "Sending Successfully...";
    public static String errorMessage = "Sorry, something went wrong..!";

    // Network strength
    public static String mobileDataKey = "MobileData", wifiDataKey = "WifiData";

    // Image Size
    public static int imageSizeLimit = 800;

    // Paths
    public static final String movieByTypeCacheDir = Environment.getExternalStorageDirectory() + "/MovieByTypeAndLanguage";
    /**
     * Both paths are resolved once, at class load, against the external storage root. The
     * dot-prefixed name is hidden by convention in Unix-style listings.
     */
    public static final String tempDir = Environment.getExternalStorageDirectory()+"/.temp";
    public static String nomediaThumbName="nomedia_thumb";

    /**
     * Eleven color resource ids in a fixed order, so valid indices are 0 to 10.
     */
    public static final ArrayList<Integer> colorIds = new ArrayList<Integer>(Arrays.asList(
            com.RenraTo.BahubaliTheBeginning.R.color.color_7, com.RenraTo.BahubaliTheBeginning.R.color.color_9,
            com.RenraTo.BahubaliTheBeginning.R.color.color_10, com.RenraTo.BahubaliTheBeginning.R.color.color_17,
            com.RenraTo.BahubaliTheBeginning.R.color.color_12, com.RenraTo.BahubaliTheBeginning.R.color.color_13,
            com.RenraTo.BahubaliTheBeginning.R.color.color_14, com.RenraTo.BahubaliTheBeginning.R.color.color_15,
            com.RenraTo.BahubaliTheBeginning.R.color.color_16, com.RenraTo.BahubaliTheBeginning.R.color.color_18,
            com.RenraTo.BahubaliTheBeginning.R.color.color_19
    ));

    /**
     * 24 relative font paths, indices 0 to 23.
     */
    public static final String[] fontFiles = new String[]{
        "fonts/oswald.ttf",
        "fonts/AllertaStencil.ttf",
        "fonts/Amaranth.ttf",
        "fonts/Anaheim.ttf",
        "fonts/Anaheim.ttf",
        "fonts/Anton.ttf",
        "fonts/ArchivoNarrow.ttf",
        "fonts/BenchNine.ttf",
        "fonts/DidactGothic.ttf",
        "fonts/Electrolize.ttf",
        "fonts/FjallaOne.ttf",
        "fonts/Homenaje.ttf",
        "fonts/IstokWeb.ttf",
        "fonts/Kanit.ttf",
        "fonts/Lekton.ttf",
        "fonts/MontserratAlternates.ttf",
        "fonts/Orbitron.ttf",
        "fonts/PathwayGothicOne.ttf",
        "fonts/Philosopher.ttf",
        "fonts/Play.ttf",
        "fonts/Questrial.ttf",
        "fonts/Ruda.ttf",
        "fonts/UbuntuCondensed.ttf",
        "fonts/YanoneKaffeesatz.ttf"
    };
}
