/*
 * Stores the app's flags, counters, offsets, timestamp strings and version data in Android
 * SharedPreferences through static getter and setter pairs. Each pair shares a key from the string
 * fields below. Values live in four stores: the default preferences from PreferenceManager, and
 * three private named files for day/night display settings, app and server version data, and
 * one-time help screens. Every method takes a Context and looks its store up on each call; the
 * class holds no cached values, so the preference files are the only shared state. Until a setter
 * has stored a key, its getter returns the default passed in its own call.
 */
package com.RenraTo.Aashiqui2.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.RenraTo.BahubaliTheBeginning.R;

/**
 * Holds only static members, so callers use it as AppPreferences.setX(context, value) and never
 * hold an instance.
 */
public class AppPreferences {

    /**
     * Keys for the default preference store. They are package-private and not final, so other code
     * in this package can read them. Reassigning one would point both its getter and its setter at
     * a different entry and leave the old value stranded.
     */
    static String keyAvailable = "key";
    static String backgroundUpdateKey = "keyBackGroundUpdate";
    static String popularKey = "popular_key";
    static String updateIntervalKey = "update";
    static String keyDisplay = "key_display";


    /**
     * isFirstOld falls back to this when setFirstOld has not run. The other boolean default fields
     * below do the same for their own getters.
     */
    static boolean firstOldDefault = true;
    static String firstOldKey = "first_old_key";



    /**
     * These private keys are reachable only through this class. A key must always be written and
     * read as one type, because SharedPreferences throws ClassCastException when, for example,
     * getBoolean finds an int stored under that name.
     */
    private static String userInfoKey = "user_info_key";
    private static String keyCheckDate = "key_check_date";
    private static String keyCheckBirthDate = "key_check_birth_date";
    private static String keyReqSongDate = "key_req_song_date";
    /**
     * This count key pairs with keyReqSongDate; both are ints and read back as 0 when unset.
     */
    static String keyReqSongCount = "key_req_song_count";

    static boolean defaultDisabled = false;

    static String preSendKey = "pre_send_key";


    /**
     * Because this is true, push notifications read as enabled on a fresh install until
     * setPushNotification stores false. movieReleaseDefault below behaves the same way.
     */
    static boolean pushNotificationDefault = true;
    static String pushNotificationKey = "push_notification_key";

    static boolean movieReleaseDefault = true;
    static String movieReleaseNotificationKey = "movie_release_notification_key";

    /**
     * There is no default field for this key; isBirthdayNotification passes the literal true
     * instead.
     */
    static String birthdayNotificationKey = "birthday_notification_key";


    /**
     * With this false, isAutoPlay reports off until setAutoPlay stores true.
     */
    static boolean autoPlayDefault = false;
    static String autoPlayKey = "auto_play_key";


    static boolean checkDbDefault = false;
    static String checkDbKey = "check_db";


    static String backgroundUpdateStateKey = "key_background_update";


    /**
     * These false defaults make isMovieComplete, isSongComplete and isDialogComplete report not
     * complete until their setters store true.
     */
    static boolean movieCompleteDefault = false;
    static String movieCompleteKey = "key_movie_complete";


    static boolean songCompleteDefault = false;
    static String songCompleteKey = "key_song_complete";

    static boolean dialogCompleteDefault = false;
    static String dialogCompleteKey = "key_dialog_complete";

    /**
     * Both offset keys hold ints. getSongOffset and getDialogOffset return 0 when nothing is
     * stored, so a stored 0 and an unset key look the same to callers.
     */
    static String songOffsetKey = "key_song_offset";

    static String dialogOffsetKey = "key_dialog_offset";

    /**
     * Each hint-store flag pairs with a service-call date key. The date getters fall back to one
     * fixed timestamp string when nothing was saved, and that default is shared with the server
     * version check date.
     */
    private static String actorHintNameStoreKey = "key_isActorHintNameStore";
    private static String actorServiceCallDateKey = "key_actor_service_call_date";

