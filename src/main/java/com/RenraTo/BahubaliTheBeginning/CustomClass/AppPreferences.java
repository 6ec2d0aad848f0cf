/*
 * Stores and reads the app's saved settings and flags as static getter/setter pairs over Android
 * SharedPreferences. The values are split across four files: the default preferences file, a
 * day/night file, an app-version file and a help-shown file. Each accessor takes a Context, opens
 * its file by name, then either reads with a default or writes through a fresh Editor; the class
 * keeps no state beyond its key and default fields. A getter returns its default until the
 * matching setter writes, and returns it again after clearPrefs or clearShowHelpPrefs wipes that
 * file.
 */
package com.RenraTo.BahubaliTheBeginning.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Has only static members, so callers never build an instance. Each method stands alone, so call
 * order matters only in that a getter sees whatever the last setter for the same key wrote.
 */
public class AppPreferences {

	/**
	 * Key fields without private are visible to the whole package, and none is final. Reassigning
	 * one at runtime redirects every accessor that uses it, and editing the string leaves the
	 * value already saved under the old key unreachable.
	 */
	static String enabledKey = "key";
	static String backgroundUpdateEnabledKey = "keyBackGroundUpdate";
	static String popularKey = "popular_key";
	static String updateKey = "update";
	static String displayKey = "key_display";

	/**
	 * Default that isFirstOld passes to getBoolean, so a fresh install reads true until
	 * setFirstOld writes.
	 */
	static boolean firstOldKeyDefault = true;
	static String firstOldKey = "first_old_key";

	/**
	 * Like every key with no file name of its own, these live in the default preferences file, so
	 * clearPrefs wipes them together with all the other entries there.
	 */
	private static String userInfoKey = "user_info_key";
	private static String checkDateKey = "key_check_date";
	private static String checkBirthDateKey = "key_check_birth_date";

	private static String reqSongDateKey = "key_req_song_date";
	static String reqSongCountKey = "key_req_song_count";

	static boolean falseDefault = false;
	static String preSendKey = "pre_send_key";

	/**
	 * Defaults that isPushNotification and isMovieReleaseNotification pass to getBoolean.
	 * birthdayNotificationKey has no default field, and isBirthdayNotification uses a literal true
	 * instead.
	 */
	static boolean pushNotificationDefault = true;
	static String pushNotificationKey = "push_notification_key";
	static boolean movieNotificationDefault = true;
	static String movieReleaseNotificationKey = "movie_release_notification_key";
	static String birthdayNotificationKey = "birthday_notification_key";

	/**
	 * Both default to false, so auto-play and the database check stay off until their setters
	 * store true.
	 */
	static boolean autoPlayDefault = false;
	static String autoPlayKey = "auto_play_key";
	static boolean checkDbDefault = false;
	static String checkDbKey = "check_db";

	static String backgroundUpdateKey = "key_background_update";

	/**
	 * Completion flags read false until set, and read false again after clearPrefs resets the
	 * default file.
	 */
	static boolean movieCompleteDefault = false;
	static String movieCompleteKey = "key_movie_complete";
	static boolean songCompleteDefault = false;
	static String songCompleteKey = "key_song_complete";
	static boolean dialogCompleteDefault = false;
	static String dialogCompleteKey = "key_dialog_complete";

	/**
	 * Offsets read as 0 until setSongOffset or setDialogOffset writes, so an unset entry and a
	 * stored 0 look the same to callers.
	 */
	static String songOffsetKey = "key_song_offset";
	static String dialogOffsetKey = "key_dialog_offset";

	/**
	 * Each stored-flag key has a call-date key beside it. The date getters return a fixed
	 * timestamp string when nothing has been saved.
	 */
	private static String actorHintNameStoredKey = "key_isActorHintNameStore";
	private static String actorServiceCallDateKey = "key_actor_service_call_date";

	private static String actorByDialoguesStoredKey = "key_isActorByDialoguesStore";
	private static String actorDialogueServiceCallDateKey = "key_actor_dialogue_service_call_date";

	static String singerHintNameStoredKey = "key_isSingerHintNameStore";
	private static String singerServiceCallDateKey = "key_singer_service_call_date";

	static String categoryHintNameStoredKey = "key_isCategoryHintNameStore";

