package com.sollerel.librarymanager;

import android.app.Activity;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.fakes.RoboMenu;

/**
 * The options menu an activity builds, as Android asks for it.
 */
public class OptionsMenu {

    /**
     * A fresh RoboMenu is built on each call, so it reflects the activity's current flags.
     * onPrepareOptionsMenu is not called.
     */
    public static Menu of(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Titles come back in item order, which the list comparisons in the tests depend on.
     */
    public static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<String>();
        Menu menu = of(activity);
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }
}