    private static String actorByDialoguesStoreKey = "key_isActorByDialoguesStore";
    private static String actorDialogueServiceCallDateKey = "key_actor_dialogue_service_call_date";

    static String singerHintNameStoreKey = "key_isSingerHintNameStore";
    private static String singerServiceCallDateKey = "key_singer_service_call_date";

    static String categoryHintNameStoreKey = "key_isCategoryHintNameStore";

    /**
     * Despite their names, these two keys hold booleans, written by setActorProfileName and
     * setSingerProfileName and read by isActorProfileSet and isSingerProfileSet.
     */
    static String actorProfileNameKey = "keyActorProfileName";
    static String singerProfileNameKey = "keySingerProfileName";


    /**
     * Name of the private file that holds the day/night keys below. clearAll does not touch this
     * file.
     */
    private static String dayNightPrefsName = "DayNightModeSharedPref";

    private static String currentModeKey = "key_current_mode";

    private static String nightModeKey = "key_night_mode";

    private static String dayModeKey = "key_day_mode";

    private static String fromTimeKey = "key_from_time";

    private static String toTimeKey = "key_to_time";

    /**
     * getBrightness falls back to 40 for this key.
     */
    private static String brightnessKey = "key_brightness";


    /**
     * Name of the private file that holds version code, server version, update text, link, check
     * date and the show-again flag.
     */
    private static String appVersionPrefsName = "AppVersionCode";

    private static String appVersionCodeKey = "app_version_key";

    private static String appServerVersionKey = "app_server_version_key";

    private static String newAppFunctionalityKey = "key_new_app_functionality";

    private static String serverAppLinkKey = "key_server_app_link";

    private static String appServerVersionCheckDateKey = "app_server_version_check_date_key";

    /**
     * isShowAgain defaults to true, so the flag only changes behaviour once setShowAgain stores
     * false.
     */
    private static String showAgainKey = "show_again_key";


    /**
     * Name of the private file that holds the help-shown flags below. clearShowHelp empties it,
     * which returns every isXShown getter to false.
     */
    private static String showHelpPrefsName = "ShowHelpSharedPref";

    private static String navigationActivityKey = "navigation_activity";

    private static String movieAdapterKey = "movie_adapter";

    private static String infoActivityKey = "info_activity";

    private static String songListActivityKey = "song_list_activity";

    private static String lyricsActivityKey = "lyrics_activity";

    private static String shuffleSongActivityKey = "shuffle_song_activity";

    private static String dialoguesAdapterKey = "dialogues_adapter";


    /**
     * Reads from the default store and gives false until setSingerHintNameStore stores true.
     */
    public static boolean isSingerHintNameStored(Context context) {
        return getDefaultPrefs(context).getBoolean(singerHintNameStoreKey, false);
    }

    /**
     * Returns the string exactly as setSingerServiceCallDate stored it, or the fixed timestamp
     * default. Code that parses it must accept the format the setter writes as well as the
     * default's format.
     */
    public static String getSingerServiceCallDate(Context context) {
        return getDefaultPrefs(context).getString(singerServiceCallDateKey, "03-01-2017 16:31:25");
    }

    public static boolean isCategoryHintNameStored(Context context) {
        return getDefaultPrefs(context).getBoolean(categoryHintNameStoreKey, false);
    }

    /**
     * Gives false until setActorProfileName has stored true under the same key.
     */
    public static boolean isActorProfileSet(Context context) {
        return getDefaultPrefs(context).getBoolean(actorProfileNameKey, false);
    }

    public static boolean isSingerProfileSet(Context context) {
        return getDefaultPrefs(context).getBoolean(singerProfileNameKey, false);
    }