	/**
	 * These keys hold booleans, not names; hasActorProfileName and hasSingerProfileName read them.
	 */
	static String actorProfileNameKey = "keyActorProfileName";
	static String singerProfileNameKey = "keySingerProfileName";

	//region DayNightMode
	private static String dayNightModePrefsName = "DayNightModeSharedPref";
	/**
	 * Keys in the separate day/night file. clearPrefs does not touch this file, so these values
	 * survive it.
	 */
	private static String currentModeKey = "key_current_mode";
	private static String nightModeKey = "key_night_mode";
	private static String dayModeKey = "key_day_mode";
	private static String fromTimeKey = "key_from_time";
	private static String toTimeKey = "key_to_time";
	private static String brightnessKey = "key_brightness";
	//endregion

	private static String appVersionPrefsName = "AppVersionCode";
	/**
	 * Keys in the app-version file, which clearPrefs also leaves alone.
	 */
	private static String appVersionKey = "app_version_key";
	private static String appServerVersionKey = "app_server_version_key";
	private static String newAppFunctionalityKey = "key_new_app_functionality";
	private static String serverAppLinkKey = "key_server_app_link";
	private static String appServerVersionCheckDateKey = "app_server_version_check_date_key";
	private static String showAgainKey = "show_again_key";

	private static String showHelpPrefsName = "ShowHelpSharedPref";
	/**
	 * Keys in the help file, wiped only by clearShowHelpPrefs.
	 */
	private static String navigationActivityKey = "navigation_activity";
	private static String movieAdapterKey = "movie_adapter";
	private static String infoActivityKey = "info_activity";
	private static String songListActivityKey = "song_list_activity";
	private static String lyricsActivityKey = "lyrics_activity";
	private static String shuffleSongActivityKey = "shuffle_song_activity";
	private static String dialoguesAdapterKey = "dialogues_adapter";

	public static boolean isSingerHintNameStored(Context context)
	{
		// False until setSingerHintNameStored stores true.
		return getDefaultPrefs(context).getBoolean(singerHintNameStoredKey, false);
	}

	public static String getSingerServiceCallDate(Context context)
	{
		// Until setSingerServiceCallDate writes, returns the same fixed timestamp string used as
		// the default by the actor, dialogue and version-check date getters.
		return getDefaultPrefs(context).getString(singerServiceCallDateKey, "03-01-2017 16:31:25");
	}

	public static boolean isCategoryHintNameStored(Context context)
	{
		return getDefaultPrefs(context).getBoolean(categoryHintNameStoredKey, false);
	}

	public static boolean hasActorProfileName(Context context)
	{
		// getBoolean throws ClassCastException if the entry was saved as another type, so only
		// setActorProfileName, which writes a boolean, should write this key.
		return getDefaultPrefs(context).getBoolean(actorProfileNameKey, false);
	}

	public static boolean hasSingerProfileName(Context context)
	{
		return getDefaultPrefs(context).getBoolean(singerProfileNameKey, false);
	}

	public static int getCurrentMode(Context context)
	{
		// Reads the day/night file, not the default one. The default 0 is shared with getNightMode
		// and getDayMode, so an unset mode and a stored 0 cannot be told apart.
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(currentModeKey, 0);
	}

	public static int getNightMode(Context context)
	{
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(nightModeKey, 0);
	}

	public static int getDayMode(Context context)
	{
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(dayModeKey, 0);
	}

	public static int getFromTime(Context context)
	{
		// The from and to times both default to 2, so on a fresh install getFromTime and getToTime
		// return equal values.
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(fromTimeKey, 2);
	}

	public static int getToTime(Context context)
	{
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(toTimeKey, 2);
	}

	public static int getBrightness(Context context)
	{
		// Defaults to 40 until setBrightness has run.
		return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(brightnessKey, 40);
	}

	public static int getAppVersionCode(Context context)
	{
		// Reads the version file. A fresh install gets 0 here and "1.0" from getAppServerVersion
		// until the setters write.
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getInt(appVersionKey, 0);
	}

	public static String getAppServerVersion(Context context)
	{
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(appServerVersionKey, "1.0");
	}

	public static String getNewAppFunctionality(Context context)
	{
		// Java evaluates the default argument before getString runs, so the update_message string
		// resource is loaded on every call, even when stored text exists.
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(newAppFunctionalityKey, context.getString(com.RenraTo.BahubaliTheBeginning.R.string.update_message));
	}

