package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ActivItyTest {

    @Test
    public void startedActivityShowsItsLayoutAndFullMenu() {
        ActivityController<ActivIty> controller = Robolectric.buildActivity(ActivIty.class).setup();
        ActivIty activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(LinearLayout.class, content.getChildAt(0).getClass());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Exit", "Go Pro", "Rate", "Other Apps", "Share App", "News"), titles);
    }
}
