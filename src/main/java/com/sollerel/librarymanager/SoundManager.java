/*
 * Plays short sounds through one static SoundPool on the music stream, keyed by caller-chosen
 * indices. initSounds must run first: it creates the pool and the index map and reads the music
 * volume. addSound loads a resource and maps an index to the pool's sound id, and playSound plays
 * that sound once. The two loop methods start an endlessly repeating sound and keep its stream id,
 * so the matching stop method can halt it. cleanup releases the pool, so initSounds has to run
 * again before any further playback.
 */
package com.sollerel.librarymanager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

/* General class for short sounds played through a SoundPool */

public class SoundManager {
	
	static HashMap<Integer, Integer> mSoundPoolMap;
	static SoundPool mSoundPool; // Work Horse
	private static AudioManager  mAudioManager; 
	private static Context mContext;
	private static SoundManager _instance;
	/**
	 * The float type keeps the division in initSounds from truncating; current volume 6 of maximum
	 * 15 gives 0.4.
	 */
	static float streamVolume;
	
	static Handler handler = new Handler();
	
	
	/*Enumeration for tracks*/
	public static final int BUTTON_CLICK_SOUND = 1;
	public static final int COUNTDOWN_SOUND = 2;
	public static final int GAMEOVER_SOUND = 3;
	public static final int LEVEL_INCREASE_SOUND = 4;
	public static final int PUMPOUTOFTRUCK_SOUND = 5;
	public static final int PUMPUPWATER_SOUND = 6;
	public static final int TRUCKISPARED_SOUND = 7;
	public static final int WATERDROP_SOUND = 8;
	
	
	
	/**
	 * Index that playSoundRunnable plays.
	 */
	static int trackindex = 1;
	
	static int streamIdPumpOut, streamIdPumpUp;
	static ArrayList <Integer> streamIdPumpOutList = new ArrayList<Integer>();
	static ArrayList <Integer> streamIdPumpUpList = new ArrayList<Integer>();
	
	/**
	 * Private because all state and methods are static; getInstance only hands out a shared
	 * object.
	 */
	private SoundManager(){
		
	}
	
	/** Returns the singleton instance of SoundManager */
	static synchronized public SoundManager getInstance(){
		if(_instance == null){
			_instance = new SoundManager();
		}
		return _instance;
	}
	
	public static void initSounds(Context theContext) { 
		mContext = theContext;	
		
		// At most two streams play at once, all on the music stream.
		mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0); 
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
		}
	
	public static void addSound(int Index,int SoundID)
	{		
		// Stores the sound id that load returns, not the resource id; reusing an index overwrites
		// its earlier entry.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	
	public static void loadSounds(){
		
	 }
	

	public static void playSound(int index) { 
		// Plays once at full volume with priority 3; an index never passed to addSound gives a
		// null map value, and unboxing it throws NullPointerException.
		mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 3, 0, 1f); 
	}
	
	
	
	public static void playSoundPumpOutLoop(int index) {
		/*reset streamIdList so that stopping the loop stops only this stream*/
		streamIdPumpOutList = new ArrayList<>();
		if(streamIdPumpOutList!=null)
			streamIdPumpOutList.clear();
		// A loop value of -1 repeats until stop is called on the returned stream id.
		streamIdPumpOut = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 3, -1, 1f); 
		
		if(streamIdPumpOutList!=null)
			streamIdPumpOutList.add(streamIdPumpOut);
	}
	
	/**
	 * The list holds at most the stream from the latest playSoundPumpOutLoop, so only that loop is
	 * stopped.
	 */
	public static void stopSoundPumpOutLoop() {
		if(streamIdPumpOutList!=null)
			for(int x=0;x<streamIdPumpOutList.size();x++)
				mSoundPool.stop(streamIdPumpOutList.get(x));
	}
	
	
	public static void playSoundPumpUpLoop(int index) {
		/*reset streamIdList so that stopping the loop stops only this stream*/
		streamIdPumpUpList = new ArrayList<>();
		if(streamIdPumpUpList!=null)
			streamIdPumpUpList.clear();
		streamIdPumpUp = mSoundPool.play(mSoundPoolMap.get(index), 1, 1, 3, -1, 1f);
		if(streamIdPumpUpList!=null)
			streamIdPumpUpList.add(streamIdPumpUp);
	}
	
	public static void stopSoundPumpUpLoop() {
		
		if(streamIdPumpUpList!=null)
			for(int x=0;x<streamIdPumpUpList.size();x++)
				mSoundPool.stop(streamIdPumpUpList.get(x));
	}
	
	public static void cleanup() { 
		// After this, any play call fails on the null pool until initSounds runs again.
		mSoundPool.release();
		mSoundPool = null; 
		mSoundPoolMap.clear(); 
		mAudioManager.unloadSoundEffects();
		
		// Clears the singleton so the next getInstance creates a fresh one.
		_instance = null; 

	}
	
    /**
     * Posts playback to the static handler, which runs it on the looper of the thread that first
     * loaded this class.
     */
    private static Runnable playSoundRunnable = new Runnable() { 
        @Override 
        public void run() { 
          handler.post(new Runnable()
          {
              public void run() {
            	  mSoundPool.play(mSoundPoolMap.get(trackindex), 1f, 1f, 3, 0, 1f);
              } 
            }); 
         
        }
    };

}
