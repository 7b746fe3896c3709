package com.sollerel.librarymanager.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollerel.librarymanager.FragmentActivIty;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Test
    public void inAStartedActivityItHasItsAnimationsChecksViewsAndHidesTheKeyboard() throws Exception {
        FragmentActivIty activity = Robolectric.buildActivity(FragmentActivIty.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        // The fragment is added without a container. Running the pending transactions attaches and
        // creates it at once, so animationManager is already set.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "base").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(fragment.animationManager);

        View view = new View(activity);
        // A new View is VISIBLE. INVISIBLE and GONE both count as invisible, and null counts as
        // neither.
        assertTrue(fragment.isViewVisible(view));
        assertFalse(fragment.isViewInvisible(view));
        view.setVisibility(View.INVISIBLE);
        assertTrue(fragment.isViewInvisible(view));
        assertFalse(fragment.isViewVisible(view));
        view.setVisibility(View.GONE);
        assertTrue(fragment.isViewInvisible(view));
        assertFalse(fragment.isViewVisible(null));
        assertFalse(fragment.isViewInvisible(null));

        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that hiding it makes an observable change.
        input.showSoftInput(view, 0);
        fragment.hideKeyboard(view);
        assertFalse(shadowOf(input).isSoftInputVisible());

        // This call makes sure the child manager exists before the fragment is removed.
        fragment.getChildFragmentManager();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The field is private to the support library, so reflection reads it to show it is
        // cleared on removal.
        Field child = Fragment.class.getDeclaredField("mChildFragmentManager");
        child.setAccessible(true);
        assertNull(child.get(fragment));
    }
}
