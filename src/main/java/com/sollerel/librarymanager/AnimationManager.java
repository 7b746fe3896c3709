/*
 * Loads a fixed set of view animations from anim resources, plus two rotations built in code, into
 * static fields, and offers helpers that start or clear them on views. Because the fields are
 * static, each call to init replaces the animations for every user of this class, whether init ran
 * from the Activity constructor or from getInstance. init must run before any field is read, since
 * the fields start null. The flash-loop helpers keep two per-instance flags, so a start is
 * honoured only after a stop, and the reverse.
 */
package com.sollerel.librarymanager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

//Animation Library
public class AnimationManager
{
	/**
	 * Created lazily in getInstance; volatile so other threads see the assigned reference.
	 */
	private static volatile AnimationManager instance=null;	

	/**
	 * Shared by all instances: null until init runs, then the object loaded by the most recent
	 * init.
	 */
	public static Animation fade_out_anim;
	public static Animation fade_in_anim;
	public static Animation push_up_in;
	public static Animation push_up_out;
	public static Animation button_flash;
	public static Animation quick_fade_anim;
	public static Animation push_down_from_out_of_screen_anim;
	public static Animation push_down_from_center_of_screen_anim;
	public static Animation push_up_from_center_of_screen_anim;
	public static Animation push_up_from_out_of_screen_anim;
	public static Animation push_left_from_out_of_screen_anim;
	public static Animation push_left_from_center_of_screen_anim;
	public static Animation push_right_from_out_of_screen_anim;
	public static Animation push_right_from_center_of_screen_anim;
	public static Animation long_flash;
	public static Animation flash_loop;
	public static Animation rotate_left_g_spd_anim;
	public static Animation rotate_right_g_spd_anim;
	public static Animation rotate_top_left_anim;
	public static Animation rotate_right_anim;
	public static Animation zoom_enter;

	public static Animation zoom_exit;
	
	/**
	 * Both start true, so the first start and the first stop each go through once; after that they
	 * alternate.
	 */
	public boolean canStartFlashLoopAnimation = true;
	public boolean canStopFlashLoopAnimation = true;

	public static RotateAnimation rotateright;
	public static RotateAnimation rotateleft;
	public static Animation animclose;
	public static Animation animtouchclose;
	public static Animation animonoff;

	
	/**
	 * Loads nothing; getInstance calls init on the result itself.
	 */
	public AnimationManager(){}

	public AnimationManager(Activity activity){
		
        init(activity);
	}
	/**
	 * Builds the shared instance and runs init only on the first call; later calls ignore the
	 * activity argument and reload nothing.
	 */
	public static AnimationManager getInstance(Activity activity)
	{if(instance==null)
	{synchronized(AnimationManager.class)
	{
		instance=new AnimationManager();
    	instance.init(activity);
		Log.i("AnimationManager getInstance INIT", "===================");
	}
	}
	return instance;
	
	}
	/**
	 * Most animations are inflated through the application context, so they are not bound to this
	 * activity; the four loaded near the end use the activity itself.
	 */
	public void init(Activity activity){
		push_up_in = AnimationUtils
	               .loadAnimation(activity.getApplication().getApplicationContext(), R.anim.push_up_in);

		push_up_out = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.push_up_out);

