/*
 * Stores app settings and bookkeeping values through static getter and setter pairs over four
 * Android SharedPreferences stores. These are the default store from PreferenceManager and three
 * named private files, one each for day/night display values, app and server version data, and
 * help-screen flags. Every accessor opens its store from the passed Context on each call, so the
 * class itself keeps no state beyond the static key names and default values. A setter and its
 * getter must use the same key and the same value type, because SharedPreferences throws
 * ClassCastException when a key holds a different type. clearAll and clearShowHelp each wipe
 * exactly one store and leave the other three as they were.
 */
package com.RenraTo.HindiSongsLyrics.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Has no instance state; every member is static, so callers use the class directly and an instance
 * would add nothing.
 */
public class PreferenceStore {

    /**
     * Key for the default-store boolean read by getEnabledFlag, which returns true when the key
     * was never written. Because the string is a bare generic word, any other code writing the
     * default store under the same name shares this one entry.
     */
    static String enabledFlag = "key";

    /**
     * Boolean in the default store that reads as true until setBackgroundUpdateFlag writes false.
     * backgroundUpdateKey below is a different string, so the two fields never address the same
     * entry.
     */
    static String backgroundUpdateFlag = "keyBackGroundUpdate";
    static String popularFlag = "popular_key";

    /**
     * Stored as an int by setUpdateInterval. getUpdateInterval returns 7 when the key is absent,
     * so a fresh install or a call after clearAll reads 7 until the first write.
     */
    static String updateInterval = "update";
    static String displayCount = "key_display";
    /**
     * The *Default fields are neither final nor private, so a class in this package that reassigns
     * one changes what the matching getter returns for a never-written key. Values already stored
     * are not affected.
     */
    static boolean firstOldDefault = true;
    static String firstOldFlag = "first_old_key";

    /**
     * Private keys are reachable only through this class's accessors, while the package-private
     * keys can also be read, written or reassigned by other classes in this package.
     */
    private static String userInfoFlag = "user_info_key";
    /**
     * checkDate, checkBirthDate and reqSongDate are stored as ints that read as 0 until set; this
     * class does no conversion, so the meaning of the number is fixed only by the callers of the
     * setters.
     */
    private static String checkDate = "key_check_date";
    private static String checkBirthDate = "key_check_birth_date";
    private static String reqSongDate = "key_req_song_date";

    static String reqSongCount = "key_req_song_count";

    static boolean extraFlag = false;

    static String preSendKey = "pre_send_key";

    static boolean pushNotificationDefault = true;
    static String pushNotificationFlag = "push_notification_key";

    static boolean movieReleaseDefault = true;
    static String movieReleaseFlag = "movie_release_notification_key";

    static String birthdayFlag = "birthday_notification_key";

    static boolean autoPlayDefault = false;
    static String autoPlayFlag = "auto_play_key";

    static boolean checkDbDefault = false;
    static String checkDbFlag = "check_db";

    static String backgroundUpdateKey = "key_background_update";

    static boolean movieCompleteDefault = false;
    static String movieCompleteFlag = "key_movie_complete";

    static boolean songCompleteDefault = false;
    static String songCompleteFlag = "key_song_complete";

    static boolean dialogCompleteDefault = false;
    static String dialogCompleteFlag = "key_dialog_complete";

    /**
     * Song and dialog offsets are ints in the default store that read back as 0 until set, so a
     * caller starting from these values begins at 0 on first run and again after clearAll.
     */
    static String songOffset = "key_song_offset";
    static String dialogOffset = "key_dialog_offset";

    /**
     * The actor service call date is held as a string, not an int like checkDate. Its getter falls
     * back to the same fixed timestamp string used by the singer, actor-dialogue and server
     * check-date getters, so all four read identical values before their first write.
     */
    private static String actorHintNameStored = "key_isActorHintNameStore";
    private static String actorServiceCallDate = "key_actor_service_call_date";

    private static String actorByDialoguesStored = "key_isActorByDialoguesStore";
    private static String actorDialogueServiceCallDate = "key_actor_dialogue_service_call_date";

    static String singerHintNameStored = "key_isSingerHintNameStore";
    private static String singerServiceCallDate = "key_singer_service_call_date";

    static String categoryHintNameStored = "key_isCategoryHintNameStore";

    static String actorProfileNameFlag = "keyActorProfileName";
    static String singerProfileNameFlag = "keySingerProfileName";

