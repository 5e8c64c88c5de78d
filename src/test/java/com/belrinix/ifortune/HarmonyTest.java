package com.belrinix.ifortune;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class HarmonyTest extends FreshInstall {

    /** Start, Harmony, my birthday, Continue, my partner's, Continue: the reading. */
    private static Harmony harmony(int year, int month, int day, int partnerYear, int partnerMonth, int partnerDay) {
        Start start = Robolectric.setupActivity(Start.class);
        start.findViewById(R.id.ButtonHarmony).performClick();
        HarmonyDatepicker mine = next(start, HarmonyDatepicker.class);
        ((DatePicker) mine.findViewById(R.id.DatePickerHarmonyBirthday)).updateDate(year, month, day);
        mine.findViewById(R.id.ButtonHarmonyPick).performClick();
        HarmonySelectday partners = next(mine, HarmonySelectday.class);
        ((DatePicker) partners.findViewById(R.id.DatePickerHarmonySelect)).updateDate(partnerYear, partnerMonth, partnerDay);
        partners.findViewById(R.id.ButtonHarmonySelectday).performClick();
        return next(partners, Harmony.class);
    }

    @Test
    public void twoBirthdaysGiveTheirStarsRelation() {
        Harmony harmony = harmony(1985, Calendar.DECEMBER, 25, 1992, Calendar.MARCH, 3);

        // 25 December 1985 is the 14th of the 11th lunar month: star (6 + 14) % 27 = 20.
        // 3 March 1992 is the 29th of the 1st lunar month: star (10 + 29) % 27 = 12.
        // v = 20 - 12 = 8, and 8 mod 9 = 8: 親, Closeness.
        assertEquals("Closeness (親)", text(harmony, R.id.TextViewHarmonyTitle));
        assertTrue(text(harmony, R.id.TextViewHarmony).startsWith("A close, warm bond like family."));
    }

    @Test
    public void theThirtiethOfTheSecondLunarMonthStaysInThatMonth() {
        // 26 March 1990 is the 30th of the 2nd lunar month: star (12 + 30) % 27 = 15, not that of
        // 2 March. With 3 March 1992's star 12: v = 3, 安, Ease.
        assertEquals("Ease (安)", text(harmony(1990, Calendar.MARCH, 26, 1992, Calendar.MARCH, 3), R.id.TextViewHarmonyTitle));
    }

    @Test
    public void lunarDatesAroundANewYearAndInALeapMonth() {
        // The lunar new year 2024 fell on 10 February; the day before was the 30th of the 12th month.
        assertArrayEquals(new int[] {2023, 11, 30}, lunar(2024, Calendar.FEBRUARY, 9));
        assertArrayEquals(new int[] {2024, 0, 1}, lunar(2024, Calendar.FEBRUARY, 10));
        // 2023 had a leap 2nd month from 22 March to 19 April: it gives its month's number, 1.
        assertArrayEquals(new int[] {2023, 1, 11}, lunar(2023, Calendar.APRIL, 1));
    }

    private static int[] lunar(int year, int month, int day) {
        LunarCalendar lunar = new LunarCalendar(year, month, day);
        return new int[] {lunar.get(4), lunar.get(5), lunar.get(6)};
    }
}
