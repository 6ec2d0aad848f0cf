/*
 * On each broadcast, schedules same-day alarms for film anniversaries and birthdays, each guarded
 * so it runs only when the stored day number differs from today's. The release part loads today's
 * films into ApiConfig.movieList and groups them by how many years ago they came out. It joins the
 * groups into one message with br tags and hands it to scheduleReleaseAlarm, which targets
 * ReleaseNotificationReceiver. The birthday part finds actors and singers born today and calls
 * scheduleBirthdayAlarm for each, which targets ProfileNotificationReceiver. Each scheduling
 * method does nothing when its preference flag is off.
 */
package com.RenraTo.HindiSongsLyrics.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.RenraTo.BahubaliTheBeginning.R;
import com.RenraTo.HindiSongsLyrics.CustomClass.PreferenceStore;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Actor;
import com.RenraTo.HindiSongsLyrics.GetterSetter.Singer;
import com.RenraTo.HindiSongsLyrics.Utility.ApiConfig;
import com.RenraTo.HindiSongsLyrics.Utility.GeneralUtils;
import com.RenraTo.HindiSongsLyrics.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class DateChangeReceiver extends BroadcastReceiver {

    GeneralUtils utils;
    String logTag = ":::::::::";
    /**
     * The message builders and idList are instance fields, so whatever is appended stays for the
     * life of this receiver object and grows with every run that passes the date check.
     */
    StringBuilder mainMessage = new StringBuilder();
    StringBuilder releaseTodayText = new StringBuilder();
    StringBuilder fiveYearText = new StringBuilder()   ;
    StringBuilder tenYearText = new StringBuilder();
    StringBuilder twentyYearText = new StringBuilder();
    StringBuilder otherYearText = new StringBuilder();
    /**
     * Ids of every film processed in the loop, whichever group it falls into; the whole list is
     * put into the release alarm's extras.
     */
    ArrayList<Integer> idList = new ArrayList<>();
    public DateChangeReceiver() {
    }

    /**
     * Does nothing unless the movie release preference is on. The fixed request code 1234 with
     * FLAG_UPDATE_CURRENT gives every call the same PendingIntent with its extras replaced.
     * Setting an alarm for an equal PendingIntent replaces the earlier one, so this method keeps
     * at most one release alarm pending.
     */
    public void scheduleReleaseAlarm(Context context, String message, int year, int month, int date) {
        if(PreferenceStore.getMovieReleaseFlag(context)) {
            Intent intent = new Intent(context, ReleaseNotificationReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putString("MOVIE_NAME", message);
            bundle.putInt("C_DATE", date);
            bundle.putIntegerArrayList("ID_LIST", idList);
            intent.putExtras(bundle);
                                /*A PendingIntent for calling a receiver in the future.   */
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1234, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            // The hour comes from ApiConfig.maxRetries on the 12-hour HOUR field with AM forced,
            // and minutes and seconds are zeroed. Milliseconds keep the value from getInstance. A
            // time already past makes AlarmManager deliver at once.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);
            calendar.set(Calendar.HOUR, ApiConfig.maxRetries);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Schedules like scheduleReleaseAlarm but is gated by the birthday preference and keyed on id.
     * The id is the request code, so distinct ids get separate alarms, while a repeated id
     * replaces its earlier alarm and extras. The id is also passed on as an extra and becomes the
     * notification id in ProfileNotificationReceiver.
     */
    public void scheduleBirthdayAlarm(Context context, String name, String header, String profileDetail,
                                      String type, int year, int month, int date, int id) {

        if (PreferenceStore.getBirthdayFlag(context)) {
            Intent intent = new Intent(context, ProfileNotificationReceiver.class);
            intent.putExtra("name", name);
            intent.putExtra("header", header);
            intent.putExtra("Profile_detail", profileDetail);
            intent.putExtra("type", type);
            intent.putExtra("id",id);
                                /*A PendingIntent for calling a receiver in the future.   */
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);
            calendar.set(Calendar.HOUR, ApiConfig.maxRetries);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(logTag, "Date Change on receive");

        utils = new GeneralUtils(context);

        int date = utils.getDayOfMonth();
        int month = utils.getMonthIndex();
        int year = utils.getCurrentYear();
        String currentYear = utils.getTodayYear();

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The day's films are fetched on every broadcast, before the date check, and stored in the
        // static ApiConfig.movieList, which other code can read.
        ApiConfig.movieList = databaseHelper.getMoviesByDate(utils.getTodayMonth(), utils.getTodayDay());


        // Only the day number is compared. A stored 14 with today 15 runs the block and stores 15,
        // and a second broadcast on the 15th then skips it. A run on the 15th followed by a next
        // run on the 15th of a later month is skipped too.
        if(PreferenceStore.getCheckDate(context) != date) {

            PreferenceStore.setCheckDate(context, date);
            Log.d(logTag , "Shared Preference: "+ date);

            try {
                Log.d(logTag , "in try");
                if (ApiConfig.movieList.size() > 0) {
                    // Each flag records whether its group already has an entry, so a br separator
                    // goes before every entry except the first of that group.
                    boolean firstEntry = false, fiveFirst = false, tenFirst = false, twentyFirst = false, otherFirst = false;

                    for (int i = 0; i < ApiConfig.movieList.size(); i++) {

                        // A film whose release year, taken through getYearOfDate, equals the
                        // current year goes into the release-today group; every other film falls
                        // into the year-difference branches.
                        if (currentYear.equals(utils.getYearOfDate(
                                utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate())))) {

                            if (firstEntry) {
                                releaseTodayText.append("<br />");
                            }

                            idList.add(ApiConfig.movieList.get(i).getId());
                            releaseTodayText.append(utils.formatTitleWithSubtitle(ApiConfig.movieList.get(i).getTitle() + " (" + utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate()) + ") ",
                                    context.getResources().getString(R.string.release_today)));
                            firstEntry = true;

                        } else {
                            // Years since the release
                            int fiveYearScheduleCheck = year - utils.getYearAsInt(ApiConfig.movieList.get(i).getReleaseDate());

                            idList.add(ApiConfig.movieList.get(i).getId());

                            // Only differences of exactly 5, 10 and 20 get their own groups. Any
                            // other difference goes to the other group, including a negative one
                            // for a release year after the current one; a film from 12 years ago,
                            // for example, lands in otherYearText.
                            if (fiveYearScheduleCheck == 5) {

                                if (fiveFirst) {
                                    fiveYearText.append("<br />");
                                }

                                fiveYearText.append(utils.formatTitleWithSubtitle(ApiConfig.movieList.get(i).getTitle() + " (" + utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate()) + ") ",
                                        context.getResources().getString(R.string.five_year)));
                                fiveFirst = true;


                            } else if (fiveYearScheduleCheck == 10) {

                                if (tenFirst) {
                                    tenYearText.append("<br />");
                                }

                                tenYearText.append(utils.formatTitleWithSubtitle(ApiConfig.movieList.get(i).getTitle() + " (" + utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate()) + ") ",
                                        context.getResources().getString(R.string.ten_year)));
                                tenFirst = true;

                            } else if (fiveYearScheduleCheck == 20) {

                                if (twentyFirst) {
                                    twentyYearText.append("<br />");
                                }

                                twentyYearText.append(utils.formatTitleWithSubtitle(ApiConfig.movieList.get(i).getTitle() + " (" + utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate()) + ") ",
                                        context.getResources().getString(R.string.twenty_year)));
                                twentyFirst = true;


                            } else {

                                if (otherFirst) {
                                    otherYearText.append("<br />");
                                }

                                otherYearText.append(utils.formatTitleWithSubtitle(ApiConfig.movieList.get(i).getTitle() + " (" + utils.getYearOfDate(ApiConfig.movieList.get(i).getReleaseDate()) + ") ",
                                        context.getResources().getString(R.string.other_year)));
                                otherFirst = true;
                            }
                        }
                    }


                    // Groups are joined in a fixed order: release today, twenty, ten, five, then
                    // other. Each group is separated from the previous non-empty one by a line
                    // break, and empty groups add nothing.
                    if (releaseTodayText.length() > 0) {

                        if (mainMessage.length() > 0) {
                            mainMessage.append("<br/>");
                        }

                        mainMessage.append(releaseTodayText);

                    }


                    if (twentyYearText.length() > 0) {

                        if (mainMessage.length() > 0) {
                            mainMessage.append("<br/>");
                        }

                        mainMessage.append(twentyYearText);

                    }

                    if (tenYearText.length() > 0) {

                        if (mainMessage.length() > 0) {
                            mainMessage.append("<br/>");
                        }

                        mainMessage.append(tenYearText);
                    }

                    if (fiveYearText.length() > 0) {

                        if (mainMessage.length() > 0) {
                            mainMessage.append("<br/>");
                        }

                        mainMessage.append(fiveYearText);
                    }

                    if (otherYearText.length() > 0) {

                        if (mainMessage.length() > 0) {
                            mainMessage.append("<br/>");
                        }
                        mainMessage.append(otherYearText);
                    }

                    // An alarm is scheduled only when at least one group produced text, and it
                    // uses today's year, month and day.
                    if (mainMessage.length() > 0) {

                        Log.d(logTag, "main string: " + mainMessage);

                        scheduleReleaseAlarm(context, mainMessage.toString(), year, month, date);
                    }
                }
            } catch (Exception e) {
                // A failure in the release block is logged and swallowed, and the birthday block
                // below still runs. The stored check day has already advanced, so the release
                // alarm is not retried on a later broadcast that day.
                e.printStackTrace();
                Log.d(logTag , "in try error" + e.toString());
            }
        }

        // A separate stored day guards the birthday block, so it runs once per day independently
        // of the release block.
        if(PreferenceStore.getCheckBirthDate(context) != date) {

            PreferenceStore.setCheckBirthDate(context, date);

            try {

                // Birthdays are matched on zero-padded day and month strings from GeneralUtils.
                ArrayList<Actor> actorArrayList = databaseHelper.getActorsByBirthday(utils.getDayOfMonthPadded(), utils.getMonthPadded());

                if (actorArrayList.size() > 0) {
                    for (int i = 0; i < actorArrayList.size(); i++) {

                        String type = "Actor";
                        String header = "Happy Birthday " + actorArrayList.get(i).getName();
                        String profileDetail = actorArrayList.get(i).getProfileDetail();
                        Log.d(logTag , "loop "+actorArrayList.get(i).getName());
                        // Actors are given ids counting up from 0 by list position, so the first
                        // three get 0, 1 and 2.
                        scheduleBirthdayAlarm(context, actorArrayList.get(i).getName(), header, profileDetail, type, year, month, date , i);
                    }
                }

                ArrayList<Singer> singers = databaseHelper.getSingersByBirthday(utils.getDayOfMonthPadded(), utils.getMonthPadded());

                if (singers.size() > 0) {
                    for (int i = 0; i < singers.size(); i++) {

                        String type = "Singer";
                        String header = "Happy Birthday " + singers.get(i).getName();
                        String profileDetail = singers.get(i).getProfileDetail();
                        Log.d(logTag , "loop "+singers.get(i).getName());
                        // Singers are given ids starting at 10, so the first singer gets 10 and
                        // the second 11.
                        scheduleBirthdayAlarm(context, singers.get(i).getName(), header, profileDetail, type, year, month, date, 10 + i);
                    }
                }
            } catch (Exception e) {
                // Errors here are printed and swallowed; the stored birthday day was already
                // updated above.
                e.printStackTrace();
            }

        }
    }
}