		button_flash = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.button_flash);

		fade_out_anim = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.fade_out);

		fade_in_anim = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(), R.anim.fade_in);

		quick_fade_anim = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.quick_fade);

		push_down_from_out_of_screen_anim = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.push_down_from_out_of_screen);

		push_down_from_center_of_screen_anim = AnimationUtils.loadAnimation(activity
				.getApplication().getApplicationContext(),
				R.anim.push_down_from_center_of_screen);

		push_up_from_center_of_screen_anim = AnimationUtils
				.loadAnimation(activity.getApplication()
						.getApplicationContext(),
						R.anim.push_up_from_center_of_screen);

		push_up_from_out_of_screen_anim = AnimationUtils
		.loadAnimation(activity.getApplication()
				.getApplicationContext(),
				R.anim.push_up_from_out_of_screen);

		
		push_left_from_out_of_screen_anim = AnimationUtils
		.loadAnimation(activity.getApplication()
				.getApplicationContext(),
				R.anim.push_left_from_out_of_screen);
		
		push_left_from_center_of_screen_anim = AnimationUtils
		.loadAnimation(activity.getApplication()
				.getApplicationContext(),
				R.anim.push_left_from_center_of_screen);
		
		push_right_from_out_of_screen_anim = AnimationUtils
				.loadAnimation(activity.getApplication()
						.getApplicationContext(),
						R.anim.push_right_from_out_of_screen);

		push_right_from_center_of_screen_anim = AnimationUtils
		.loadAnimation(activity.getApplication()
				.getApplicationContext(),
				R.anim.push_right_from_center_of_screen);

	
		long_flash = AnimationUtils
				.loadAnimation(activity.getApplication()
						.getApplicationContext(), R.anim.long_flash);

	flash_loop = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.flash_loop);


	rotate_top_left_anim = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.rotate_top_left_anim);


	// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f on both axes spins the view around its
	// centre: one full turn in 1700 ms at constant speed.
	rotateright = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
	rotateright.setDuration(1700);		
	rotateright.setInterpolator(new LinearInterpolator());

	// Same pivot and timing as rotateright, but it runs from 360 to 0 degrees, so it turns the
	// other way.
	rotateleft = new RotateAnimation(360, 0, 1, 0.5f, 1, 0.5f);
	rotateleft.setDuration(1700);		
	rotateleft.setInterpolator(new LinearInterpolator());

	
	
	// Both read the same resource, but each loadAnimation call yields its own object, so the two
	// can run on different views at once.
	animclose = AnimationUtils.loadAnimation(activity, R.anim.animredfan);
	animtouchclose = AnimationUtils.loadAnimation(activity, R.anim.animredfan);
	rotate_right_anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_right_anim);
	animonoff = AnimationUtils.loadAnimation(activity, R.anim.animfan);


	rotate_left_g_spd_anim = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.rotate_left_g_spd_anim);


	rotate_right_g_spd_anim = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.rotate_right_g_spd_anim);

	
	
	zoom_enter = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.zoom_enter);
	
	zoom_exit = AnimationUtils
	.loadAnimation(activity.getApplication()
			.getApplicationContext(), R.anim.zoom_exit);

	}


	/**
	 * Clearing first removes any animation already on the view before the given one is attached
	 * and started.
	 */
	public void animate(View layout,Animation animation)
	{

		
		layout.clearAnimation();
		layout.startAnimation(animation);

	}
	
	/**
	 * Clears whatever animation the view currently holds, whichever object that is.
	 */
	public void stopAnimation(View layout,Animation animation)
	{

		
		layout.clearAnimation();

	}
	
	public void startFlashLoopAnimation(View layout,Animation animation)
	{
		// Skipped while a flash loop is marked as running; reset rewinds the animation so it plays
		// from its first frame.
		if(canStartFlashLoopAnimation){
			animation.reset();
	
		layout.clearAnimation();
		layout.startAnimation(animation);
		
		// Flipping the flags makes a second start a no-op and lets the next stop through.
		canStartFlashLoopAnimation = false;
		canStopFlashLoopAnimation = true;
		}

	}
	public void stopFlashLoopAnimation(View layout,Animation animation)
	{
		// Runs once per start and then re-enables start. The flags belong to this instance, so two
		// instances driving the same static flash_loop each track their own state.
		if(canStopFlashLoopAnimation){
		animation.reset();

		layout.clearAnimation();
	
		canStopFlashLoopAnimation = false;
		canStartFlashLoopAnimation = true;
		}

	}



}