	public static String getServerAppLink(Context context)
	{
		// Empty until setServerAppLink stores a value.
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(serverAppLinkKey, "");
	}

	public static String getAppServerVersionCheckDate(Context context)
	{
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(appServerVersionCheckDateKey, "03-01-2017 16:31:25");
	}

	public static boolean isShowAgain(Context context)
	{
		// Defaults to true, unlike the help-shown flags below, which default to false.
		return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getBoolean(showAgainKey, true);
	}

	public static void clearShowHelpPrefs(Context context)
	{
		// Wipes only the help file, so every is...Shown getter then returns false while the other
		// three files keep their values.
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.apply();
		editor.commit();
	}

	public static boolean isNavigationActivityShown(Context context)
	{
		// False until the matching setter stores true, and false again after clearShowHelpPrefs.
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(navigationActivityKey, false);
	}

	public static boolean isMovieAdapterShown(Context context)
	{
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(movieAdapterKey, false);
	}

	public static boolean isInfoActivityShown(Context context)
	{
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(infoActivityKey, false);
	}

	public static boolean isLyricsActivityShown(Context context)
	{
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(lyricsActivityKey, false);
	}

	public static boolean isShuffleSongActivityShown(Context context)
	{
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(shuffleSongActivityKey, false);
	}

	public static boolean isDialoguesAdapterShown(Context context)
	{
		return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(dialoguesAdapterKey, false);
	}