    /**
     * Each day/night getter opens the DayNightModeSharedPref file, not the default store. The mode
     * getters use 0 as their unset value.
     */
    public static int getCurrentMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 0;
        return sharedPrefs.getInt(currentModeKey, defValue);
    }

    public static int getNightMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 0;
        return sharedPrefs.getInt(nightModeKey, defValue);
    }

    public static int getDayMode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 0;
        return sharedPrefs.getInt(dayModeKey, defValue);
    }

    /**
     * Both time getters default to 2. On a fresh install, from and to are therefore equal until
     * setFromTime or setToTime stores another value.
     */
    public static int getFromTime(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 2;
        return sharedPrefs.getInt(fromTimeKey, defValue);
    }

    public static int getToTime(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 2;
        return sharedPrefs.getInt(toTimeKey, defValue);
    }

    /**
     * Returns 40 when unset. The setter does no clamping, so any int stored is returned as is.
     */
    public static int getBrightness(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE);
        int defValue = 40;
        return sharedPrefs.getInt(brightnessKey, defValue);
    }

    /**
     * Reads from the AppVersionCode file and gives 0 until setAppVersionCode runs.
     */
    public static int getAppVersionCode(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE);
        int defValue = 0;
        return sharedPrefs.getInt(appVersionCodeKey, defValue);
    }

    /**
     * The default is the string "1.0", not a number. Any comparison with a server value has to
     * treat both sides as strings or parse them.
     */
    public static String getAppServerVersion(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE);
        String defValue = "1.0";
        return sharedPrefs.getString(appServerVersionKey, defValue);
    }

    /**
     * The default text comes from the string resource update_message, looked up through the
     * Context on each call, rather than from a literal.
     */
    public static String getNewAppFunctionality(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE);
        String defValue = context.getString(R.string.update_message);
        return sharedPrefs.getString(newAppFunctionalityKey, defValue);
    }

    public static String getServerAppLink(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE);
        String defValue = "";
        return sharedPrefs.getString(serverAppLinkKey, defValue);
    }

    /**
     * Uses the same fixed timestamp default as the service-call date getters, so an unset check
     * date reads like one made at that moment.
     */
    public static String getAppServerVersionCheckDate(Context context) {
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(appServerVersionCheckDateKey, "03-01-2017 16:31:25");
    }

    public static boolean isShowAgain(Context context) {
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getBoolean(showAgainKey, true);
    }

    /**
     * Removes every key in the help file. apply() starts an asynchronous write and commit() then
     * writes synchronously on the calling thread, so this can block briefly. Afterwards each
     * isXShown getter returns false again.
     */
    public static void clearShowHelp(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        editor.commit();
    }

    /**
     * Each help getter reads the ShowHelpSharedPref file and defaults to false, meaning not yet
     * shown.
     */
    public static boolean isNavigationActivityShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(navigationActivityKey, false);
    }

    public static boolean isMovieAdapterShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(movieAdapterKey, false);
    }

    public static boolean isInfoActivityShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(infoActivityKey, false);

    }

    public static boolean isLyricsActivityShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(lyricsActivityKey, false);
    }

    public static boolean isShuffleSongActivityShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(shuffleSongActivityKey, false);
    }

    public static boolean isDialoguesAdapterShown(Context context) {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(dialoguesAdapterKey, false);
    }

    /**
     * Single access point for the default store. Every default-store method shares the file
     * PreferenceManager picks for this Context's package.
     */
    static private SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clears only the default store; the day/night, version and help files keep their entries.
     * commit() writes synchronously, so the clear is on disk before this returns.
     */
    public static void clearAll(Context context) {

        // After this clear, getters fall back to their defaults: getUpdateInterval gives 7,
        // isKeyAvailable gives true and getSongOffset gives 0.
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.clear();
        edit.commit();

    }

    /**
     * Stores the int that getUpdateInterval reads back. After setUpdateInterval(ctx, 3),
     * getUpdateInterval returns 3 instead of 7. There is no range check, so zero or negative
     * values are kept as given.
     */
    public static void setUpdateInterval(Context context, int updateInterval) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(updateIntervalKey, updateInterval);
        edit.apply();
        edit.commit();
    }

    /**
     * Stores the string unchanged, and getActorServiceCallDate returns it unchanged. The format
     * written here is therefore the format its readers must parse.
     */
    public static void setActorServiceCallDate(Context context, String actorServiceCallDate) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putString(actorServiceCallDateKey, actorServiceCallDate);
        edit.commit();
    }

    /**
     * isKeyAvailable defaults to true, so this setter changes the result only when it stores
     * false.
     */
    public static void setKeyAvailable(Context context, boolean isKey) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(keyAvailable, isKey);
        edit.commit();
    }

    /**
     * Stored as an int; getKeyDisplay reads it back with 0 as the unset value.
     */
    public static void setKeyDisplay(Context context, int keyDis) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(keyDisplay, keyDis);
        edit.commit();
    }

    public static void setActorDialogueServiceCallDate(Context context, String actorDialogueServiceCallDate) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putString(actorDialogueServiceCallDateKey, actorDialogueServiceCallDate);
        edit.commit();
    }

    /**
     * isBackgroundUpdate defaults to true, so storing false is what turns it off.
     */
    public static void setBackgroundUpdate(Context context, boolean isKey) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(backgroundUpdateKey, isKey);
        edit.commit();
    }

    public static boolean isKeyAvailable(Context context) {
        return getDefaultPrefs(context).getBoolean(keyAvailable, true);
    }

    /**
     * Saves an int day value. getKeyCheckDate returns 0 when unset, so callers cannot tell a
     * stored 0 from a missing key.
     */
    public static void setKeyCheckDate(Context context, int day) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(keyCheckDate, day);
        edit.apply();
        edit.commit();
    }

    /**
     * Writes the date string that getSingerServiceCallDate returns; nothing here checks its
     * format.
     */
    public static void setSingerServiceCallDate(Context context, String singerServiceCallDate) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putString(singerServiceCallDateKey, singerServiceCallDate);
        edit.commit();
    }

    /**
     * isPopular defaults to true until this stores false.
     */
    public static void setPopularKey(Context context, boolean isPopular) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(popularKey, isPopular);
        edit.commit();
    }

    public static boolean isBackgroundUpdate(Context context) {
        return getDefaultPrefs(context).getBoolean(backgroundUpdateKey, true);
    }

    /**
     * Saves an int that getKeyCheckBirthDate reads back with 0 as the unset value.
     */
    public static void setKeyCheckBirthDate(Context context, int keyCheckBirthD) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(keyCheckBirthDate, keyCheckBirthD);
        edit.apply();
        edit.commit();
    }

    /**
     * Writes to the AppVersionCode file, not the default store, so clearAll leaves this value in
     * place.
     */
    public static void setAppServerVersion(Context context, String appServerVer) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(appServerVersionKey, appServerVer);
        edit.apply();
        edit.commit();
    }

    /**
     * isFirstOld defaults to firstOldDefault, which is true.
     */
    public static void setFirstOld(Context context, boolean firstOld) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(firstOldKey, firstOld);
        edit.commit();
    }

    public static boolean isPopular(Context context) {
        return getDefaultPrefs(context).getBoolean(popularKey, true);
    }

    /**
     * Returns 7 when setUpdateInterval has never run or clearAll has wiped the default store.
     */
    public static int getUpdateInterval(Context context) {
        return getDefaultPrefs(context).getInt(updateIntervalKey, 7);
    }

    /**
     * Replaces the text getNewAppFunctionality returns. Once set, the resource default no longer
     * applies until the AppVersionCode file is cleared.
     */
    public static void setNewAppFunctionality(Context context, String newAppFunct) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(newAppFunctionalityKey, newAppFunct);
        edit.apply();
        edit.commit();
    }

    /**
     * isUserInfo reads this boolean back with false as the unset value.
     */
    public static void setUserInfo(Context context, boolean isUserInfo) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(userInfoKey, isUserInfo);
        edit.commit();
    }

    /**
     * Saves an int paired with the request-song count; both read back as 0 when unset.
     */
    public static void setKeyReqSongDate(Context context, int keyRSData) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(keyReqSongDate, keyRSData);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns the int stored by setKeyDisplay, or 0.
     */
    public static int getKeyDisplay(Context context) {
        return getDefaultPrefs(context).getInt(keyDisplay, 0);
    }

    /**
     * Writes the link that getServerAppLink returns. The value is stored as given, with no
     * validation.
     */
    public static void setServerAppLink(Context context, String serverLink) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(serverAppLinkKey, serverLink);
        edit.apply();
        edit.commit();
    }

    /**
     * Only overwrites the count. Callers that want to increment must read getKeyReqSongCount, add
     * and write back, and two such sequences running at once can lose an update.
     */
    public static void setKeyReqSongCount(Context context, int keyReqSongC) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(keyReqSongCount, keyReqSongC);
        edit.commit();
    }

    public static void setPushNotification(Context context, boolean pushNotification) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(pushNotificationKey, pushNotification);
        edit.commit();
    }

    /**
     * Reads firstOldKey from the default store, so clearAll resets it to true.
     */
    public static boolean isFirstOld(Context context) {
        return getDefaultPrefs(context).getBoolean(firstOldKey, firstOldDefault);
    }

    /**
     * The string written here is what getAppServerVersionCheckDate returns in place of the fixed
     * default.
     */
    public static void setAppServerVersionCheckDate(Context context, String appServerVersionCheckD) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(appServerVersionCheckDateKey, appServerVersionCheckD);
        edit.apply();
        edit.commit();
    }

    /**
     * Saves the int that getSongOffset returns; negative values are stored unchanged.
     */
    public static void setSongOffset(Context context, int songOffset) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(songOffsetKey, songOffset);
        edit.commit();
    }

    public static void setMovieReleaseNotification(Context context, boolean movieRelease) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(movieReleaseNotificationKey, movieRelease);
        edit.commit();
    }

    /**
     * Gives false until setUserInfo stores true.
     */
    public static boolean isUserInfo(Context context) {
        return getDefaultPrefs(context).getBoolean(userInfoKey, false);
    }

    /**
     * Unlike most default-store setters, this calls apply() before commit(). The value read later
     * by isBirthdayNotification is the same either way.
     */
    public static void setBirthdayNotification(Context context, boolean birthdayNotification) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(birthdayNotificationKey, birthdayNotification);
        edit.apply();
        edit.commit();
    }

    public static void setDialogOffset(Context context, int dialogOffset) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putInt(dialogOffsetKey, dialogOffset);
        edit.commit();
    }

    /**
     * Returns the int from setKeyCheckDate, or 0 when unset.
     */
    public static int getKeyCheckDate(Context context) {
        return getDefaultPrefs(context).getInt(keyCheckDate, 0);
    }

    /**
     * Writes to the day/night file that getCurrentMode reads.
     */
    public static void setCurrentMode(Context context, int currentMode) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(currentModeKey, currentMode);
        edit.apply();
        edit.commit();
    }

    /**
     * isAutoPlay falls back to autoPlayDefault, which is false.
     */
    public static void setAutoPlay(Context context, boolean autoPlay) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(autoPlayKey, autoPlay);
        edit.commit();
    }

    public static int getKeyCheckBirthDate(Context context) {
        return getDefaultPrefs(context).getInt(keyCheckBirthDate, 0);
    }

    /**
     * Writes the int that getNightMode returns, in the day/night file.
     */
    public static void setNightMode(Context context, int nightM) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(nightModeKey, nightM);
        edit.apply();
        edit.commit();
    }

    /**
     * isCheckDb reads this with checkDbDefault, which is false, as the fallback.
     */
    public static void setCheckDb(Context context, boolean checkDb) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(checkDbKey, checkDb);
        edit.commit();
    }

    public static int getKeyReqSongDate(Context context) {
        return getDefaultPrefs(context).getInt(keyReqSongDate, 0);
    }

    /**
     * Writes the int that getDayMode returns, in the day/night file.
     */
    public static void setDayMode(Context context, int dayM) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(dayModeKey, dayM);
        edit.apply();
        edit.commit();
    }

    public static void setMovieComplete(Context context, boolean movieComplete) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(movieCompleteKey, movieComplete);
        edit.commit();
    }

    /**
     * Returns 0 until setKeyReqSongCount stores a value.
     */
    public static int getKeyReqSongCount(Context context) {
        return getDefaultPrefs(context).getInt(keyReqSongCount, 0);
    }

    /**
     * No ordering against setToTime is enforced, so a from value greater than the to value is
     * stored as given.
     */
    public static void setFromTime(Context context, int ftime) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(fromTimeKey, ftime);
        edit.apply();
        edit.commit();
    }

    public static void setSongComplete(Context context, boolean songComplete) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(songCompleteKey, songComplete);
        edit.commit();
    }

    /**
     * pushNotificationDefault is true, so this reports enabled on a fresh install.
     */
    public static boolean isPushNotification(Context context) {
        return getDefaultPrefs(context).getBoolean(pushNotificationKey, pushNotificationDefault);
    }

    public static void setToTime(Context context, int ttime) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(toTimeKey, ttime);
        edit.apply();
        edit.commit();
    }

    public static void setDialogComplete(Context context, boolean dialogComplete) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(dialogCompleteKey, dialogComplete);
        edit.commit();
    }

    /**
     * movieReleaseDefault is true, so this reports enabled until setMovieReleaseNotification
     * stores false.
     */
    public static boolean isMovieReleaseNotification(Context context) {
        return getDefaultPrefs(context).getBoolean(movieReleaseNotificationKey, movieReleaseDefault);
    }

    /**
     * Stores the brightness int with no bounds check; getBrightness returns exactly this value or
     * 40.
     */
    public static void setBrightness(Context context, int brightness) {
        SharedPreferences.Editor edit = context.getSharedPreferences(dayNightPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(brightnessKey, brightness);
        edit.apply();
        edit.commit();
    }

    public static void setActorHintNameStore(Context context, boolean setActorHName) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(actorHintNameStoreKey, setActorHName);
        edit.commit();
    }

    /**
     * Defaults to the literal true rather than a named default field.
     */
    public static boolean isBirthdayNotification(Context context) {
        return getDefaultPrefs(context).getBoolean(birthdayNotificationKey, true);
    }

    /**
     * Writes the version code int in the AppVersionCode file; getAppVersionCode returns 0 before
     * this runs.
     */
    public static void setAppVersionCode(Context context, int appVersionC) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(appVersionCodeKey, appVersionC);
        edit.apply();
        edit.commit();
    }

    /**
     * Boolean flag read by isActorByDialoguesStored, which defaults to false.
     */
    public static void setActorByDialoguesStore(Context context, boolean setActorDialoguesStore) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(actorByDialoguesStoreKey, setActorDialoguesStore);
        edit.commit();
    }

    public static boolean isAutoPlay(Context context) {
        return getDefaultPrefs(context).getBoolean(autoPlayKey, autoPlayDefault);
    }

    /**
     * Sets the flag that isSingerHintNameStored reads.
     */
    public static void setSingerHintNameStore(Context context, boolean setSingerHName) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(singerHintNameStoreKey, setSingerHName);
        edit.commit();
    }

    public static boolean isCheckDb(Context context) {
        return getDefaultPrefs(context).getBoolean(checkDbKey, checkDbDefault);
    }

    /**
     * Sets the flag that isCategoryHintNameStored reads, with false as its unset value.
     */
    public static void setCategoryHintNameStore(Context context, boolean setCategoryHName) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(categoryHintNameStoreKey, setCategoryHName);
        edit.commit();
    }

    public static boolean isMovieComplete(Context context) {
        return getDefaultPrefs(context).getBoolean(movieCompleteKey, movieCompleteDefault);
    }

    /**
     * Stores a boolean, not a name, under actorProfileNameKey; isActorProfileSet reads it.
     */
    public static void setActorProfileName(Context context, boolean setActorProfN) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(actorProfileNameKey, setActorProfN);
        edit.apply();
        edit.commit();
    }

    public static boolean isSongComplete(Context context) {
        return getDefaultPrefs(context).getBoolean(songCompleteKey, songCompleteDefault);
    }

    /**
     * Stores a boolean under singerProfileNameKey; isSingerProfileSet reads it.
     */
    public static void setSingerProfileName(Context context, boolean setSingerProfN) {
        SharedPreferences.Editor edit = getDefaultPrefs(context).edit();
        edit.putBoolean(singerProfileNameKey, setSingerProfN);
        edit.apply();
        edit.commit();
    }

    public static boolean isDialogComplete(Context context) {
        return getDefaultPrefs(context).getBoolean(dialogCompleteKey, dialogCompleteDefault);
    }

    /**
     * isShowAgain returns true until this stores false in the AppVersionCode file.
     */
    public static void setShowAgain(Context context, boolean showA) {
        SharedPreferences.Editor edit = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(showAgainKey, showA);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns the stored song offset, or 0 when nothing is stored.
     */
    public static int getSongOffset(Context context) {
        return getDefaultPrefs(context).getInt(songOffsetKey, 0);
    }

    /**
     * Each help setter writes one flag in the help file. clearShowHelp resets all of them
     * together.
     */
    public static void setNavigationActivityShown(Context context, boolean isNavtionShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(navigationActivityKey, isNavtionShown);
        edit.apply();
        edit.commit();
    }

    /**
     * Returns the stored dialog offset, or 0 when nothing is stored.
     */
    public static int getDialogOffset(Context context) {
        return getDefaultPrefs(context).getInt(dialogOffsetKey, 0);
    }

    public static void setMovieAdapterShown(Context context, boolean isMovieAShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(movieAdapterKey, isMovieAShown);
        edit.apply();
        edit.commit();
    }

    public static void setInfoActivityShown(Context context, boolean isInfoActShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(infoActivityKey, isInfoActShown);
        edit.apply();
        edit.commit();
    }

    /**
     * Gives false until setActorHintNameStore stores true.
     */
    public static boolean isActorHintNameStored(Context context) {
        return getDefaultPrefs(context).getBoolean(actorHintNameStoreKey, false);
    }

    /**
     * Returns the stored actor call date or the fixed timestamp default, in the same way as
     * getSingerServiceCallDate.
     */
    public static String getActorServiceCallDate(Context context) {
        return getDefaultPrefs(context).getString(actorServiceCallDateKey, "03-01-2017 16:31:25");
    }

    public static void setLyricsActivityShown(Context context, boolean isLyricsActShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(lyricsActivityKey, isLyricsActShown);
        edit.apply();
        edit.commit();
    }

    public static void setShuffleSongActivityShown(Context context, boolean isShuffleSongShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(shuffleSongActivityKey, isShuffleSongShown);
        edit.apply();
        edit.commit();
    }

    /**
     * Gives false until setActorByDialoguesStore stores true.
     */
    public static boolean isActorByDialoguesStored(Context context) {
        return getDefaultPrefs(context).getBoolean(actorByDialoguesStoreKey, false);
    }

    /**
     * Falls back to the same fixed timestamp default as the other call-date getters.
     */
    public static String getActorDialogueServiceCallDate(Context context) {
        return getDefaultPrefs(context).getString(actorDialogueServiceCallDateKey, "03-01-2017 16:31:25");
    }


    /**
     * Sets the flag that isDialoguesAdapterShown reads; clearShowHelp resets it to false.
     */
    public static void setDialoguesAdapterShown(Context context, boolean isDialogueAdapterShown) {
        SharedPreferences.Editor edit = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(dialoguesAdapterKey, isDialogueAdapterShown);
        edit.apply();
        edit.commit();
    }

}
