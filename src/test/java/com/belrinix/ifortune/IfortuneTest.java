package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class IfortuneTest extends FreshInstall {

    /** Start, a birthday (15 May 1990, a 庚午 year: the Horse), Continue, Today. */
    private Ifortune todaysFortune(Start start) {
        start.findViewById(R.id.ButtonIfortune).performClick();
        IfortuneDatepicker picker = next(start, IfortuneDatepicker.class);
        ((DatePicker) picker.findViewById(R.id.DatePickerIfortuneBirthday)).updateDate(1990, Calendar.MAY, 15);
        picker.findViewById(R.id.ButtonIfortuneContinue).performClick();
        IfortuneSelectDay selectDay = next(picker, IfortuneSelectDay.class);
        selectDay.findViewById(R.id.ButtonTodayIfortuneSelectToday).performClick();
        return next(selectDay, Ifortune.class);
    }

    @Test
    public void todaysFortuneInEnglishThenInKorean() {
        Start start = Robolectric.setupActivity(Start.class);
        Calendar today = Calendar.getInstance();
        String date = today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR);

        Ifortune fortune = todaysFortune(start);
        assertEquals(date, text(fortune, R.id.TextViewDate));
        assertEquals(R.drawable.a4, animal(fortune));
        assertTrue(text(fortune, R.id.TextViewFortune), text(fortune, R.id.TextViewFortune).matches(
                "You were born in an year of 午\\(Horse\\)It is [A-Za-z-]+ \\(..\\) and [A-Za-z-]+ \\(...?\\) day\\.\n\n[A-Z].+\\."));

        start.findViewById(R.id.ButtonPreferences).performClick();
        next(start, Preferences.class).findViewById(R.id.ButtonKorean).performClick();
        fortune = todaysFortune(start);
        assertEquals(date, text(fortune, R.id.TextViewDate));
        assertEquals(R.drawable.a4, animal(fortune));
        assertTrue(text(fortune, R.id.TextViewFortune), text(fortune, R.id.TextViewFortune).matches(
                "午\\(말띠\\)해에 태어난 당신의 운세는..\\(..\\)의...?\\(...?\\)입니다\\.\n\n\\S.+\\."));
    }

    @Test
    public void theBirthYearTurnsOnTheFirstOfFebruary() {
        Robolectric.setupActivity(Start.class);
        // 1990 is 庚午, the Horse (a4); January 1990 still belongs to 己巳, the Snake (a3).
        assertEquals(R.drawable.a3, animal(fortune("1990", "0", "31", "17", "12", "2026")));
        assertEquals(R.drawable.a4, animal(fortune("1990", "1", "1", "17", "12", "2026")));
    }

    @Test
    public void aYangBirthdayReadsTableOneAndAYinBirthdayTableTwo() {
        Robolectric.setupActivity(Start.class);
        // 15 May 1990 is a 庚 day (yang), 16 May 1990 a 辛 day (yin). On 17 December 2026 both
        // count the same distance to the day's stem, daynum 4: 偏財 in table 1, 正財 in table 2.
        assertTrue(text(fortune("1990", "4", "15", "17", "12", "2026"), R.id.TextViewFortune)
                .contains("It is Pyeon-Jae (偏財) and "));
        assertTrue(text(fortune("1990", "4", "16", "17", "12", "2026"), R.id.TextViewFortune)
                .contains("It is Jeong-Jae (正財) and "));
    }

    /** Ifortune as IfortuneSelectDay starts it: the birth month from 0, the selected month from 1. */
    private static Ifortune fortune(String birthYear, String birthMonth, String birthDay,
            String selectDay, String selectMonth, String selectYear) {
        Intent intent = new Intent().putExtra("birthYear", birthYear).putExtra("birthMonth", birthMonth)
                .putExtra("birthDay", birthDay).putExtra("selectYear", selectYear)
                .putExtra("selectMonth", selectMonth).putExtra("selectDay", selectDay);
        return Robolectric.buildActivity(Ifortune.class, intent).setup().get();
    }

    private static int animal(Ifortune fortune) {
        ImageView image = fortune.findViewById(R.id.ImageViewIfortuneAnimal);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
