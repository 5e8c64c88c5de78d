package com.belrinix.ifortune;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class HarmonyTest extends FreshInstall {

    @Test
    public void twoBirthdaysGiveTheirStarsRelation() {
        Start start = Robolectric.setupActivity(Start.class);
        start.findViewById(R.id.ButtonHarmony).performClick();
        HarmonyDatepicker mine = next(start, HarmonyDatepicker.class);
        ((DatePicker) mine.findViewById(R.id.DatePickerHarmonyBirthday)).updateDate(1985, Calendar.DECEMBER, 25);
        mine.findViewById(R.id.ButtonHarmonyPick).performClick();
        HarmonySelectday partners = next(mine, HarmonySelectday.class);
        ((DatePicker) partners.findViewById(R.id.DatePickerHarmonySelect)).updateDate(1992, Calendar.MARCH, 3);
        partners.findViewById(R.id.ButtonHarmonySelectday).performClick();
        Harmony harmony = next(partners, Harmony.class);

        // 25 December 1985 is the 14th of the 11th lunar month: star (6 + 14) % 27 = 20.
        // 3 March 1992 is the 29th of the 1st lunar month: star (10 + 29) % 27 = 12.
        // v = 20 - 12 = 8, and 8 mod 9 = 8: 親, Closeness.
        assertEquals("Closeness (親)", text(harmony, R.id.TextViewHarmonyTitle));
        assertTrue(text(harmony, R.id.TextViewHarmony).startsWith("A close, warm bond like family."));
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
