/*
 * Checks Date.fromLong's Russian wording against a Joda-Time clock fixed at 15:01. Under a minute
 * ago reads as now, then comes today, then yesterday, and older dates give the weekday and date in
 * full. Item.getDateStr gives the same text with a capital letter.
 */
package com.app.social.utils;

import static org.junit.Assert.assertEquals;

import com.app.social.models.Item;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class DateTest {

    @After
    public void realClock() {
        // The fixed clock is static in Joda-Time, so it is reset to the system clock after each
        // test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static String at(DateTime time) {
        // fromLong takes seconds, hence the division of millis by 1000.
        return Date.fromLong(RuntimeEnvironment.getApplication(), time.getMillis() / 1000);
    }

    @Test
    public void datesReadAsNowTodayYesterdayOrInFull() {
        DateTime now = new DateTime(2026, 12, 17, 15, 1, 0);
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());
        // At 59 seconds ago it still reads as now, shown with the event's time 15:00. At 61
        // seconds it is today.
        assertEquals("Сейчас 15:00", at(now.minusSeconds(59)));
        assertEquals("Сегодня 14:59", at(now.minusSeconds(61)));
        assertEquals("Сегодня 00:00", at(new DateTime(2026, 12, 17, 0, 0)));
        assertEquals("Вчера 23:59", at(new DateTime(2026, 12, 16, 23, 59)));
        assertEquals("Вчера 00:00", at(new DateTime(2026, 12, 16, 0, 0)));
        assertEquals("вторник, 15 декабря  23:59", at(new DateTime(2026, 12, 15, 23, 59)));
        // a post's date starts with a capital
        Item post = new Gson().fromJson("{\"date\": " + new DateTime(2026, 12, 15, 23, 59).getMillis() / 1000 + "}", Item.class);
        assertEquals("Вторник, 15 декабря  23:59", post.getDateStr(RuntimeEnvironment.getApplication()));
    }
}
