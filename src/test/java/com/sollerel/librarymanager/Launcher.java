package com.sollerel.librarymanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the component named by -Dcomponent as Android does, lets the main looper run and prints
 * what it then shows or holds. Not part of the test suite: the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // -Dcomponent must be a fully qualified class name. Without the property, Class.forName
        // gets null and throws NullPointerException.
        Class<?> component = Class.forName(System.getProperty("component"));
        System.out.println("component: " + component.getName());
        if (Activity.class.isAssignableFrom(component)) {
            Activity activity = Robolectric.buildActivity(component.asSubclass(Activity.class)).setup().get();
            // The menu is opened so that the shadow has an options menu to read back at the end.
            activity.openOptionsMenu();
            runMainLooper();
            System.out.println("views: " + texts(activity.getWindow().getDecorView(), new ArrayList<String>()));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
                }
            }
            Menu menu = shadowOf(activity).getOptionsMenu();
            List<String> titles = new ArrayList<String>();
            // The null check covers an activity that builds no options menu.
            for (int i = 0; menu != null && i < menu.size(); i++) {
                titles.add(menu.getItem(i).getTitle().toString());
            }
            System.out.println("menu: " + titles);
        } else if (Service.class.isAssignableFrom(component)) {
            // Start flags 0 and start id 1, as for a first start.
            Robolectric.buildService(component.asSubclass(Service.class)).create().startCommand(0, 1);
            runMainLooper();
            // A TreeMap sorts the keys so that the printed preferences come out in a stable order.
            System.out.println("preferences: " + new TreeMap<String, Object>(PreferenceManager
                    .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll()));
        } else {
            // Only activities and services can be started this way. Any other class fails the run.
            throw new IllegalArgumentException(component.getName() + " is neither an activity nor a service");
        }
    }

    /**
     * Twenty rounds of 100 ms give background threads about two seconds to post their results
     * back.
     */
    private static void runMainLooper() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Depth-first, in child order. A view that is not VISIBLE hides its whole subtree, even
     * children that are visible themselves.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }
}
