/*
 * Chooses Korean and then English in Preferences. Each time it checks the Preferences table in
 * fortune_data.sqlite, the Preferences screen's own labels, and the Start screen, both when an
 * existing one resumes and when a new one is created.
 */
package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class PreferencesTest extends FreshInstall {

    @Test
    public void koreanIsStoredShownAndKeptUntilEnglishTakesItBack() {
        // The controller is kept so the same Start can later be paused and resumed, as when the
        // user returns from Settings.
        ActivityController<Start> home = Robolectric.buildActivity(Start.class).setup();
        Start start = home.get();
        start.findViewById(R.id.ButtonPreferences).performClick();
        Preferences prefs = next(start, Preferences.class);

        prefs.findViewById(R.id.ButtonKorean).performClick();
        // A single row "2|Korean" shows Korean is selected and English no longer is.
        assertEquals(Arrays.asList("2|Korean"), selected());
        assertEquals("생일 추가", text(prefs, R.id.ButtonAddPreset));
        assertEquals("저장된 생일 보기/삭제", text(prefs, R.id.ButtonDelPreset));
        assertTrue(text(prefs, R.id.TextViewPrefs).startsWith("iFortune은 태어난 해와 날의 12신살"));
        // Start must relabel itself on resume, not only when created.
        home.pause().resume();
        assertEquals("설정", text(start, R.id.ButtonPreferences));
        assertEquals(R.drawable.btntopfortune_k, background(start, R.id.ButtonIfortune));
        // A new Start has only the stored choice to go by.
        Start restarted = Robolectric.setupActivity(Start.class);
        assertEquals("설정", text(restarted, R.id.ButtonPreferences));
        assertEquals(R.drawable.btntopharmony_k, background(restarted, R.id.ButtonHarmony));

        // The same Preferences screen, still open, switches back and relabels itself.
        prefs.findViewById(R.id.ButtonEnglish).performClick();
        assertEquals(Arrays.asList("1|English"), selected());
        assertEquals("Add Birthday preset", text(prefs, R.id.ButtonAddPreset));
        home.pause().resume();
        assertEquals("Settings", text(start, R.id.ButtonPreferences));
        assertEquals(R.drawable.btntopfortune, background(start, R.id.ButtonIfortune));
    }

    private static java.util.List<String> selected() {
        return rows("fortune_data.sqlite", "SELECT _id, Language FROM Preferences WHERE IsSelected = 1");
    }

    private static int background(android.app.Activity activity, int id) {
        // This is the resource id the background drawable was created from, so it tells the
        // English image from the "_k" one.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
