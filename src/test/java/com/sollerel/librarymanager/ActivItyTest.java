package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivItyTest {

    @Test
    public void startedActivityShowsItsLayoutAndFullMenu() {
        ActivityController<ActivIty> controller = Robolectric.buildActivity(ActivIty.class).setup();
        ActivIty activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // One child: the layout root, a LinearLayout.
        assertEquals(1, content.getChildCount());
        assertEquals(LinearLayout.class, content.getChildAt(0).getClass());

        // This activity adds "News" after the five items of the base menu.
        assertEquals(Arrays.asList("Exit", "Go Pro", "Rate", "Other Apps", "Share App", "News"), OptionsMenu.titles(activity));
    }
}
