/*
 * Adds birthday presets through Settings and AddBirthday, then checks the rows in
 * bithday_preset.sqlite against the items BirthdayList shows. Other tests cover deleting a preset
 * with a long press and a yes-or-no dialog, and choosing a preset in BirthdaySelect to set the
 * date picker on each of the three date screens. Every test starts from a fresh install with
 * Settings already open, so preset numbers start at 1.
 */
package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PresetsTest extends FreshInstall {
    private Start start;
    private Preferences prefs;

    @Before
    public void openSettings() {
        start = Robolectric.setupActivity(Start.class);
        start.findViewById(R.id.ButtonPreferences).performClick();
        prefs = next(start, Preferences.class);
    }

    /** Settings, Add, a name and a date, Add: the screen that opens then, or null. */
    private BirthdayList addPreset(String name, int year, int month, int day) {
        prefs.findViewById(R.id.ButtonAddPreset).performClick();
        AddBirthday add = next(prefs, AddBirthday.class);
        ((EditText) add.findViewById(R.id.EditTextName)).setText(name);
        ((DatePicker) add.findViewById(R.id.DatePickerAddBDay)).updateDate(year, month, day);
        add.findViewById(R.id.ButtonAddBDay).performClick();
        // peek leaves the intent queued for next(). A null result means Add started no screen, as
        // for a nameless preset.
        return shadowOf(add).peekNextStartedActivity() == null ? null : next(add, BirthdayList.class);
    }

    @Test
    public void aNamedPresetIsStoredAndListedAndANamelessOneIsNot() {
        BirthdayList list = addPreset("Ann", 1990, Calendar.MARCH, 2);
        // The row stores the month from 1 with no padding, plus a midnight time: Calendar.MARCH
        // (2) and day 2 give "1990-3-2 00:00:00".
        assertEquals(Arrays.asList("1|Ann|1990-3-2 00:00:00"), presets());
        // A list item reads "no - name ~ dd-mm-yyyy", padded to two digits.
        assertEquals(Arrays.asList("1 - Ann ~ 02-03-1990"), items(list.getListView()));

        assertNull(addPreset("", 1985, Calendar.DECEMBER, 25));
        // The refusal is shown only as a toast; the table is left as it was.
        assertEquals("Please add your name", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1|Ann|1990-3-2 00:00:00"), presets());
    }

    @Test
    public void aLongPressThenYesDeletesThePresetAndNoKeepsIt() {
        addPreset("Ann", 1990, Calendar.MARCH, 2);
        BirthdayList list = addPreset("Bob", 1985, Calendar.DECEMBER, 25);
        // The list shows the newest preset first, so position 1 is Ann.
        assertEquals(Arrays.asList("2 - Bob ~ 25-12-1985", "1 - Ann ~ 02-03-1990"), items(list.getListView()));

        // No leaves both rows; Yes then deletes Ann, and the list must refresh without reopening.
        longPressThenAnswer(list.getListView(), 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, presets().size());
        longPressThenAnswer(list.getListView(), 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("2 - Bob ~ 25-12-1985"), items(list.getListView()));
        assertEquals(Arrays.asList("2|Bob|1985-12-25 00:00:00"), presets());
    }

    @Test
    public void aPresetSetsTheDateOfEachPicker() {
        addPreset("Ann", 1990, Calendar.MARCH, 2);
        start.findViewById(R.id.ButtonIfortune).performClick();
        // Each picker's preset button starts BirthdaySelect and waits for its result.
        choosePreset(next(start, IfortuneDatepicker.class), R.id.ButtonIfortunePreset, R.id.DatePickerIfortuneBirthday);
        start.findViewById(R.id.ButtonHarmony).performClick();
        HarmonyDatepicker mine = next(start, HarmonyDatepicker.class);
        choosePreset(mine, R.id.ButtonHarmonyDPPreset, R.id.DatePickerHarmonyBirthday);
        mine.findViewById(R.id.ButtonHarmonyPick).performClick();
        choosePreset(next(mine, HarmonySelectday.class), R.id.ButtonHarmonySelectdayPreset, R.id.DatePickerHarmonySelect);
    }

    private static void choosePreset(Activity picker, int presetButton, int datePicker) {
        picker.findViewById(presetButton).performClick();
        // The intent is kept because receiveResult needs the request it answers.
        Intent request = shadowOf(picker).getNextStartedActivity();
        BirthdaySelect select = Robolectric.buildActivity(BirthdaySelect.class, request).setup().get();
        ListView list = select.getListView();
        // Row 0 is the only preset, Ann. Clicking it must set the screen's result code and intent.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The result goes back to the picker as Android delivers it when BirthdaySelect finishes.
        shadowOf(picker).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        DatePicker dp = picker.findViewById(datePicker);
        // Ann's stored date must come back as 1990, Calendar.MARCH (2), day 2.
        assertEquals(Arrays.asList(1990, Calendar.MARCH, 2), Arrays.asList(dp.getYear(), dp.getMonth(), dp.getDayOfMonth()));
    }

    private static void longPressThenAnswer(ListView list, int position, int button) {
        // The listener is called with no row view and with the id equal to the position, so it
        // must work from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The deletion and list refresh the Yes click triggers run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private static List<String> presets() {
        // Ordering by number keeps the comparison independent of the table's row order.
        return rows("bithday_preset.sqlite", "SELECT no, name, birthday FROM tblBirthday ORDER BY no");
    }
}