    /**
     * Name of a separate private preference file. Its keys live apart from the default store, so
     * clearAll leaves the display-mode, time-bound and brightness values intact.
     */
    private static String dayNightModePrefs = "DayNightModeSharedPref";
    private static String currentMode = "key_current_mode";
    private static String nightMode = "key_night_mode";
    private static String dayMode = "key_day_mode";
    private static String fromTime = "key_from_time";
    private static String toTime = "key_to_time";
    private static String brightness = "key_brightness";

    /**
     * Name of a second private file holding version data, the server link, the stored message and
     * the show-again flag. Neither clear method touches this file, so these values survive both
     * clearAll and clearShowHelp.
     */
    private static String appVersionPrefs = "AppVersionCode";
    private static String appVersionCode = "app_version_key";
    private static String appServerVersion = "app_server_version_key";
    private static String newAppFunctionality = "key_new_app_functionality";
    private static String serverAppLink = "key_server_app_link";
    private static String appServerVersionCheckDate = "app_server_version_check_date_key";
    private static String showAgainFlag = "show_again_key";


    /**
     * Name of the third private file, into which this class writes only help-screen booleans. That
     * separation is what lets clearShowHelp reset all of them with a single clear without touching
     * other settings.
     */
    private static String showHelpPrefs = "ShowHelpSharedPref";
    private static String navigationActivityFlag = "navigation_activity";
    private static String movieAdapterFlag = "movie_adapter";
    private static String infoActivityFlag = "info_activity";
    private static String songListActivityFlag = "song_list_activity";
    private static String lyricsActivityFlag = "lyrics_activity";
    private static String shuffleSongActivityFlag = "shuffle_song_activity";
    private static String dialoguesAdapterFlag = "dialogues_adapter";


    /**
     * Reads the default store and returns false until setSingerHintNameStored writes a value, so a
     * fresh install or a call after clearAll reports false.
     */
    public static boolean getSingerHintNameStored(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(singerHintNameStored, false);
    }

    /**
     * Returns the string stored by setSingerServiceCallDate exactly as passed, since no format is
     * enforced. Before the first write it returns a fixed timestamp string, so a caller that
     * parses this value must accept that same pattern as well as whatever it stores itself.
     */
    public static String getSingerServiceCallDate(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getString(singerServiceCallDate, "03-01-2017 16:31:25");
    }

    public static boolean getCategoryHintNameStored(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(categoryHintNameStored, false);
    }

    /**
     * Reads false until setActorProfileNameFlag writes true; the value lives in the default store,
     * so clearAll sets it back to false.
     */
    public static boolean getActorProfileNameFlag(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(actorProfileNameFlag, false);
    }


    public static boolean getSingerProfileNameFlag(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(singerProfileNameFlag, false);
    }

