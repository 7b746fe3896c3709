/*
 * Base support Fragment for subclasses to extend. Each lifecycle callback calls its superclass
 * first, then passes a marker string to L.log together with the shared LOG_TAG and LOG_ENABLED.
 * onCreate fetches the shared AnimationManager once the host activity is available, and onDetach
 * clears the support library's private child FragmentManager field by reflection. It also has
 * helpers that check view visibility and hide the soft keyboard; these do nothing harmful when
 * given a null view or when the fragment is not attached.
 */
package com.sollerel.librarymanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.L;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {

    protected AnimationManager animationManager;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * construction must happen on a thread with a Looper, such as the main thread.
     */
    protected Handler handler = new Handler();


    /**
     * Both fields are static, so toggling logging or changing the tag affects every BaseFragment
     * subclass at once.
     */
    protected static boolean LOG_ENABLED = false;
    protected static String LOG_TAG = "BaseFragment";


    // OVERRIDED METHODS

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the parent container passed in, which may be null, instead of inflating a
        // layout. A subclass with its own layout overrides this.
        return container;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-DETACH");

        // reset the child FragmentManager through reflection

        try {
            // The private field is looked up by name on the support Fragment class. If it is
            // absent, NoSuchFieldException is caught and only a stack trace is printed, so
            // detaching still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Clearing the field means a later request for the child manager starts from an empty
            // field instead of reusing the one from the previous attachment.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    // ADDITIONAL METHODS

    public boolean isViewVisible(View view) {
        // A null view counts as neither visible nor invisible: both helpers return false for it.
        if (view != null) {
            return view.getVisibility() == View.VISIBLE;
        } else {
            return false;
        }
    }

    public boolean isViewInvisible(View view) {
        if (view != null) {
            // GONE is counted together with INVISIBLE, so any state other than VISIBLE returns
            // true.
            return (view.getVisibility() == View.INVISIBLE ||
                    view.getVisibility() == View.GONE);
        } else {
            return false;
        }
    }

    protected void hideKeyboard(View view) {
        Activity activity = getActivity();
        // Both checks are needed. getActivity() is null while the fragment is detached, and a null
        // view has no window token to pass.
        if (activity != null && view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was forced to show.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void init() {
        // The guard keeps an existing instance if onCreate runs again on the same object.
        if (animationManager == null) {
            animationManager = AnimationManager.getInstance(getActivity());
        }
    }

    // BASE FRAGMENT METHODS

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        L.log(LOG_TAG, LOG_ENABLED, "-ON-ATTACH");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        L.log(LOG_TAG, LOG_ENABLED, "-ON-VIEW-STATE-RESTORED");
    }

    @Override
    public void onStart() {
        super.onStart();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-START");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-PAUSE");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-STOP");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-DESTROY-VIEW");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-DESTROY");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate. Attachment comes before onCreate, so getActivity() here
        // returns the host rather than null.
        init();
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-CREATE");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.log(LOG_TAG, LOG_ENABLED, "-FRAGMENT-ON-ACTIVITY-CREATED");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.log(LOG_TAG, LOG_ENABLED, "-onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This only delegates to the superclass; the class saves no state of its own.
        super.onSaveInstanceState(outState);
    }
}