	private static SharedPreferences getDefaultPrefs(Context context)
	{
		// Returns the app-wide file that PreferenceManager names after the package. Every accessor
		// without an explicit file name reads and writes through here.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void clearPrefs(Context context)
	{
		// Clears only the default file, so day/night, version and help entries remain. Example:
		// after setEnabled(false) then clearPrefs, isEnabled reads its default true again.
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.clear();
		editor.commit();
	}

	public static void setUpdateInterval(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Writes under updateKey, which getUpdateInterval reads with a default of 7.
		editor.putInt(updateKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setActorServiceCallDate(Context context, String value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// commit writes to disk on the calling thread before returning, so calling this on the
		// main thread holds it for the write.
		editor.putString(actorServiceCallDateKey, value);
		editor.commit();
	}

	public static void setEnabled(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// The entry uses the generic enabledKey string, and isEnabled reads it back with a default
		// of true.
		editor.putBoolean(enabledKey, value);
		editor.commit();
	}

	public static void setDisplayValue(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Stored as an int, which getDisplayValue reads with a default of 0.
		editor.putInt(displayKey, value);
		editor.commit();
	}

	public static void setActorDialogueServiceCallDate(Context context, String value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putString(actorDialogueServiceCallDateKey, value);
		editor.commit();
	}

	public static void  setBackgroundUpdateEnabled(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(backgroundUpdateEnabledKey, value);
		editor.commit();
	}

	public static boolean isEnabled(Context context)
	{
		// True when unset. Among the methods shown, only setEnabled(false) makes it return false.
		return getDefaultPrefs(context).getBoolean(enabledKey, true);
	}

	public static void setCheckDate(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Stored as an int under checkDateKey, while the service call dates are kept as strings.
		editor.putInt(checkDateKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setSingerServiceCallDate(Context context, String value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putString(singerServiceCallDateKey, value);
		editor.commit();
	}

	public static void setPopular(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(popularKey, value);
		editor.commit();
	}

	public static boolean isBackgroundUpdateEnabled(Context context)
	{
		// Defaults to true, so background updates count as enabled on a fresh install.
		return getDefaultPrefs(context).getBoolean(backgroundUpdateEnabledKey, true);
	}

	public static void setCheckBirthDate(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Written as an int into the default file, which getCheckBirthDate reads with a default of
		// 0.
		editor.putInt(checkBirthDateKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setAppServerVersion(Context context, String value)
	{
		// Writes the version file, the same one getAppServerVersion reads with a default of "1.0".
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		editor.putString(appServerVersionKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setFirstOld(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(firstOldKey, value);
		editor.commit();
	}

	public static boolean isPopular(Context context)
	{
		// Defaults to true until setPopular stores false.
		return getDefaultPrefs(context).getBoolean(popularKey, true);
	}

	public static int getUpdateInterval(Context context)
	{
		// Returns 7 when unset. Any int stored by setUpdateInterval, including 0 or a negative
		// value, comes back unchanged.
		return getDefaultPrefs(context).getInt(updateKey, 7);
	}

	public static void setNewAppFunctionality(Context context, String value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		editor.putString(newAppFunctionalityKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setUserInfo(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Flag in the default file, read by isUserInfo with a default of false.
		editor.putBoolean(userInfoKey, value);
		editor.commit();
	}

	public static void setReqSongDate(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Stored as an int, so getReqSongDate returns it exactly as written, or 0 when unset.
		editor.putInt(reqSongDateKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getDisplayValue(Context context)
	{
		// Returns 0 when unset, which matches a stored 0.
		return getDefaultPrefs(context).getInt(displayKey, 0);
	}

	public static void setServerAppLink(Context context, String value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		editor.putString(serverAppLinkKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setPushNotification(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(pushNotificationKey, value);
		editor.commit();
	}

	public static void setReqSongCount(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putInt(reqSongCountKey, value);
		// getReqSongCount reads this with a default of 0, so a fresh install and a reset count
		// look the same.
		editor.commit();
	}

	public static void setSongOffset(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putInt(songOffsetKey, value);
		editor.commit();
	}

	public static void setAppServerVersionCheckDate(Context context, String value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		editor.putString(appServerVersionCheckDateKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setMovieReleaseNotification(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(movieReleaseNotificationKey, value);
		editor.commit();
	}

	public static boolean isFirstOld(Context context)
	{
		// Takes its default from firstOldKeyDefault: a fresh install returns true,
		// setFirstOld(false) makes it return false, and clearPrefs brings back true.
		return getDefaultPrefs(context).getBoolean(firstOldKey, firstOldKeyDefault);
	}

	public static void setBirthdayNotification(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(birthdayNotificationKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setDialogOffset(Context context, int value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putInt(dialogOffsetKey, value);
		editor.commit();
	}

	public static boolean isUserInfo(Context context)
	{
		// False until setUserInfo stores true.
		return getDefaultPrefs(context).getBoolean(userInfoKey, false);
	}

	public static int getCheckDate(Context context)
	{
		// Returns 0 until setCheckDate writes.
		return getDefaultPrefs(context).getInt(checkDateKey, 0);
	}

	public static void setAutoPlay(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(autoPlayKey, value);
		editor.commit();
	}

	public static void setCurrentMode(Context context, int value)
	{
		// Writes the day/night file rather than the default one, so clearPrefs leaves the mode in
		// place.
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(currentModeKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getCheckBirthDate(Context context)
	{
		return getDefaultPrefs(context).getInt(checkBirthDateKey, 0);
	}

	public static void setCheckDb(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(checkDbKey, value);
		editor.commit();
	}

	public static void setNightMode(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(nightModeKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getReqSongDate(Context context)
	{
		return getDefaultPrefs(context).getInt(reqSongDateKey, 0);
	}

	public static void setMovieComplete(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(movieCompleteKey, value);
		editor.commit();
	}

	public static void setDayMode(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(dayModeKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getReqSongCount(Context context)
	{
		return getDefaultPrefs(context).getInt(reqSongCountKey, 0);
	}

	public static void setSongComplete(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(songCompleteKey, value);
		editor.commit();
	}

	public static void setFromTime(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(fromTimeKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isPushNotification(Context context)
	{
		// The default comes from pushNotificationDefault, so notifications count as on until
		// setPushNotification(false).
		return getDefaultPrefs(context).getBoolean(pushNotificationKey, pushNotificationDefault);
	}

	public static void setDialogComplete(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(dialogCompleteKey, value);
		editor.commit();
	}

	public static void setToTime(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(toTimeKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isMovieReleaseNotification(Context context)
	{
		// Uses movieNotificationDefault, so release notifications count as on for a fresh install.
		return getDefaultPrefs(context).getBoolean(movieReleaseNotificationKey, movieNotificationDefault);
	}

	public static void setActorHintNameStored(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(actorHintNameStoredKey, value);
		editor.commit();
	}

	public static void setBrightness(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(brightnessKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isBirthdayNotification(Context context)
	{
		// The literal default true matches the other notification defaults but is not tied to a
		// field, so changing pushNotificationDefault does not change it.
		return getDefaultPrefs(context).getBoolean(birthdayNotificationKey, true);
	}

	public static void setActorByDialoguesStored(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(actorByDialoguesStoredKey, value);
		editor.commit();
	}

	public static void setAppVersionCode(Context context, int value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		// Writes the version file; getAppVersionCode returns 0 until this has run.
		editor.putInt(appVersionKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isAutoPlay(Context context)
	{
		// Defaults through autoPlayDefault, so playback starts off until setAutoPlay(true).
		return getDefaultPrefs(context).getBoolean(autoPlayKey, autoPlayDefault);
	}

	public static void setSingerHintNameStored(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(singerHintNameStoredKey, value);
		editor.commit();
	}

	public static boolean isCheckDb(Context context)
	{
		return getDefaultPrefs(context).getBoolean(checkDbKey, checkDbDefault);
	}

	public static void setCategoryHintNameStored(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(categoryHintNameStoredKey, value);
		editor.commit();
	}

	public static boolean isMovieComplete(Context context)
	{
		// False until setMovieComplete stores true; the song and dialog flags below behave the
		// same way with their own keys.
		return getDefaultPrefs(context).getBoolean(movieCompleteKey, movieCompleteDefault);
	}

	public static void setActorProfileName(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(actorProfileNameKey, value);
		editor.apply();
		// Saves a boolean under a key whose string suggests a name; hasActorProfileName reads it
		// back as a boolean.
		editor.commit();
	}

	public static boolean isSongComplete(Context context)
	{
		return getDefaultPrefs(context).getBoolean(songCompleteKey, songCompleteDefault);
	}

	public static void setSingerProfileName(Context context, boolean value)
	{
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		editor.putBoolean(singerProfileNameKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isDialogComplete(Context context)
	{
		return getDefaultPrefs(context).getBoolean(dialogCompleteKey, dialogCompleteDefault);
	}

	public static void setShowAgain(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
		// Writes the version file; isShowAgain returns true until this stores false.
		editor.putBoolean(showAgainKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getSongOffset(Context context)
	{
		// Returns 0 until setSongOffset writes.
		return getDefaultPrefs(context).getInt(songOffsetKey, 0);
	}

	public static void setNavigationActivityShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		// Writes the help file, so clearShowHelpPrefs resets this flag and clearPrefs does not.
		editor.putBoolean(navigationActivityKey, value);
		editor.apply();
		editor.commit();
	}

	public static int getDialogOffset(Context context)
	{
		return getDefaultPrefs(context).getInt(dialogOffsetKey, 0);
	}

	public static void setMovieAdapterShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(movieAdapterKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setInfoActivityShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(infoActivityKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isActorHintNameStored(Context context)
	{
		// False until setActorHintNameStored stores true, and again after clearPrefs.
		return getDefaultPrefs(context).getBoolean(actorHintNameStoredKey, false);
	}

	public static String getActorServiceCallDate(Context context)
	{
		// Returns the shared fixed timestamp default until setActorServiceCallDate writes.
		return getDefaultPrefs(context).getString(actorServiceCallDateKey, "03-01-2017 16:31:25");
	}

	public static void setLyricsActivityShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(lyricsActivityKey, value);
		editor.apply();
		editor.commit();
	}

	public static void setShuffleSongActivityShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(shuffleSongActivityKey, value);
		editor.apply();
		editor.commit();
	}

	public static boolean isActorByDialoguesStored(Context context)
	{
		// False until setActorByDialoguesStored stores true.
		return getDefaultPrefs(context).getBoolean(actorByDialoguesStoredKey, false);
	}

	public static String getActorDialogueServiceCallDate(Context context)
	{
		// Same fixed timestamp default as the other call-date getters until
		// setActorDialogueServiceCallDate writes.
		return getDefaultPrefs(context).getString(actorDialogueServiceCallDateKey, "03-01-2017 16:31:25");
	}

	public static void setDialoguesAdapterShown(Context context, boolean value)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
		// Last of the help-file setters; isDialoguesAdapterShown reads this key with a default of
		// false.
		editor.putBoolean(dialoguesAdapterKey, value);
		editor.apply();
		editor.commit();
	}
}
