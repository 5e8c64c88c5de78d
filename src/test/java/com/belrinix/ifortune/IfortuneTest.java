/*
 * Drives the fortune flow on Robolectric as a user would, on a fresh install each time: Start, the
 * Fortune button, a birthday in the date picker, Continue, then today, tomorrow or a day picked in
 * a dialog. The tests then check three things on the Ifortune screen: the date shown, the animal
 * drawable and the fortune text, in English and, after Korean is chosen in Preferences, in Korean.
 * birthday() reaches the day-choosing screen, fortune() picks a day through the dialog, and
 * animal() reads back the drawable resource. Because the language choice is stored, a test that
 * switches it must switch it before the screens it checks are built.
 */
package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class IfortuneTest extends FreshInstall {

    /** Start, Fortune, a birthday, Continue: the screen that asks for the day. */
    private static IfortuneSelectDay birthday(Start start, int year, int month, int day) {
        // The click only records the started intent; next() checks it names IfortuneDatepicker and
        // builds that screen.
        start.findViewById(R.id.ButtonIfortune).performClick();
        IfortuneDatepicker picker = next(start, IfortuneDatepicker.class);
        ((DatePicker) picker.findViewById(R.id.DatePickerIfortuneBirthday)).updateDate(year, month, day);
        picker.findViewById(R.id.ButtonIfortuneContinue).performClick();
        return next(picker, IfortuneSelectDay.class);
    }

    @Test
    public void todaysFortuneInEnglishThenInKorean() {
        Start start = Robolectric.setupActivity(Start.class);
        Calendar day = Calendar.getInstance();
        // The screen's date has no zero padding and counts months from 1, while Calendar counts
        // them from 0. For example, 5 March 2026 gives "5-3-2026".
        String today = day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
        // add() carries over month and year ends, so the day after 31 December gives "1-1-" and
        // the next year.
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);

        // 15 May 1990: a 庚午 year, the Horse (a4).
        IfortuneSelectDay selectDay = birthday(start, 1990, Calendar.MAY, 15);
        selectDay.findViewById(R.id.ButtonTodayIfortuneSelectToday).performClick();
        Ifortune fortune = next(selectDay, Ifortune.class);
        assertEquals(today, text(fortune, R.id.TextViewDate));
        assertEquals(R.drawable.a4, animal(fortune));
        // The actual text is the failure message. The pattern pins the English frame: a romanized
        // name with a two-character hanja pair, then a sal with two or three characters, a blank
        // line, and a capitalized sentence ending in a period.
        assertTrue(text(fortune, R.id.TextViewFortune), text(fortune, R.id.TextViewFortune).matches(
                "You were born in an year of 午\\(Horse\\)It is [A-Za-z-]+ \\(..\\) and [A-Za-z-]+ \\(...?\\) day\\.\n\n[A-Z].+\\."));
        // The earlier intent was taken off the queue by next(), so this next() finds the one the
        // Tomorrow button started.
        selectDay.findViewById(R.id.ButtonTomorrowIfortuneSelecTomor).performClick();
        assertEquals(tomorrow, text(next(selectDay, Ifortune.class), R.id.TextViewDate));

        // Korean is chosen through the real Preferences screen, so the birthday flow below runs
        // with the stored choice.
        start.findViewById(R.id.ButtonPreferences).performClick();
        next(start, Preferences.class).findViewById(R.id.ButtonKorean).performClick();
        selectDay = birthday(start, 1990, Calendar.MAY, 15);
        selectDay.findViewById(R.id.ButtonTodayIfortuneSelectToday).performClick();
        fortune = next(selectDay, Ifortune.class);
        assertEquals(today, text(fortune, R.id.TextViewDate));
        assertEquals(R.drawable.a4, animal(fortune));
        // The Korean frame has the same shape: ".." is the two-character pair and "...?" is a sal
        // of two or three characters.
        assertTrue(text(fortune, R.id.TextViewFortune), text(fortune, R.id.TextViewFortune).matches(
                "午\\(말띠\\)해에 태어난 당신의 운세는..\\(..\\)의...?\\(...?\\)입니다\\.\n\n\\S.+\\."));
    }

    @Test
    public void theBirthYearTurnsOnTheFirstOfFebruary() {
        // Only the birthday decides the animal here. The picked day, 17 December 2026, is the same
        // in both calls, so 31 January and 1 February must land in different years.
        Start start = Robolectric.setupActivity(Start.class);
        // 1990 is 庚午, the Horse (a4); January 1990 still belongs to 己巳, the Snake (a3).
        assertEquals(R.drawable.a3, animal(fortune(birthday(start, 1990, Calendar.JANUARY, 31), 2026, Calendar.DECEMBER, 17)));
        assertEquals(R.drawable.a4, animal(fortune(birthday(start, 1990, Calendar.FEBRUARY, 1), 2026, Calendar.DECEMBER, 17)));
    }

    @Test
    public void aYangBirthdayReadsTableOneAndAYinBirthdayTableTwo() {
        // 15 May 1990 is a yang stem and 16 May 1990 a yin stem, so the same distance to the day's
        // stem must name different terms in the two tables.
        Start start = Robolectric.setupActivity(Start.class);
        // 15 May 1990 is a 庚 day (yang), 16 May 1990 a 辛 day (yin). On 17 December 2026 both
        // count the same distance to the day's stem, daynum 4: 偏財 in table 1, 正財 in table 2.
        Ifortune yang = fortune(birthday(start, 1990, Calendar.MAY, 15), 2026, Calendar.DECEMBER, 17);
        assertEquals("17-12-2026", text(yang, R.id.TextViewDate));
        // The trailing "and " pins only the first term, whatever sal follows.
        assertTrue(text(yang, R.id.TextViewFortune).contains("It is Pyeon-Jae (偏財) and "));
        Ifortune yin = fortune(birthday(start, 1990, Calendar.MAY, 16), 2026, Calendar.DECEMBER, 17);
        assertTrue(text(yin, R.id.TextViewFortune).contains("It is Jeong-Jae (正財) and "));
    }

    @Test
    public void aPhoneInSeoulCountsTheSameDays() {
        // Seoul's clocks in 1902 ran 32 minutes behind today's, and a day count across that change
        // came out a day short: 17 December 2026 got the sal of the day before, Mangshin-Sal.
        TimeZone zone = TimeZone.getDefault();
        // Only the default zone changes, so the dates picked are the same as in the other tests.
        // The finally block puts back the zone for tests that run later in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            Ifortune fortune = fortune(birthday(Robolectric.setupActivity(Start.class), 1990, Calendar.MAY, 15), 2026, Calendar.DECEMBER, 17);
            // The whole phrase pins both terms, so a day count one day short would fail on the
            // sal.
            assertTrue(text(fortune, R.id.TextViewFortune).contains("It is Pyeon-Jae (偏財) and Jangun-Sal (將軍殺) day."));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theFortuneShownAgainAfterKoreanIsChosenIsInKorean() {
        IfortuneSelectDay selectDay = birthday(Robolectric.setupActivity(Start.class), 1990, Calendar.MAY, 15);
        selectDay.findViewById(R.id.ButtonTodayIfortuneSelectToday).performClick();
        // A controller, unlike next(), lets the test take this screen through pause, stop and
        // restart.
        ActivityController<Ifortune> fortune = Robolectric.buildActivity(Ifortune.class, shadowOf(selectDay).getNextStartedActivity()).setup();
        fortune.get().findViewById(R.id.BtnViewTopFortuneResSetting).performClick();
        // Pausing and stopping puts Ifortune behind Preferences, as Android does when the settings
        // screen opens over it.
        fortune.pause().stop();
        next(fortune.get(), Preferences.class).findViewById(R.id.ButtonKorean).performClick();
        // Coming back skips onCreate, so the Korean text can only come from the screen reading the
        // language again on restart, start or resume.
        fortune.restart().start().resume();
        assertTrue(text(fortune.get(), R.id.TextViewFortune), text(fortune.get(), R.id.TextViewFortune).startsWith("午(말띠)해에 태어난 당신의 운세는"));
    }

    @Test
    public void theFortuneLeavesNoDatabaseOpen() {
        IfortuneSelectDay selectDay = birthday(Robolectric.setupActivity(Start.class), 1990, Calendar.MAY, 15);
        selectDay.findViewById(R.id.ButtonTodayIfortuneSelectToday).performClick();
        next(selectDay, Ifortune.class);
        // Only databases whose leak trace passes through Ifortune count, so a database Start left
        // open cannot fail this test.
        assertEquals(0, databasesLeftOpen(Ifortune.class));
    }

    /** The databases that {@code screen} opened and never closed, as Android's CloseGuard tells of them. */
    private static long databasesLeftOpen(Class<?> screen) {
        // A CloseGuard error counts only if all three filters match: the message is the
        // unclosed-resource one, and its stack trace holds both SQLiteDatabase and the given
        // screen class.
        return ShadowCloseGuard.getErrors().stream()
                .filter(t -> "Explicit termination method 'close' not called".equals(t.getMessage()))
                .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(SQLiteDatabase.class.getName())))
                .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(screen.getName())))
                .count();
    }

    /** Select date, a day in the dialog, OK: the fortune of that day. */
    private static Ifortune fortune(IfortuneSelectDay selectDay, int year, int month, int day) {
        selectDay.findViewById(R.id.ButtonTomorrowIfortunePicday).performClick();
        // The Picday button shows a DatePickerDialog, and the latest dialog Robolectric saw is
        // that one.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work the OK click posts to the main thread runs now, so the Ifortune intent exists
        // before next() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(selectDay, Ifortune.class);
    }

    private static int animal(Ifortune fortune) {
        ImageView image = fortune.findViewById(R.id.ImageViewIfortuneAnimal);
        // This is the drawable resource id the ImageView was filled from, compared with
        // R.drawable.a3 or a4.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
