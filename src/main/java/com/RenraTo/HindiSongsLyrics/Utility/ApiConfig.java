/*
 * Gathers app-wide static settings: web service endpoint URLs, default request values, email
 * texts, storage paths, font paths, colour resource ids and two helpers that build paged query
 * parameters. Most fields are public and not final, so any code can change them at runtime. The
 * URL strings are built once, when the class initialises, from serviceName and baseUrl, and later
 * changes to those two do not reach them. Each endpoint ends in a question mark, leaving callers
 * to append the query string.
 */
package com.RenraTo.HindiSongsLyrics.Utility;

import android.os.Environment;

import com.RenraTo.HindiSongsLyrics.GetterSetter.Movie;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiConfig {
    /**
     * Shared lists that stay null until some other code assigns them.
     */
    public static List<Song> songList;
    public static List<Movie> movieList;

    /**
     * These two must stay above the URL fields: static initialisers run top to bottom, and each
     * URL copies their values at that moment.
     */
    private static String serviceName = "CelebrityFashionStreetService.svc";
    private static String baseUrl = "http://songs-api.example/";

    /**
     * Each URL joins baseUrl, Service/, serviceName and the method path with no separator added,
     * so baseUrl must keep its trailing slash.
     */
    public static String songByMovieIdUrl = baseUrl + "Service/" + serviceName + "/GetSongbyMovieId?";
    public static String movieByIdUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieId?";
    public static String movieByTypeAndLanguageUrl =
            baseUrl + "Service/" + serviceName + "/GetALLMovieByTypeAndLanguage?";
    public static String songsByActorNameUrl = baseUrl + "Service/" + serviceName + "/GetSongsByActorName?";
    public static String songsBySingerNameUrl = baseUrl + "Service/" + serviceName + "/GetSongsBySingerName?";
    public static String movieByDateUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyDate?";
    public static String movieByNameUrl = baseUrl + "Service/" + serviceName + "/GetMoviebyMovieName?";
    public static String songNameUrl = baseUrl + "Service/" + serviceName + "/GetSongName?";
    public static String songByDateUrl = baseUrl + "Service/" + serviceName + "/GetSongbyDate?";
    public static String popularSongsUrl = baseUrl + "Service/" + serviceName + "/GetPopularSongs?";
    public static String dialoguesByMovieIdUrl =
            baseUrl + "Service/" + serviceName + "/GetDialiguesByMovieID?";
    public static String shuffleSongsUrl = baseUrl + "Service/" + serviceName + "/GetShuffleSongs?";
    public static String todayReleaseMovieUrl = baseUrl + "Service/" + serviceName + "/GetTodayReleaseMovie?";
    public static String actorsCountUrl = baseUrl + "Service/" + serviceName + "/GetActorsCountByMovieType?";
    public static String singersCountUrl = baseUrl + "Service/" + serviceName + "/GetSingersCountByMovieType?";
    public static String actorsDialoguesCountUrl =
            baseUrl + "Service/" + serviceName + "/GetActorsDialoguesCountByMovieType?";
    public static String dialoguesByActorNameUrl =
            baseUrl + "Service/" + serviceName + "/GetDialoguesbyActorName?";
    public static String dialoguesByCategoryUrl =
            baseUrl + "Service/" + serviceName + "/GetDialoguesByCategory?";
    public static String allDialogueCategoryUrl =
            baseUrl + "Service/" + serviceName + "/GetAllDialogueCategory?";
    public static String movieByActorNameUrl = baseUrl + "Service/" + serviceName + "/GetMovieByActorName?";

    /**
     * Endpoints on other hosts are written out in full rather than built from baseUrl.
     */
    public static String assignAppRecordsUrl =
            "http://apps-api.example/webservice.asmx/GetAssignAppRecords?";
    public static String insertUserDetailUrl =
            "http://apps-api.example/webservice.asmx/InsertUserDetailByApppackage?";

    public static String actorDetailUrl =
            "http://artists-api.example/webservice.asmx/GetActorDetailByActorName?";
    public static String singerDetailUrl =
            "http://artists-api.example/webservice.asmx/GetSingerDetailBySingerName?";
    public static String allActorNamesUrl =
            "http://artists-api.example/webservice.asmx/AllActorNameByType?";
    public static String allSingerNamesUrl =
            "http://artists-api.example/webservice.asmx/AllSingerNameByType?";
    public static String versionCodeUrl =
            "http://apps-api.example/webservice.asmx/GetVersionCodeByPackagename?";

    public static String appIconBaseUrl = "http://apps-api.example/Appicon/Originalimage/";
    public static String wikipediaBaseUrl = "https://en.m.wikipedia.org/wiki/";


    public static String httpGetMethod = "GET";

    public static String defaultMovieType = "Bollywood";
    public static String defaultLanguage = "Hindi";
    /**
     * defaultPageSize, actorPageSize and singerPageSize are separate copies of 30; changing one
     * leaves the others as they are.
     */
    public static int defaultPageSize = 30;
    /**
     * Limits are strings, the type buildPagedParams takes, while the page sizes are ints.
     */
    public static String defaultSongLimit = "100";
    public static String defaultMovieLimit = "100";
    public static String defaultDialogueLimit = "10";
    public static int actorPageSize = 30;
    public static int singerPageSize = 30;
    /**
     * The year and day offsets form mirror pairs of -30/30 and -60/60; minMonthOffset has no max
     * counterpart.
     */
    public static int minYearOffset = -30;
    public static int minDaysOffset = -60;
    public static int maxYearOffset = 30;
    public static int maxDaysOffset = 60;
    public static int minMonthOffset = -30;
    /**
     * Dates are written as year-month-day text.
     */
    public static String minDateString = "1950-01-01";
    public static String maxDateString = "1990-12-31";

    public static String defaultRating = "15";
    public static String defaultYear = "2017";


    public static long cacheDurationSeconds = 120;
    public static int maxRetries = 9;
    /**
     * These drawable ids come from the BahubaliTheBeginning R class, so this class compiles only
     * alongside those resources.
     */
    public static Integer notificationIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_notification;
    public static Integer cakeIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_cake;
    public static Integer popularIcon = com.RenraTo.BahubaliTheBeginning.R.drawable.vac_popular;
    /**
     * Both flags start false; as public non-final statics, any code can flip them for the whole
     * process.
     */
    public static boolean isDebugMode = false;
    public static boolean isOfflineMode = false;

    //For Email
    public static String fromEmail = "noreply@sender.example";
    public static String supportEmail = "support@inbox.example";
    public static String mailPassword = "MAIL_PASSWORD_PLACEHOLDER";
    public static String songRequestSubject = "Song Request - ";
    public static String movieRequestSubject = "Movie Request - ";
    public static String dialogueRequestSubject = "Dialogue Request - ";
    public static String songRequestSubjectCopy = "Song Request - ";
    public static String questionRequestSubject = "Question Request - ";
    public static String errorSubjectPrefix = "ERROR:APP - ";
    public static int emailRetryCount = 3;
    public static String sendSuccessMessage = "Sending Successfully...";
    public static String sendErrorMessage = "Sorry, something went wrong..!";

    public static String mobileDataType = "MobileData";
    public static String wifiDataType = "WifiData";

    public static int imageMaxWidth = 800;


    /**
     * Resolved once from external storage when the class loads; a later change of that path is not
     * picked up.
     */
    public static final String movieCacheDir =
            Environment.getExternalStorageDirectory() + "/MovieByTypeAndLanguage";
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/.temp";
    public static String thumbnailFileName = "nomedia_thumb";

    /**
     * final fixes only the array reference; its elements, relative font paths, can still be
     * replaced.
     */
    public static final String[] fontFiles = new String[]{
            "fonts/oswald.ttf", "fonts/AllertaStencil.ttf", "fonts/Amaranth.ttf",
            "fonts/Anaheim.ttf", "fonts/Anaheim.ttf", "fonts/Anton.ttf", "fonts/ArchivoNarrow.ttf",
            "fonts/BenchNine.ttf", "fonts/DidactGothic.ttf", "fonts/Electrolize.ttf",
            "fonts/FjallaOne.ttf", "fonts/Homenaje.ttf", "fonts/IstokWeb.ttf", "fonts/Kanit.ttf",
            "fonts/Lekton.ttf", "fonts/MontserratAlternates.ttf", "fonts/Orbitron.ttf",
            "fonts/PathwayGothicOne.ttf", "fonts/Philosopher.ttf", "fonts/Play.ttf",
            "fonts/Questrial.ttf", "fonts/Ruda.ttf", "fonts/UbuntuCondensed.ttf",
            "fonts/YanoneKaffeesatz.ttf"
    };

    /**
     * Copied into an ArrayList so the list can grow or shrink, and final pins only the reference.
     * It holds eleven colour resource ids.
     */
    public static final ArrayList<Integer> colorIds = new ArrayList<>(
            Arrays.asList(com.RenraTo.BahubaliTheBeginning.R.color.color_7,com.RenraTo.BahubaliTheBeginning.R.color.color_9,
                    com.RenraTo.BahubaliTheBeginning.R.color.color_10,com.RenraTo.BahubaliTheBeginning.R.color.color_17,com.RenraTo.BahubaliTheBeginning.R.color.color_12,com.RenraTo.BahubaliTheBeginning.R.color.color_13,
                    com.RenraTo.BahubaliTheBeginning.R.color.color_14,com.RenraTo.BahubaliTheBeginning.R.color.color_15,
                    com.RenraTo.BahubaliTheBeginning.R.color.color_16,com.RenraTo.BahubaliTheBeginning.R.color.color_18,com.RenraTo.BahubaliTheBeginning.R.color.color_19)
    );

    /**
     * Builds MovieType, limit and Offset pairs in that order, with MovieType taken from
     * defaultMovieType at call time. Example: ("100", "0") with the default type gives
     * MovieType=Bollywood, limit=100, Offset=0.
     */
    public static ArrayList<NameValuePair> buildPagedParams(String limit, String offset) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("MovieType", ApiConfig.defaultMovieType));
        nameValuePair.add(new BasicNameValuePair("limit", limit));
        nameValuePair.add(new BasicNameValuePair("Offset", offset));
        return nameValuePair;
    }

    /**
     * Returns the same three pairs as buildPagedParams; each call gives a new list the caller may
     * modify.
     */
    public static ArrayList<NameValuePair> buildPagedRequestParams(String limit, String offset) {
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("MovieType", ApiConfig.defaultMovieType));
        nameValuePair.add(new BasicNameValuePair("limit", limit));
        nameValuePair.add(new BasicNameValuePair("Offset", offset));
        return nameValuePair;
    }
}
