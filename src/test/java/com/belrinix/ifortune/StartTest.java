/*
 * Checks that a fresh install starts in English (language index 0, "Settings" label). It also
 * checks that each of the three buttons, and each of the three options-menu items, opens its own
 * screen.
 */
package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends FreshInstall {

    @Test
    public void freshStartIsEnglishAndItsButtonsAndMenuOpenTheThreeScreens() {
        Start start = Robolectric.setupActivity(Start.class);
        assertEquals("Settings", ((Button) start.findViewById(R.id.ButtonPreferences)).getText().toString());
        // Index 0 is the English choice on a fresh install.
        assertEquals(0, ((GlobalVars) start.getApplication()).getselectedLanguageIndex());

        start.findViewById(R.id.ButtonIfortune).performClick();
        next(start, IfortuneDatepicker.class);
        start.findViewById(R.id.ButtonHarmony).performClick();
        next(start, HarmonyDatepicker.class);
        start.findViewById(R.id.ButtonPreferences).performClick();
        next(start, Preferences.class);

        // The menu ids run from Menu.FIRST in the order fortune, harmony, settings.
        shadowOf(start).clickMenuItem(android.view.Menu.FIRST);
        next(start, IfortuneDatepicker.class);
        shadowOf(start).clickMenuItem(android.view.Menu.FIRST + 1);
        next(start, HarmonyDatepicker.class);
        shadowOf(start).clickMenuItem(android.view.Menu.FIRST + 2);
        next(start, Preferences.class);
    }
}
