/*
 * Formats a Unix time in seconds as a label plus time of day: "now" within a minute, today,
 * yesterday, or else the full weekday and date, all in the device's default zone and locale.
 */
package com.app.social.utils;

import android.content.Context;

import com.app.social.R;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class Date {

    public static String fromLong(Context context, long date) {
        SimpleDateFormat hhmm = new SimpleDateFormat(" HH:mm");
        SimpleDateFormat full_format = new SimpleDateFormat("EEEE, d MMMM  HH:mm");
        // Input is in seconds, so it is scaled to milliseconds.
        DateTime date_time = new DateTime(date * 1000);
        DateTime current_datetime = DateTime.now();
        long delt_min = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES);
        // The difference is taken in both directions, so a time 30 seconds ahead of now also reads
        // as now.
        if (Math.abs(date_time.getMillis() - current_datetime.getMillis()) < delt_min) {
            return context.getString(R.string.now) + hhmm.format(date_time.toDate());
        } else if (isToday(date_time, current_datetime)) {
            return context.getString(R.string.today) + hhmm.format(date_time.toDate());
        } else {
            // A date counts as yesterday when one day later falls on today's date, e.g. 23:50 on
            // the 4th viewed on the 5th.
            DateTime yesterday = date_time.plusDays(1);
            if (isToday(yesterday, current_datetime)) {
                return context.getString(R.string.yesterday) + hhmm.format(date_time.toDate());
            } else {
                return full_format.format(date_time.toDate());
            }
        }
    }

    private static boolean isToday(DateTime date_time, DateTime currentTime) {
        return (date_time.getYear() == currentTime.getYear()
                && date_time.getMonthOfYear() == currentTime.getMonthOfYear()
                && date_time.getDayOfMonth() == currentTime.getDayOfMonth());
    }
}
