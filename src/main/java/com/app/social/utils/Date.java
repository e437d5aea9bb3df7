package com.app.social.utils;

import android.content.Context;

import com.app.social.R;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.a.a.b_2;

public class Date {

    /**
     * date is multiplied by 1000 before use, so 1500000000 becomes 1500000000000.
     */
    public static String fromLong(Context context, long date) {
        // The leading space separates the label from the time, as in label + " 14:05".
        SimpleDateFormat hhmm = new SimpleDateFormat(" HH:mm");
        SimpleDateFormat full_format = new SimpleDateFormat("EEEE, d MMMM  HH:mm");
        b_2 date_time = new b_2(date * 1000);
        b_2 current_datetime = b_2.j_();
        // delt_min is 60000; times less than 60000 apart in either direction count as now.
        long delt_min = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES);
        if (Math.abs(date_time.a() - current_datetime.a()) < delt_min) {
            return context.getString(R.string.now) + hhmm.format(date_time.g());
        } else if (isToday(date_time, current_datetime)) {
            return context.getString(R.string.today) + hhmm.format(date_time.g());
        } else {
            // Reached only when neither the now check nor the today check matched.
            b_2 yesterday = date_time.a(1);
            if (isToday(yesterday, current_datetime)) {
                return context.getString(R.string.yesterday) + hhmm.format(date_time.g());
            } else {
                return full_format.format(date_time.g());
            }
        }
    }

    private static boolean isToday(b_2 date_time, b_2 currentTime) {
        return (date_time.c() == currentTime.c()
                && date_time.e() == currentTime.e()
                && date_time.f() == currentTime.f());
    }
}
