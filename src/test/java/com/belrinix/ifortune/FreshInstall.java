package com.belrinix.ifortune;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the installer's part before each test: Android makes the app's data folder when it installs
 * the app, which Robolectric does not, and a fresh install has no databases in it yet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshInstall {

    @Before
    public void freshInstall() {
        File databases = new File(SqlHelper.DATABASE_PATH);
        databases.getParentFile().mkdirs();
        File[] files = databases.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        databases.delete();
    }

    /** The screen that {@code from} started last, checked to be {@code expected}, brought up as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows that {@code sql} finds in the installed database {@code name}, columns joined by "|". */
    static List<String> rows(String name, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(SqlHelper.DATABASE_PATH + name, null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<String>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++) {
                    row.append('|').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
