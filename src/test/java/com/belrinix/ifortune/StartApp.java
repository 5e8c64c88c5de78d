package com.belrinix.ifortune;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does, on a fresh install, and prints the Start screen's views.
 * Not one of the tests (its name keeps it out of them): run it with {@code mvn -q test -Dtest=StartApp}.
 */
public class StartApp extends FreshInstall {

    @Test
    public void start() {
        Start start = Robolectric.setupActivity(Start.class);
        System.out.println(start.getTitle() + ": " + start.getLocalClassName() + " is showing");
        print(start.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