    /**
     * Opens the day/night file by name on each call. Every day/night getter falls back to 0 except
     * getFromTime and getToTime, which fall back to 2, and getBrightness, which falls back to 40;
     * what these numbers mean is decided by the callers.
     */
    public static int getCurrentMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(currentMode, 0);
    }

    public static int getNightMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(nightMode, 0);
    }

    public static int getDayMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(dayMode, 0);
    }

    /**
     * getFromTime and getToTime share the fallback 2, so until either setter runs both bounds read
     * as equal, for example 2 and 2.
     */
    public static int getFromTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(fromTime, 2);
    }

    public static int getToTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(toTime, 2);
    }

    /**
     * Returns 40 until setBrightness stores a value. The int is returned as stored with no
     * clamping, so any range check belongs to the caller.
     */
    public static int getBrightness(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);
        return preferences.getInt(brightness, 40);
    }

    /**
     * Reads the version file and returns 0 when no code was stored, so on first run any comparison
     * a caller makes is against 0.
     */
    public static int getAppVersionCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        return preferences.getInt(appVersionCode, 0);
    }

    /**
     * Returns the stored version as a String with fallback "1.0". This class does no parsing, so
     * any ordering of versions is left to the callers.
     */
    public static String getAppServerVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        return preferences.getString(appServerVersion, "1.0");
    }

    public static String getNewAppFunctionality(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        // The fallback argument is evaluated before the lookup, so the string resource is loaded
        // on every call, even when a stored value exists. It is resolved through the R class of
        // the com.RenraTo.BahubaliTheBeginning package, not this package's own.
        return preferences.getString(newAppFunctionality, context.getString(com.RenraTo.BahubaliTheBeginning.R.string.update_message));
    }

    /**
     * Returns the link exactly as setServerAppLink stored it, or an empty string instead of null
     * when nothing was stored.
     */
    public static String getServerAppLink(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        return preferences.getString(serverAppLink, "");
    }

    public static String getAppServerVersionCheckDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        return preferences.getString(appServerVersionCheckDate, "03-01-2017 16:31:25");
    }


    /**
     * Returns true until setShowAgainFlag stores false. Unlike the help flags, this value is in
     * the version file, so clearShowHelp does not reset it.
     */
    public static boolean getShowAgainFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(showAgainFlag, true);
    }

    /**
     * Removes every key in the help file in one edit, so each of the six help getters returns
     * false afterwards. The default store and the day/night and version files keep their values.
     */
    public static void clearShowHelp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

    /**
     * Each help getter in this class falls back to false, so on first run and after clearShowHelp
     * every one of them reads false until its setter writes true.
     */
    public static boolean getNavigationActivityFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(navigationActivityFlag, false);
    }

    public static boolean getMovieAdapterFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(movieAdapterFlag, false);
    }

    public static boolean getInfoActivityFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(infoActivityFlag, false);
    }


    public static boolean getLyricsActivityFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(lyricsActivityFlag, false);
    }

    public static boolean getShuffleSongActivityFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(shuffleSongActivityFlag, false);
    }

    public static boolean getDialoguesAdapterFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(dialoguesAdapterFlag, false);
    }


    /**
     * Every default-store accessor goes through this helper, so they all share one preference file
     * with any other code that calls PreferenceManager.getDefaultSharedPreferences on the same
     * app.
     */
    private static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clears only the default store and commits synchronously on the calling thread. Afterwards
     * every default-store getter returns its fallback, for example getUpdateInterval gives 7 and
     * getEnabledFlag gives true. The day/night, version and help files are left untouched.
     */
    public static void clearAll(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stores the int under the key getUpdateInterval reads. There is no range check, so 0 or a
     * negative value is kept as given and returned in place of 7.
     */
    public static void setUpdateInterval(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(updateInterval, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the string with no format check, and getActorServiceCallDate returns it verbatim.
     * commit writes to disk synchronously before this method returns.
     */
    public static void setActorServiceCallDate(Context context, String value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(actorServiceCallDate, value);
        editor.commit();
    }


    /**
     * Writing false is the only way to make getEnabledFlag report false, since its fallback is
     * true; clearAll returns it to true.
     */
    public static void setEnabledFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(enabledFlag, value);
        editor.commit();
    }


    /**
     * Stores the count as given. Incrementing is left to the callers, which must read with
     * getDisplayCount, add, and write the result back here.
     */
    public static void setDisplayCount(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(displayCount, value);
        editor.commit();
    }

    /**
     * Pairs with getActorDialogueServiceCallDate; the stored string replaces the fixed fallback
     * timestamp for every later read.
     */
    public static void setActorDialogueServiceCallDate(Context context, String value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(actorDialogueServiceCallDate, value);
        editor.commit();
    }

    /**
     * Stores the boolean read by getBackgroundUpdateFlag. Only an explicit false changes what that
     * getter reports, because its fallback is already true.
     */
    public static void setBackgroundUpdateFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(backgroundUpdateFlag, value);
        editor.commit();
    }

    public static boolean getEnabledFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(enabledFlag, true);
    }

    /**
     * Stores an int under checkDate. getCheckDate returns 0 until this is called and again after
     * clearAll.
     */
    public static void setCheckDate(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(checkDate, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the string read by getSingerServiceCallDate as passed, with no validation, and
     * commits it synchronously.
     */
    public static void setSingerServiceCallDate(Context context, String value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(singerServiceCallDate, value);
        editor.commit();
    }

    /**
     * getPopularFlag falls back to true, so writing false here is what makes it report false.
     */
    public static void setPopularFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(popularFlag, value);
        editor.commit();
    }

    public static boolean getBackgroundUpdateFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(backgroundUpdateFlag, true);
    }

    /**
     * Int counterpart of getCheckBirthDate, which returns 0 until this runs.
     */
    public static void setCheckBirthDate(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(checkBirthDate, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Writes into the version file rather than the default store, so clearAll does not reset it
     * and getAppServerVersion keeps returning this string afterwards.
     */
    public static void setAppServerVersion(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(appServerVersion, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Stores the value read by getFirstOldFlag. Once any value is written, the firstOldDefault
     * field no longer affects what that getter returns.
     */
    public static void setFirstOldFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(firstOldFlag, value);
        editor.commit();
    }

    public static boolean getPopularFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(popularFlag, true);
    }

    public static int getUpdateInterval(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(updateInterval, 7);
    }

    /**
     * Stores the int read by getReqSongDate, which otherwise returns 0.
     */
    public static void setReqSongDate(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(reqSongDate, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Once a message is stored here, getNewAppFunctionality returns it instead of the string
     * resource. No method in this class removes the key, so the stored text stays until
     * overwritten.
     */
    public static void setNewAppFunctionality(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(newAppFunctionality, value);
        editor.apply();
        editor.commit();
    }

    /**
     * getUserInfoFlag reads false until this stores true, and clearAll returns it to false.
     */
    public static void setUserInfoFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(userInfoFlag, value);
        editor.commit();
    }

    public static int getDisplayCount(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(displayCount, 0);
    }

    /**
     * Stores the count read by getReqSongCount. Any increment or reset is the caller's job;
     * clearAll brings it back to 0.
     */
    public static void setReqSongCount(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(reqSongCount, value);
        editor.commit();
    }


    /**
     * Stored in the version file, so the link survives clearAll.
     */
    public static void setServerAppLink(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(serverAppLink, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Once written, this value replaces the pushNotificationDefault fallback for
     * getPushNotificationFlag.
     */
    public static void setPushNotificationFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(pushNotificationFlag, value);
        editor.commit();
    }

    /**
     * Stores the int read by getSongOffset, with no bounds check, so a negative offset is kept as
     * given.
     */
    public static void setSongOffset(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(songOffset, value);
        editor.commit();
    }

    /**
     * Stored in the version file as a plain string, so it is not reset by clearAll and is returned
     * as passed by getAppServerVersionCheckDate.
     */
    public static void setAppServerVersionCheckDate(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(appServerVersionCheckDate, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Once written, this value replaces the movieReleaseDefault fallback for getMovieReleaseFlag.
     */
    public static void setMovieReleaseFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(movieReleaseFlag, value);
        editor.commit();
    }

    /**
     * Passes firstOldDefault as the fallback at call time, so for an unset key the result follows
     * that field's current value.
     */
    public static boolean getFirstOldFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(firstOldFlag, firstOldDefault);
    }

    /**
     * Stores the int read by getDialogOffset, with no bounds check.
     */
    public static void setDialogOffset(Context context, int value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(dialogOffset, value);
        editor.commit();
    }

    /**
     * getBirthdayFlag falls back to true, so only a stored false turns it off.
     */
    public static void setBirthdayFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(birthdayFlag, value);
        editor.apply();
        editor.commit();
    }

    public static boolean getUserInfoFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(userInfoFlag, false);
    }


    /**
     * Returns the int stored by setCheckDate, or 0 when nothing was stored.
     */
    public static int getCheckDate(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(checkDate, 0);
    }

    /**
     * Writes to the day/night file, so the value survives clearAll and clearShowHelp.
     */
    public static void setCurrentMode(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(currentMode, value);
        editor.apply();
        editor.commit();
    }

    public static void setAutoPlayFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(autoPlayFlag, value);
        editor.commit();
    }

    public static int getCheckBirthDate(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(checkBirthDate, 0);
    }

    /**
     * Night and day mode values are stored independently; nothing here keeps them consistent with
     * each other or with the current mode.
     */
    public static void setNightMode(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(nightMode, value);
        editor.apply();
        editor.commit();
    }

    public static void setCheckDbFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(checkDbFlag, value);
        editor.commit();
    }

    public static int getReqSongDate(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(reqSongDate, 0);
    }

    /**
     * Writes the day/night file; getDayMode returns 0 until this is called.
     */
    public static void setDayMode(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(dayMode, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Once written, this value replaces movieCompleteDefault for getMovieCompleteFlag; clearAll
     * restores the fallback.
     */
    public static void setMovieCompleteFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(movieCompleteFlag, value);
        editor.commit();
    }

    public static int getReqSongCount(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(reqSongCount, 0);
    }

    /**
     * No check relates this bound to the one set by setToTime, so callers decide how a from value
     * larger than the to value is handled.
     */
    public static void setFromTime(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(fromTime, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the value read by getSongCompleteFlag, which otherwise falls back to
     * songCompleteDefault.
     */
    public static void setSongCompleteFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(songCompleteFlag, value);
        editor.commit();
    }

    /**
     * Falls back to pushNotificationDefault, read at call time.
     */
    public static boolean getPushNotificationFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(pushNotificationFlag, pushNotificationDefault);
    }

    public static void setToTime(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(toTime, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the value read by getDialogCompleteFlag, which otherwise falls back to
     * dialogCompleteDefault.
     */
    public static void setDialogCompleteFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(dialogCompleteFlag, value);
        editor.commit();
    }

    public static boolean getMovieReleaseFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(movieReleaseFlag, movieReleaseDefault);
    }

    /**
     * Any int is stored as given and returned by getBrightness in place of 40.
     */
    public static void setBrightness(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(dayNightModePrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(brightness, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Stores the boolean read by getActorHintNameStored, which returns false until this is called.
     */
    public static void setActorHintNameStored(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(actorHintNameStored, value);
        editor.commit();
    }

    public static boolean getBirthdayFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(birthdayFlag, true);
    }

    /**
     * Stored in the version file, so the code survives clearAll and getAppVersionCode returns it
     * instead of 0.
     */
    public static void setAppVersionCode(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(appVersionCode, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Stores the boolean read by getActorByDialoguesStored.
     */
    public static void setActorByDialoguesStored(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(actorByDialoguesStored, value);
        editor.commit();
    }

    /**
     * Falls back to autoPlayDefault, read at call time, when no value has been stored.
     */
    public static boolean getAutoPlayFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(autoPlayFlag, autoPlayDefault);
    }


    /**
     * The key field is package-visible, so code elsewhere in this package may also read it from
     * the default store directly.
     */
    public static void setSingerHintNameStored(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(singerHintNameStored, value);
        editor.commit();
    }

    /**
     * Falls back to checkDbDefault, read at call time, when the key has not been written.
     */
    public static boolean getCheckDbFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(checkDbFlag, checkDbDefault);
    }


    /**
     * Stores the boolean read by getCategoryHintNameStored, which returns false until this runs.
     */
    public static void setCategoryHintNameStored(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(categoryHintNameStored, value);
        editor.commit();
    }

    public static boolean getMovieCompleteFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(movieCompleteFlag, movieCompleteDefault);
    }


    /**
     * Stores the boolean read by getActorProfileNameFlag in the default store.
     */
    public static void setActorProfileNameFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(actorProfileNameFlag, value);
        editor.apply();
        editor.commit();
    }

    public static boolean getSongCompleteFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(songCompleteFlag, songCompleteDefault);
    }

    /**
     * Stores the boolean read by getSingerProfileNameFlag in the default store.
     */
    public static void setSingerProfileNameFlag(Context context, boolean value) {
        SharedPreferences preferences = getDefaultPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(singerProfileNameFlag, value);
        editor.apply();
        editor.commit();
    }

    public static boolean getDialogCompleteFlag(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(dialogCompleteFlag, dialogCompleteDefault);
    }


    /**
     * Kept in the version file, so this choice persists through both clear methods.
     */
    public static void setShowAgainFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(appVersionPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(showAgainFlag, value);
        editor.apply();
        editor.commit();
    }


    /**
     * Returns 0 until setSongOffset stores a value, and again after clearAll.
     */
    public static int getSongOffset(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(songOffset, 0);
    }

    /**
     * Help flags go to the help file, so clearShowHelp resets this one while clearAll does not.
     */
    public static void setNavigationActivityFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(navigationActivityFlag, value);
        editor.apply();
        editor.commit();
    }

    public static int getDialogOffset(Context context) {

        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getInt(dialogOffset, 0);
    }

    /**
     * Same help file as the other help flags; a later clearShowHelp sets getMovieAdapterFlag back
     * to false.
     */
    public static void setMovieAdapterFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(movieAdapterFlag, value);
        editor.apply();
        editor.commit();
    }

    public static void setInfoActivityFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(infoActivityFlag, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Reads the default store and returns false until setActorHintNameStored writes a value.
     */
    public static boolean getActorHintNameStored(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(actorHintNameStored, false);
    }

    /**
     * Returns the stored string verbatim, or the shared fixed timestamp string when none was
     * stored.
     */
    public static String getActorServiceCallDate(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getString(actorServiceCallDate, "03-01-2017 16:31:25");
    }


    public static void setLyricsActivityFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(lyricsActivityFlag, value);
        editor.apply();
        editor.commit();
    }

    public static void setShuffleSongActivityFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(shuffleSongActivityFlag, value);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns false until setActorByDialoguesStored writes true, and again after clearAll.
     */
    public static boolean getActorByDialoguesStored(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getBoolean(actorByDialoguesStored, false);
    }

    /**
     * Returns the string stored by setActorDialogueServiceCallDate, or the same fixed timestamp
     * fallback used by the other service-date getters.
     */
    public static String getActorDialogueServiceCallDate(Context context) {
        SharedPreferences preferences = getDefaultPreferences(context);
        return preferences.getString(actorDialogueServiceCallDate, "03-01-2017 16:31:25");
    }

    /**
     * Written to the help file, so getDialoguesAdapterFlag is reset by clearShowHelp.
     */
    public static void setDialoguesAdapterFlag(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(showHelpPrefs, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(dialoguesAdapterFlag, value);
        editor.apply();
        editor.commit();
    }

}
