package com.RenraTo.BahubaliTheBeginning.Utility;

import android.os.Environment;

import com.RenraTo.BahubaliTheBeginning.GetterSetter.Movie;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.Song;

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
    private static String baseUrl = serverBase("http://catalog.example/");
    private static String consoleUrl = serverBase("http://console.example/"), directoryUrl = serverBase("http://directory.example/");

    /**
     * One setting, the system property server.url (e.g. "http://127.0.0.1:8080"), points every host
     * below at one server. Without it each host keeps its own address.
     */
    private static String serverBase(String ownHost) {
        String serverUrl = System.getProperty("server.url");
        return serverUrl == null ? ownHost : serverUrl + "/";
    }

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
            assignAppRecordsUrl = consoleUrl + "webservice.asmx/GetAssignAppRecords?",
            insertUserDetailUrl = consoleUrl + "webservice.asmx/InsertUserDetailByApppackage?",
            actorDetailUrl = directoryUrl + "webservice.asmx/GetActorDetailByActorName?",
            singerDetailUrl = directoryUrl + "webservice.asmx/GetSingerDetailBySingerName?",
            allActorNamesUrl = directoryUrl + "webservice.asmx/AllActorNameByType?",
            allSingerNamesUrl = directoryUrl + "webservice.asmx/AllSingerNameByType?",
            versionCodeUrl = consoleUrl + "webservice.asmx/GetVersionCodeByPackagename?",
            appIconBaseUrl = consoleUrl + "Appicon/Originalimage/",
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
     * Minutes; 120 is two hours.
     */
    public static long
            SERVICE_TIMER_MINUTES = 120;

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

    // Notifications
    public static int NOTIFICATION_HOUR = 3;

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
     * Folder of the photos made in PhotoActivity, inside the app directory. It is a subfolder, so
     * AppUtils.clearAppDirectory (which deletes only the directory's files) leaves the album alone.
     */
    public static final String albumFolderName="album";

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

    /**
     * The names the screens use, each pointing at the value above that plays its role. URLs end in
     * '?' and the tasks append their query; ACTOR_DIALOGUE_LIMIT is the limit given to buildParam
     * for the actor dialogue counts, and ASSIGNED_APPS_PARAM the limit of the assigned-apps
     * request. BASE_URL, API_KEY, ACTOR_PROFILE_PARAM, SINGER_PROFILE_PARAM, LIST_METHOD, API_URL
     * and serverUrl are unread aliases of the same values; the screens use singersCountUrl,
     * SINGER_SONGS_URL, ACTOR_LIST_URL, SINGER_LIST_URL, maxSongsLimit, ASSIGNED_APPS_PARAM and
     * ERROR_REPORT_TITLE.
     */
    public static String
            ACTOR_DIALOGUE_SERVICE = actorsDialoguesCountUrl,
            BASE_URL = singersCountUrl,
            SINGER_SONGS_URL = songsBySingerUrl,
            API_KEY = songsBySingerUrl,
            ACTOR_LIST_URL = allActorNamesUrl,
            ACTOR_PROFILE_PARAM = allActorNamesUrl,
            SINGER_LIST_URL = allSingerNamesUrl,
            SINGER_PROFILE_PARAM = allSingerNamesUrl,
            IMAGE_BASE_URL = appIconBaseUrl,
            imageBaseUrl = appIconBaseUrl,
            ACTOR_DIALOGUE_LIMIT = maxSongsLimit,
            LIST_METHOD = maxSongsLimit,
            API_URL = maxDialoguesLimit,
            ASSIGNED_APPS_PARAM = maxDialoguesLimit,
            ERROR_REPORT_TITLE = errorSubject,
            ERROR_LOG_PREFIX = errorSubject,
            serverUrl = errorSubject,
            senderEmail = fromEmail,
            senderPassword = mailPassword,
            recipientEmail = supportEmail,
            wifiNetworkType = wifiDataKey,
            mobileNetworkType = mobileDataKey,
            shareDirectory = tempDir,
            appFolderName = nomediaThumbName;

    /**
     * Page sizes sent as "limit", and day offsets from today: new songs run from today-30 to
     * today+30 and widen by 60 days back once, new movies cover the last 30 days, upcoming ones the
     * next 30. The lists refresh after 7 days, the version check after more than 1. MOVIES_METHOD
     * and APP_ID are unread aliases of PAGE_SIZE.
     */
    public static int
            PAGE_SIZE = defaultPageSize,
            RECORDS_PER_PAGE = defaultPageSize,
            RECORD_LIMIT = defaultPageSize,
            PAGE_LIMIT = defaultPageSize,
            MOVIE_PAGE_SIZE = defaultPageSize,
            pageSize = defaultPageSize,
            MOVIES_METHOD = defaultPageSize,
            APP_ID = defaultPageSize,
            START_DAY_OFFSET = upperYearOffset,
            END_DAY_OFFSET = lowerYearOffset,
            DAY_SHIFT = lowerYearOffsetLong,
            NEW_RELEASE_DAYS = releaseDateOffset,
            UPCOMING_DAYS = upperYearOffset,
            REFRESH_DAYS = 7,
            VERSION_CHECK_INTERVAL_DAYS = 1;

    /**
     * Process-wide flags: image selection in the album, and the background sync running. Both
     * start false.
     */
    public static boolean
            isSelectionMode = false,
            isBackgroundUpdateRunning = false;

    /**
     * The query of the paged count lists as a string: the same three pairs as buildSongParams.
     */
    public static String buildParam(String limit, String offset) {
        return "MovieType=" + defaultMovieType + "&limit=" + limit + "&Offset=" + offset;
    }
}
