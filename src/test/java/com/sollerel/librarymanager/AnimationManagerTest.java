package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void getInstanceLoadsEveryAnimationIntoOneInstance() {
        // One instance is kept. The animations are static fields, so every instance sees the same
        // objects.
        AnimationManager manager = AnimationManager.getInstance(activity);
        assertSame(manager, AnimationManager.getInstance(activity));

        Animation[] alpha = {AnimationManager.fade_in_anim, AnimationManager.fade_out_anim, AnimationManager.quick_fade_anim,
                AnimationManager.button_flash, AnimationManager.long_flash, AnimationManager.flash_loop};
        Animation[] translate = {AnimationManager.push_up_in, AnimationManager.push_up_out,
                AnimationManager.push_down_from_out_of_screen_anim, AnimationManager.push_down_from_center_of_screen_anim,
                AnimationManager.push_up_from_out_of_screen_anim, AnimationManager.push_up_from_center_of_screen_anim,
                AnimationManager.push_left_from_out_of_screen_anim, AnimationManager.push_left_from_center_of_screen_anim,
                AnimationManager.push_right_from_out_of_screen_anim, AnimationManager.push_right_from_center_of_screen_anim};
        Animation[] rotate = {AnimationManager.rotate_left_g_spd_anim, AnimationManager.rotate_right_g_spd_anim,
                AnimationManager.rotate_top_left_anim, AnimationManager.rotate_right_anim, AnimationManager.animclose,
                AnimationManager.animtouchclose, AnimationManager.animonoff};
        for (Animation animation : alpha) {
            assertTrue(animation instanceof AlphaAnimation);
        }
        for (Animation animation : translate) {
            assertTrue(animation instanceof TranslateAnimation);
        }
        for (Animation animation : rotate) {
            assertTrue(animation instanceof RotateAnimation);
        }
        assertTrue(AnimationManager.zoom_enter instanceof ScaleAnimation);
        assertTrue(AnimationManager.zoom_exit instanceof ScaleAnimation);
        // The loop never ends by itself and must be stopped.
        assertEquals(Animation.INFINITE, AnimationManager.flash_loop.getRepeatCount());
    }

    @Test
    public void animateAndTheFlashLoopThatStartsAndStopsOnce() {
        AnimationManager manager = new AnimationManager(activity);
        View first = new View(activity);
        View second = new View(activity);

        manager.animate(first, AnimationManager.fade_in_anim);
        assertSame(AnimationManager.fade_in_anim, first.getAnimation());
        // stopAnimation clears the view's animation.
        manager.stopAnimation(first, AnimationManager.fade_in_anim);
        assertNull(first.getAnimation());

        // Only one view runs the flash loop at a time: a second start while it runs is ignored.
        manager.startFlashLoopAnimation(first, AnimationManager.flash_loop);
        manager.startFlashLoopAnimation(second, AnimationManager.flash_loop);
        assertSame(AnimationManager.flash_loop, first.getAnimation());
        assertNull(second.getAnimation());

        manager.stopFlashLoopAnimation(first, AnimationManager.flash_loop);
        assertNull(first.getAnimation());
        manager.animate(second, AnimationManager.fade_in_anim);
        // On a view not running the loop, the stop leaves its other animation in place.
        manager.stopFlashLoopAnimation(second, AnimationManager.flash_loop);
        assertSame(AnimationManager.fade_in_anim, second.getAnimation());
    }
}
