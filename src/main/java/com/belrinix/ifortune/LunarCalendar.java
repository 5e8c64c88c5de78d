package com.belrinix.ifortune;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.ULocale;

/**
 * A solar date in the Korean lunar calendar, as the platform's ICU computes it (the dangi
 * calendar). get(4), get(5) and get(6) give the lunar year, month and day. The month counts from
 * 0, as java.util.Calendar counts it; a leap month gives the number of the month it repeats.
 */
public class LunarCalendar {
    /** The dangi calendar's extended year 1 is 2333 BC, so the Gregorian year is this far behind. */
    private static final int DANGI_EPOCH_OFFSET = 2333;

    private final int[] fields = new int[7];

    /** year, month (from 0) and day of a solar date. */
    public LunarCalendar(int year, int month, int day) {
        Calendar dangi = Calendar.getInstance(new ULocale("ko_KR@calendar=dangi"));
        dangi.setTime(new GregorianCalendar(year, month, day).getTime());
        fields[4] = dangi.get(Calendar.EXTENDED_YEAR) - DANGI_EPOCH_OFFSET;
        fields[5] = dangi.get(Calendar.MONTH);
        fields[6] = dangi.get(Calendar.DAY_OF_MONTH);
    }

    public int get(int field) {
        return fields[field];
    }
}
