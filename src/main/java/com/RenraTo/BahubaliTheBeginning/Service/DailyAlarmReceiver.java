/*
 * Prepares the day's movie and birthday alarms whenever the broadcast arrives. Each call first
 * loads the movies matching today's month and day into AppConstants.movieList. If the stored check
 * date differs from today's day of month, it sorts those movies into release-today and 5-, 10-,
 * 20-year and other anniversary HTML lists, joins them into one summary and sets one alarm for
 * MovieAnniversaryReceiver. A second stored day gates the birthday part, which sets one alarm per
 * actor or singer born today for ProfileNotificationReceiver. Both kinds of alarm are set for
 * NOTIFICATION_HOUR on the current date.
 */
package com.RenraTo.BahubaliTheBeginning.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.CustomClass.AppPreferences;
import com.RenraTo.BahubaliTheBeginning.GetterSetter.ActorModel;
import com.RenraTo.BahubaliTheBeginning.Utility.AppConstants;
import com.RenraTo.BahubaliTheBeginning.Utility.AppUtils;
import com.RenraTo.BahubaliTheBeginning.database.DatabaseHelper;
import com.RenraTo.BahubaliTheBeginning.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyAlarmReceiver extends BroadcastReceiver {

    AppUtils prefs;
    String tag = ":::::::::";
    /**
     * Joined text of all groups, built from the five per-group builders below in a fixed order.
     */
    StringBuilder summary = new StringBuilder();
    StringBuilder releaseTodayText = new StringBuilder();
    StringBuilder fiveYearText = new StringBuilder();
    StringBuilder tenYearText = new StringBuilder();
    StringBuilder twentyYearText = new StringBuilder();
    StringBuilder otherYearText = new StringBuilder();
    /**
     * Ids of every movie matched today, release or anniversary, sent with the reminder under
     * ID_LIST.
     */
    ArrayList<Integer> movieIds = new ArrayList<Integer>();

    /**
     * Sets the movie reminder only when that preference is on; the fixed request code 1234 yields
     * an equal PendingIntent each time, so a later call replaces the pending alarm and, through
     * FLAG_UPDATE_CURRENT, its extras.
     */
    public void scheduleReleaseReminder (Context context, String notificationText, int year, int month, int day) {

        if (AppPreferences.isMovieReleaseNotification(context)) {

            Intent intent = new Intent(context, MovieAnniversaryReceiver.class);

            Bundle bundle = new Bundle();

            bundle.putString("MOVIE_NAME", notificationText);
            bundle.putInt("C_DATE", day);
            bundle.putIntegerArrayList("ID_LIST",movieIds);

            intent.putExtras(bundle);

            PendingIntent pending = PendingIntent.getBroadcast(context, 1234, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.YEAR, year);
            // Calendar.MONTH counts January as 0, so month must already be in that form.
            alarmTime.set(Calendar.MONTH, month);
            alarmTime.set(Calendar.DAY_OF_MONTH, day);

            // HOUR is the 12-hour field, so with AM_PM set to AM this aims at NOTIFICATION_HOUR in
            // the morning; the milliseconds keep the value taken from the current time.
            alarmTime.set(Calendar.HOUR, AppConstants.NOTIFICATION_HOUR);
            alarmTime.set(Calendar.MINUTE, 0);
            alarmTime.set(Calendar.SECOND,0);
            alarmTime.set(Calendar.AM_PM, Calendar.AM);

            long targetTime = alarmTime.getTimeInMillis();

            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; a target already in the past
            // makes AlarmManager deliver the alarm at once.
            alarm.set(AlarmManager.RTC_WAKEUP, targetTime, pending);

        }

    }

    /**
     * Sets one birthday alarm when that preference is on; id is both the request code and the id
     * extra, so each distinct id keeps its own alarm while a repeated id replaces the earlier one.
     */
    public void scheduleBirthdayAlarm(Context context, String profileName, String header, String text,
                                      String profileType, int year, int month, int day, int id) {

        if (AppPreferences.isBirthdayNotification(context)) {
            Intent intent = new Intent(context, ProfileNotificationReceiver.class);
            intent.putExtra("name", profileName);
            intent.putExtra("header", header);
            intent.putExtra("Profile_detail", text);
            intent.putExtra("type", profileType);
            intent.putExtra("id",id);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.YEAR, year);
            alarmTime.set(Calendar.MONTH, month);
            alarmTime.set(Calendar.DAY_OF_MONTH, day);

            alarmTime.set(Calendar.HOUR, AppConstants.NOTIFICATION_HOUR);
            alarmTime.set(Calendar.MINUTE, 0);
            alarmTime.set(Calendar.SECOND,0);
            alarmTime.set(Calendar.AM_PM, Calendar.AM);

            long when = alarmTime.getTimeInMillis();
            AlarmManager alarmService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            alarmService.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(tag, "Date Change on receive");

        DatabaseHelper database;
        prefs = new AppUtils(context);

        // day drives both the once-per-day gates and the alarm date, so the alarms land on the day
        // the broadcast is handled.
        int day = prefs.getDayOfMonth();
        int month = prefs.getMonthIndex();
        int year = prefs.getCurrentYear();
        String currentYear = prefs.getTodayYear();
        int releaseYear;

        database = new DatabaseHelper(context);
        // Runs on every broadcast, before the once-per-day check, so the shared movieList
        // is always refreshed.
        AppConstants.movieList = database.getMoviesByDate(prefs.getTodayMonth() + "-" + prefs.getTodayDay());

        // release reminders are prepared only once per day
        if (AppPreferences.getCheckDate(context) != day) {
            // The day is stored before the work, so an exception below is not retried on a later
            // broadcast the same day.
            AppPreferences.setCheckDate(context, day);
            Log.d(tag,"Shared Preference: "+day);
            try {
                Log.d(tag, "in try");
                if (AppConstants.movieList.size() > 0) {
                    // Each flag records whether its group already holds an entry, so a line break
                    // goes only between entries and not before the first.
                    boolean releaseT = false, fiveY = false, tenY = false, twentyY = false, other = false;
                    for (int i = 0; i < AppConstants.movieList.size(); i++) {
                        // A movie whose release year is the current year is released today.
                        // Every other movie is an anniversary.
                        if (currentYear.equals(prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()))) {
                            if (releaseT) {
                                releaseTodayText.append("<br />");
                            }
                            movieIds.add(AppConstants.movieList.get(i).getId());

                            releaseTodayText.append(prefs.formatLabelHtml(AppConstants.movieList.get(i).getName() +
                                    " (" + prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.release_today)));
                            releaseT = true;
                        } else {
                            // years since the movie's release
                            releaseYear = prefs.parseYear(AppConstants.movieList.get(i).getReleaseDate());
                            // E.g. year 2025 with a 2015 release gives 10 and the ten-year group;
                            // a 2023 release gives 2 and falls into the other group.
                            int yearsSinceRelease = year - releaseYear;
                            movieIds.add(AppConstants.movieList.get(i).getId());

                            if (yearsSinceRelease == 5) {
                                if (fiveY) {
                                    fiveYearText.append("<br />");
                                }
                                fiveYearText.append(prefs.formatLabelHtml(AppConstants.movieList.get(i).getName() +
                                        " (" + prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.five_year)));
                                fiveY = true;
                            } else if (yearsSinceRelease == 10) {
                                if (tenY) {
                                    tenYearText.append("<br />");
                                }
                                tenYearText.append(prefs.formatLabelHtml(AppConstants.movieList.get(i).getName() +
                                        " (" + prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.ten_year)));
                                tenY = true;
                            } else if (yearsSinceRelease == 20) {
                                if (twentyY) {
                                    twentyYearText.append("<br />");
                                }
                                twentyYearText.append(prefs.formatLabelHtml(AppConstants.movieList.get(i).getName() +
                                        " (" + prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.twenty_year)));
                                twentyY = true;
                            } else {
                                if (other) {
                                    otherYearText.append("<br />");
                                }
                                otherYearText.append(prefs.formatLabelHtml(AppConstants.movieList.get(i).getName() +
                                        " (" + prefs.getYearOf(AppConstants.movieList.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.other_year)));
                                other = true;
                            }
                        }
                    }
                    // Groups are joined in the order release today, 20, 10, 5 years, then others,
                    // with a line break only between non-empty groups.
                    if (releaseTodayText.length() > 0) {
                        if (summary.length() > 0) {
                            summary.append("<br/>");
                        }
                        summary.append(releaseTodayText);
                    }
                    if (twentyYearText.length() > 0) {
                        if (summary.length() > 0) {
                            summary.append("<br/>");
                        }
                        summary.append(twentyYearText);
                    }
                    if (tenYearText.length() > 0) {
                        if (summary.length() > 0) {
                            summary.append("<br/>");
                        }
                        summary.append(tenYearText);
                    }
                    if (fiveYearText.length() > 0) {
                        if (summary.length() > 0) {
                            summary.append("<br/>");
                        }
                        summary.append(fiveYearText);
                    }
                    if (otherYearText.length() > 0) {
                        if (summary.length() > 0) {
                            summary.append("<br/>");
                        }
                        summary.append(otherYearText);
                    }

                    if (summary.length() > 0) {
                        Log.d(tag, "main string: " + summary);
                        // Every group goes into this single alarm; when no movie matched, summary
                        // stays empty and no reminder is set.
                        scheduleReleaseReminder(context, ""+summary, year, month, day);
                    }
                }
            }

            catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "in try error" + e.toString());
            }
        }

        // A separate stored day, so the birthday part runs once per day whether the movie part
        // ran, was skipped or failed.
        if (AppPreferences.getCheckBirthDate(context) != day) {

            AppPreferences.setCheckBirthDate(context, day);

            try {

                // This query takes the day first and then the month, unlike getMoviesByDate
                // above, which takes month then day.
                ArrayList<ActorModel> actors = database.getActorBirthdays(prefs.getDayOfMonthPadded(), prefs.getMonthPadded());

                if (actors.size() > 0) {

                    for (int i = 0; i < actors.size(); i++) {
                        String heading = "Happy Birthday "+actors.get(i).getName();
                        String content = actors.get(i).getProfileDetail();
                        Log.d(tag, "loop "+actors.get(i).getName());
                        // Actor alarms use ids 0, 1, 2 and so on by list position; they stay below
                        // the singer range only while there are at most ten actors.
                        scheduleBirthdayAlarm(context, actors.get(i).getName(), heading,content, "Actor", year, month, day, i);
                    }
                }

                // Same padded day-then-month query as for actors, run against singers.
                ArrayList<ActorModel> singers =
                        database.getSingerBirthdays(prefs.getDayOfMonthPadded(),prefs.getMonthPadded());

                if (singers.size() > 0) {

                    // singer alarms use ids from 10 on so they do not replace the actor alarms
                    for (int i = 0; i < singers.size(); i++) {
                        String heading = "Happy Birthday "+singers.get(i).getName();
                        String content = singers.get(i).getProfileDetail();
                        Log.d(tag, "loop "+singers.get(i).getName());
                        scheduleBirthdayAlarm(context, singers.get(i).getName(), heading,content, "Singer", year, month, day, i+10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
