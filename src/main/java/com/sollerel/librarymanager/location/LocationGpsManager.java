/*
 * Turns GPS fixes from Android's LocationManager into speed, altitude, distance, trip-time,
 * compass and address readings, kept mostly in static fields so other classes can read them
 * without holding the instance. onLocationChanged does the quick unit conversions on the
 * delivering thread, then starts a short-lived thread for the slower work (auto-scaling, max and
 * average speed, compass sector, fix time, distance, cost and reverse geocoding) before notifying
 * the listener. A one-second java.util.Timer started by startLocationGpsManager compares the
 * latest fix time with the previous one to count total, moving and waiting time, to step the shown
 * speed down while fixes stop, and to re-request updates every third tick. Unit, correction and
 * toggle settings live in the default SharedPreferences and are read back by loadSettings at
 * construction. The instance must be built on a thread with a Looper, because its Handler posts
 * every LocationManager registration call back there.
 */
package com.sollerel.librarymanager.location;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.NetworkConnectionCheck;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself with LocationManager as the GPS listener and publishes results in public
 * fields; a LocationGpsManagerListener, if set, is called back from the delivering thread, the
 * per-fix worker thread and the timer thread.
 */
public class LocationGpsManager implements LocationListener{
	public static String classname = "LocationGpsManager";

	public static final String onLocationUpdateIntentString = "com.sollerel.librarymanager.ON_LOCATION_UPDATE";
	public Intent onLocationUpdateIntent;

	public static final int VERSION_FREE = 0;
	public static final int VERSION_PRO = 1;

	/**
	 * Multipliers for the m/s value that Location.getSpeed returns; speedConversion holds one of
	 * them, and every converted speed is rawSpeed times it, e.g. 10 m/s × 3.6 = 36 km/h.
	 */
	public final static float SPEED_CONVERSION_MPS_TO_MPS_FLOAT =  1f;
	public final static float SPEED_CONVERSION_MPS_TO_MPH_FLOAT =  2.2369363f;
	public final static float SPEED_CONVERSION_MPS_TO_KMPH_FLOAT =	3.6f;
	public final static float SPEED_CONVERSION_MPS_TO_KNOTS_FLOAT = 1.9438444f;

	/**
	 * Applied to metres for altitude, and also to the accuracy radius in onLocationChanged, so
	 * accuracy is shown in the altitude unit.
	 */
	public final static float ALTITUDE_CONVERSION_METRE_TO_FEET_FLOAT =  3.28084f;
	public final static float ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT =  1f;

	/**
	 * distanceMph accumulates distances in miles, so these turn miles into the display unit: 1
	 * mile × 1.609344 = 1.609 km.
	 */
	public final static double DISTANCE_CONVERSION_MILES_TO_METRE_DOUBLE = 1609.344;
	public final static double DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE = 1.609344;
	public final static double DISTANCE_CONVERSION_MILES_TO_MILE_DOUBLE = 1;
	public final static double DISTANCE_CONVERSION_MILES_TO_FEET_DOUBLE = 5280;

	public static final String METRE_TEXT = "mt";
	public static final String KM_TEXT = "km";
	public static final String FOOT_TEXT = "ft";
	public static final String MILE_TEXT = "mi";
	public static final String MPH_TEXT = "mph";
	public static final String KMPH_TEXT = "km/h";
	public static final String KNOT_TEXT = "knots";

	//gps data
	public static Location gpsLocation;
	public GpsStatus gpsStatus;

	/**
	 * Fix accuracy radius rounded into the altitude unit: 8 m in feet gives round(26.25) = 26.
	 */
	public static int gpsAccuracy = 0;

	/**
	 * currentGpsFixTime is set by the worker thread and previousGpsFixTime holds the value the
	 * timer last saw; 0 in currentGpsFixTime means no fix yet, and equal values on a tick mean no
	 * new fix arrived.
	 */
	public long currentGpsFixTime = 0;
	public long previousGpsFixTime = 0;

	/**
	 * gpsTimerCount goes up in steps of 1000 and wraps to 0 past 100000, and is used only for the
	 * every-three-ticks update request; the lost counter holds consecutive ticks without a new
	 * fix.
	 */
	public int gpsTimerCount = 0;
	public int gpsTimerSignalLostCounter = 0;

	/**
	 * Starts at 1 and is reset to 1 before each scan, so after a scan it is one more than the
	 * number of satellites reported.
	 */
	public static int satelliteCount = 1;
	public static String satelliteInfo = "Searching satellites";
	/**
	 * Gates the satellite scan in the status listener; when false, satelliteInfo keeps its last
	 * text.
	 */
	public static boolean enableSatelliteInfo = true;

	//Location Manager Listener
	public LocationGpsManagerListener locationGpsManagerListener;

	//Location
	public static double latitude = 0;
	/**
	 * Together with latitude, the last fix position, which the worker thread hands to
	 * calculateDistance.
	 */
	public static double longitude = 0;

	/**
	 * Speed limit in the display speed unit; every scale change clamps it to scaleMaxSpeed.
	 */
	public static int speedLimit = 0;

	/**
	 * Dial sweep the current scale is stretched over: a speed equal to scaleMaxSpeed turns the
	 * hand 260 degrees past its 50-degree start.
	 */
	public final static float baseScale = 260f;
	public static int scaleMaxSpeed = 160;
	/**
	 * One-shot flags for the auto-scaler: the scale just applied has its flag cleared and all
	 * others set, so a scale is not re-applied on every fix while the speed stays in its band.
	 */
	public boolean canScaleTo0to10Once = true;
	public boolean canScaleTo0to20Once = true;
	public boolean canScaleTo0to40Once = true;
	public boolean canScaleTo0to80Once = true;
	public boolean canScaleTo0to160Once = true;
	public boolean canScaleTo0to260Once = true;

	int speedDecreaseMultiplier = 1;

	//calculation value
	public static String speedType = MPH_TEXT;
	/**
	 * Factor currently applied to rawSpeed; the setSpeed methods change it together with
	 * speedType.
	 */
	public static float speedConversion = SPEED_CONVERSION_MPS_TO_MPH_FLOAT;
	/**
	 * rawSpeed is m/s from the last fix; convertedSpeed is its whole-number display value and the
	 * fraction fields keep two decimals, all with speed correction applied.
	 */
	public static float rawSpeed = 0;
	public static int convertedSpeed = 0;
	public static float convertedSpeedWithFraction = 0;
	public static String convertedSpeedFractionPartText=".00";
	public static String convertedSpeedWithFractionText= "0.00";

	/**
	 * Signed integer added to converted speeds on each fix and loaded from preferences;
	 * addCorrectionToConvertedSpeed decides when it is skipped.
	 */
	public static int speedCorrection = 0;


	/**
	 * Highest raw m/s since the last reset, kept raw so a unit change can reconvert it.
	 */
	public static float rawMaxSpeed = 0;
	public static int convertedMaxSpeed = 0;
	public static float speedometerHandMaxSpeedRotationDegree=50;

	/**
	 * Mean of the non-zero raw speeds: rawAverageSpeedTotal over addCountForAverageSpeed, all
	 * cleared by resetAverageSpeed.
	 */
	public static float rawAverageSpeed = 0;
	public static int convertedAverageSpeed = 0;
	public static float rawAverageSpeedTotal = 0;
	public float addCountForAverageSpeed = 0;

	public static float speedometerHandAverageSpeedDegree = 50;

	public static String altitudeType = FOOT_TEXT;
	public static float altitudeConversion = ALTITUDE_CONVERSION_METRE_TO_FEET_FLOAT;
	/**
	 * Absolute fix altitude in metres, kept raw so a unit or correction change can recompute
	 * convertedAltitude.
	 */
	public static double rawAltitude = 0;
	public static int convertedAltitude = 0;

	public static int altitudeCorrection = 0;

	public static String distanceType = MILE_TEXT;
	public static double distanceConversion =DISTANCE_CONVERSION_MILES_TO_MILE_DOUBLE;
	/**
	 * Running distances in miles: totalDistance is saved to and loaded from preferences,
	 * totalTripDistance lives only in memory, and lapDistance is the last segment measured.
	 */
	public static double totalDistance = 0;
	public static double totalTripDistance = 0;
	public static double lapDistance = 0;
	/**
	 * Previous fix position for distance segments; 0,0 marks that no start point has been taken
	 * yet.
	 */
	public double startPointLatitude = 0;
	public double endPointLatitude = 0;
	public double startPointLongitude = 0;
	public double endPointLongitude = 0;
	/**
	 * tripCost is costPerDistanceType times the converted trip distance, so the rate is per
	 * display distance unit.
	 */
	public static double tripCost = 0;
	public static double costPerDistanceType = 1;

	/**
	 * Rounded bearing from the last fix and its compass sector label.
	 */
	public static int compassDegree = 0;
	public static String compassDirection = "°N";

	/**
	 * Geocoder address as one line and split over lines; both are emptied when address info is off
	 * or no network is available.
	 */
	public static String addressInfo="";
	public static String addressInfoMultiLine="";
	public List<Address> addressMultiLineList = new ArrayList<Address>();
	public Geocoder geocoder ;
	//when set, the listener is notified once the address info has been fetched
	public boolean isAddressInfoRequested = false;

	//VARIABLES
	public static long gpsTotalTime = 0;
	/**
	 * Millisecond counters, each tick adding 1000; total and chronometer time always count, while
	 * moving and waiting time count only while canCountTripTime is true.
	 */
	public static long gpsTripTime = 0;
	public static long gpsMovingTime = 0;
	public static long gpsWaitingTime = 0;
	public static long chronometerTime = 0;
	public boolean canCountTripTime = false;

	//Loaction Manager
	public LocationManager locationManager;

	//Timer & handler & thread- secondaryOnLocationChangedUpdate
	public int gpsTimerSignalLostCounterMax = 10;
	public boolean isGpsTimerRunning = false;
	/**
	 * A cancelled Timer cannot be scheduled again, so stopGpsTimer nulls this field and
	 * startGpsTimer builds a new one.
	 */
	public Timer gpsTimer = new Timer();
	/**
	 * Bound to the Looper of the thread that creates this object; requestLocationUpdates and
	 * removeLocationUpdates post through it, so LocationManager calls started from the timer
	 * thread still run on that Looper thread.
	 */
	public Handler gpsTimerHandler = new Handler();

	public NetworkConnectionCheck networkConnectionCheck;

	/**
	 * Locale.ENGLISH keeps '.' as the decimal point on every device; the casts rely on
	 * NumberFormat.getInstance returning a DecimalFormat, and the constructor applies the
	 * patterns.
	 */
	public NumberFormat numberFormatFraction = NumberFormat.getInstance(Locale.ENGLISH);
	public NumberFormat numberFormatRoundTwo = NumberFormat.getInstance(Locale.ENGLISH);
	public DecimalFormat decimalFormatFraction = ((DecimalFormat)numberFormatFraction);
	public DecimalFormat decimalFormatRoundTwo = ((DecimalFormat)numberFormatRoundTwo);

	// Content View Calculation Method for calling in Thread
	private Runnable secondaryOnLocationChangedUpdate = new Runnable() {
		// Runs on a new thread for each fix. Distance comes before cost because cost reads the
		// trip distance just updated, and the fix time is refreshed for the timer's next
		// comparison. getAddressInfo can block on a network lookup, and running it here keeps it
		// off the thread that delivers fixes. The listener is called last, after all results are
		// stored.
		public void run() {
			autoScaleSpeedometer();
			checkMaxSpeed();
			calculateAvgSpeed();
			getCompassDirection();
			checkGpsTimeAndUpdateCurrentGpxFixTime();
			calculateDistance(latitude, longitude);
			calculateTripDistanceCost();

			//geocoding info
			if(gpsLocation!=null){
				getAddressInfo(gpsLocation.getLatitude(),gpsLocation.getLongitude());
			}
			if(locationGpsManagerListener!=null){
				locationGpsManagerListener.onLocationChangedSecondaryUpdate();
			}
		}
	};
	//gps status listener
	GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		// First-fix, started and stopped events each go to their own callback, then
		// onGpsStatusListenerStatusChanged is always called, then satelliteInfo is rebuilt.
		public void onGpsStatusChanged(int event) {
			if(event == GpsStatus.GPS_EVENT_FIRST_FIX) {
				if(locationGpsManagerListener!=null){
					locationGpsManagerListener.onGpsStatusFirstFixReceived();

				}
			}else if(event == GpsStatus.GPS_EVENT_STOPPED){
				if(locationGpsManagerListener!=null){
					locationGpsManagerListener.onGpsStatusGpsEventStopped();
				}
			}else if(event == GpsStatus.GPS_EVENT_STARTED){
				if(locationGpsManagerListener!=null){
					locationGpsManagerListener.onGpsStatusGpsEventStarted();
				}
			}
			if(locationGpsManagerListener!=null){
				locationGpsManagerListener.onGpsStatusListenerStatusChanged();
			}
			if(enableSatelliteInfo){
				// Passing null lets the platform allocate a fresh GpsStatus on each call; this
				// local shadows the gpsStatus field.
				GpsStatus gpsStatus = locationManager.getGpsStatus(null);
				Iterable<GpsSatellite> mSatelliteList = gpsStatus.getSatellites();
				Iterator<GpsSatellite> satelliteIterator = mSatelliteList.iterator();

				satelliteCount = 1;

				// Each string is overwritten per satellite, so the text describes the last
				// satellite listed, while the almanac, ephemeris and in-use lines keep the last
				// satellite that had that property: with three satellites and only the first used
				// in the fix, the result says 'Sat-1 In Use' followed by Sat-3's azimuth,
				// elevation, PRN and SNR.
				String satelliteAzimuth = "";
				String satelliteElevation = "";
				String satellitePRN = "";
				String satelliteSNR = "";
				//always resets
				String satelliteIsInUse = "Sat Not in use\n";
				String satelliteHasAlmanac = "";
				String satelliteHasEphemeris = "";

				while(satelliteIterator.hasNext()){
					GpsSatellite gpsSatellite =	satelliteIterator.next();

					satelliteAzimuth = "Sat-"+satelliteCount+" Azimuth :"+gpsSatellite.getAzimuth()+"\n";
					satelliteElevation = "Sat-"+satelliteCount+" Elevation :"+gpsSatellite.getElevation()+"\n";

					satellitePRN = "Sat-"+satelliteCount+" PRN :"+gpsSatellite.getPrn()+"\n";

					satelliteSNR = "Sat-"+satelliteCount+" SNR :"+gpsSatellite.getSnr();

					if(gpsSatellite.hasAlmanac()){
						satelliteHasAlmanac = "Sat-"+satelliteCount+" Almanac Found"+"\n";
					}
					if(gpsSatellite.hasEphemeris()){
						satelliteHasEphemeris = "Sat-"+satelliteCount+" Ephemeris Found"+"\n";
					}
					if(gpsSatellite.usedInFix()){
						satelliteIsInUse = "Sat-"+satelliteCount+" In Use"+"\n";
					}
					satelliteCount++;
				}
				// Order: in-use line, azimuth, elevation, PRN, then SNR with no trailing newline;
				// with no satellites only 'Sat Not in use' and a newline remain.
				satelliteInfo = satelliteIsInUse
						+satelliteAzimuth
						+satelliteElevation+
						satellitePRN+
						satelliteSNR;
			}
		}
	};

	//constructor
	public LocationGpsManager(Activity activity,Context context,Service service, int version){

		// '#.00' prints only the fraction, so 0.369 becomes '.37'; '#0.00' keeps a leading digit,
		// so 0.3 becomes '0.30'.
		decimalFormatFraction.applyPattern("#.00");
		decimalFormatRoundTwo.applyPattern("#0.00");

		this.version = version;

		onLocationUpdateIntent = new Intent(onLocationUpdateIntentString);
		gpsTimerHandler = new Handler();

		// Each non-null argument replaces what an earlier one set, so when several are given the
		// service wins; at least one must be non-null, because pref is used below without a check.
		if(activity!=null){
			geocoder= new Geocoder(activity, Locale.getDefault());
			locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
			networkConnectionCheck = new NetworkConnectionCheck(activity);
			pref = PreferenceManager.getDefaultSharedPreferences(activity);
		}
		if(context!=null){
			geocoder= new Geocoder(context, Locale.getDefault());
			locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			networkConnectionCheck = new NetworkConnectionCheck(context);
			pref = PreferenceManager.getDefaultSharedPreferences(context);
		}
		if(service!=null){
			geocoder= new Geocoder(service, Locale.getDefault());
			locationManager = (LocationManager)service.getSystemService(Context.LOCATION_SERVICE);
			networkConnectionCheck = new NetworkConnectionCheck(service);
			pref = PreferenceManager.getDefaultSharedPreferences(service);
		}

		// Registration is posted to the handler, so it runs once the creating thread returns to
		// its Looper, after this constructor has finished.
		requestLocationUpdates();

		// The platform has no GpsStatus API above Android 11 (SDK 30).
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			locationManager.addGpsStatusListener(gpsStatusListener);
		}

		// loadSettings runs last, once pref exists; no listener can be set yet, so its listener
		// callbacks are skipped during construction and the setters write the loaded values back.
		editor = pref.edit();
		loadSettings();
	}
	//overide

	@Override
	public void onLocationChanged(Location location) {
		// Conversion order: whole speed, its correction, fractional speed, its correction, then
		// the text, so the text includes the correction; altitude is made positive before
		// conversion. Example in mph: 12 m/s × 2.2369 = 26.84, shown as 27 and '26.84'.
		if(location!=null){
			gpsLocation = location;

			latitude = location.getLatitude();
			longitude = location.getLongitude();

			gpsAccuracy = Math.round(location.getAccuracy()*altitudeConversion);
			//get raw values
			rawSpeed = location.getSpeed();
			//get converted speeds
			setConvertedSpeed(rawSpeed);
			//add speed correction
			addCorrectionToConvertedSpeed();

			setConvertedSpeedWithFraction(rawSpeed);
			//add speed correction
			addCorrectionToConvertedSpeedWithFraction();


			setConvertedWithFractionText(convertedSpeedWithFraction);
			//get raw values
			rawAltitude = Math.abs(location.getAltitude());


			// Math.round gives 360 for bearings from 359.5, which getCompassDirection still maps
			// to north.
			compassDegree = Math.round(location.getBearing());

			//get converted altitude
			setConvertedAltitude(rawAltitude);
			//add altitude correction
			addCorrectionToConvertedAltitude();

			// Each fix starts its own thread for the slower work; the listener call below may run
			// before or while it works.
			Thread secondaryOnLocationChangedUpdateThread = new Thread(secondaryOnLocationChangedUpdate, "cu");
			secondaryOnLocationChangedUpdateThread .start();
			if(locationGpsManagerListener!=null){
				locationGpsManagerListener.onLocationChanged();
			}
			speedDecreaseMultiplier = 1;
			//to make sure value 0 is set on every location update
			location.setSpeed(0);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i(classname+"onProviderDisabled", "==========");
		if(locationGpsManagerListener!=null){
			locationGpsManagerListener.onProviderDisabled();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if(locationGpsManagerListener!=null){
			locationGpsManagerListener.onProviderEnabled();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if(locationGpsManagerListener!=null){
			locationGpsManagerListener.onStatusChanged();
		}
	}
	//my listeners
	public void setLocationGpsManagerListener(LocationGpsManagerListener locationGpsManagerListener) {
		this.locationGpsManagerListener = locationGpsManagerListener;
	}

	//public Handler
	public void startLocationGpsManager(){

		// Restart order is updates, status listener, timer, then totalDistance is restored from
		// preferences, replacing the value in memory; stopLocationGpsManager saves it first, so a
		// stop followed by a start keeps it at two or three decimals.
		Log.i("startLocationGpsManager :","=========");
		requestLocationUpdates();
		// A stop removes the GpsStatus listener, so each start adds it again.
		if (locationManager != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			locationManager.addGpsStatusListener(gpsStatusListener);
		}
		startGpsTimer();
		loadTotalDistanceSave();
	}
	/**
	 * The timer is cancelled first so that, apart from a tick already in progress, no update
	 * request can be queued on the handler after the removal.
	 */
	public void stopLocationGpsManager(){
		stopGpsTimer();
		removeGpsStatusListener();
		removeLocationUpdates();
		saveTotalDistance();
	}
	/**
	 * GPS provider with a 1 ms minimum interval and 1 m minimum distance; the timer calls this
	 * again every third tick while fixes are missing, and re-registering the same listener
	 * replaces its earlier request.
	 */
	public void requestLocationUpdates(){
		gpsTimerHandler.post(new Runnable() {
			@Override
			public void run(){
				if (locationManager != null) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							1,1,LocationGpsManager.this);
				}
			}
		});
	}
	public void removeLocationUpdates(){
		gpsTimerHandler.post(new Runnable() {
			@Override
			public void run(){
				if (locationManager != null) {
					locationManager.removeUpdates(LocationGpsManager.this);
				}
			}
		});
	}
	/**
	 * isGpsTimerRunning only mirrors start and stop; a second stop finds null and does nothing
	 * more.
	 */
	public void stopGpsTimer(){
		isGpsTimerRunning = false;
		if(gpsTimer!=null){
			gpsTimer.cancel();
			gpsTimer = null;
			Log.i("LocationGpsManager-stopGpsTimer()","=======");
		}
	}
	public void removeGpsStatusListener(){
		if(locationManager!=null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
			locationManager.removeGpsStatusListener(gpsStatusListener);
		}
	}
	//get & set float and format values and etc.
	public void setConvertedSpeed(float rawSpeedValue){
		// A remainder of exactly 0.5 falls to the lower integer. 10 m/s in mph is 22.37, giving
		// 22; 12 m/s is 26.84, giving 27.
		float convertedSpeedTemp = rawSpeedValue*speedConversion;
		convertedSpeed =
			//if remainder more than .5, round up (ceiled), else round down (floored)
			convertedSpeedTemp % 1.0f > 0.5f ? (int) Math.ceil(convertedSpeedTemp) : (int) Math.floor(convertedSpeedTemp);

	}
	/**
	 * Uses Math.round, so unlike setConvertedSpeed a remainder of .5 rounds up.
	 */
	public void setConvertedMaxSpeed(float rawMaxSpeedValue){
		convertedMaxSpeed = Math.round(rawMaxSpeedValue*speedConversion);

	}
	public void setConvertedAverageSpeed(float rawAverageSpeedValue){
		convertedAverageSpeed = Math.round(rawAverageSpeedValue*speedConversion);
	}
	public void setConvertedSpeedWithFraction(float rawSpeedValue){
		convertedSpeedWithFraction =rawSpeedValue*speedConversion;
	}
	/**
	 * Formats the current convertedSpeedWithFraction field: 26.843 gives '26.84' and, through %1,
	 * a fraction part of '.84'.
	 */
	public void setConvertedWithFractionText(float speedWithFractionValue){
		convertedSpeedWithFractionText = decimalFormatRoundTwo.format(convertedSpeedWithFraction);
		convertedSpeedFractionPartText = decimalFormatFraction.format(convertedSpeedWithFraction%1);
	}
	/**
	 * 100 m in feet gives round(328.084) = 328; addCorrectionToConvertedAltitude adds the
	 * correction afterwards, so callers run the two in that order.
	 */
	public void setConvertedAltitude(double rawAltitudeValue){
		//uses abs to make sign always positive
		convertedAltitude = (int)Math.abs(Math.round(rawAltitudeValue*altitudeConversion));
	}
	/**
	 * No bounds are checked: shown altitude 3 with correction -5 becomes -2.
	 */
	public void addCorrectionToConvertedAltitude(){
		//altitude shall show correction even in -1
		convertedAltitude+=altitudeCorrection;
	}
	/**
	 * Speed 3 with correction -2 becomes 1; with -5 it stays 3. A zero speed always stays zero.
	 */
	public void addCorrectionToConvertedSpeed(){
		//and not setting to -1 which is unknow speed
		if(convertedSpeed>0){
			if(speedCorrection>0){
				//make speed correction really higher than 0, do not let it to be -1
				convertedSpeed+=speedCorrection;
			}else if(speedCorrection<0){
				//make sure there is no -1 speed showing up
				if((convertedSpeed+speedCorrection)>0){
					convertedSpeed+=speedCorrection;
				}
			}

		}
	}
	/**
	 * Same rule on the fractional value: 2.5 with -2 becomes 0.5; with -3 it stays 2.5.
	 */
	public void addCorrectionToConvertedSpeedWithFraction(){
		//and not setting to -1 which is unknow speed
		if(convertedSpeedWithFraction>0){
			if(speedCorrection>0){
				//make speed correction really higher than 0, do not let it to be -1
				convertedSpeedWithFraction+=speedCorrection;
			}else if(speedCorrection<0){
				//make sure there is no -1 speed showing up
				if((convertedSpeedWithFraction+speedCorrection)>0){
					convertedSpeedWithFraction+=speedCorrection;
				}
			}
		}
	}
	/**
	 * Called by the timer on the first tick without a new fix. Speed 5 with +2 becomes 3; speed 2
	 * with +2 stays 2; a negative correction is left in place.
	 */
	public void removeCorrectionFromConvertedSpeed(){
		if(speedCorrection>0){
			if((convertedSpeed-speedCorrection)>0){
				convertedSpeed -=speedCorrection;
			}

		}
	}
	/**
	 * Subtracts the correction whatever its sign, so a negative one is added back; only the full
	 * text is refreshed here, not the fraction part text.
	 */
	public void removeCorrectionFromConvertedSpeedWithFraction(){
		//makes sure only real values valid
		if(convertedSpeedWithFraction>0 && (convertedSpeedWithFraction-speedCorrection)>0){
			convertedSpeedWithFraction-=speedCorrection;
			convertedSpeedWithFractionText = decimalFormatRoundTwo.format(convertedSpeedWithFraction);
		}
	}
	
	/**
	 * Called once per timer tick while fixes have stopped, so the shown speed falls one unit per
	 * second down to zero, notifying the listener at each step.
	 */
	public void decreaseConvertedSpeedByOne(){
		if(convertedSpeed>0){
			convertedSpeed --;
			speedDecreaseMultiplier++;
			if(locationGpsManagerListener!=null){
				locationGpsManagerListener.onDecreasingNormalSpeed();
			}
		}
	}
	/**
	 * Below 1 the value snaps to 0 and rawSpeed is cleared, so a later updateCurrentSpeed
	 * reconverts 0 instead of the stale speed: 2.4, then 1.4, then 0. The fraction text is forced
	 * to '.00' at every step.
	 */
	public void decreaseConvertedSpeedWithFractionByOne(){
		if(convertedSpeedWithFraction>0){
			convertedSpeedWithFraction --;
			if(convertedSpeedWithFraction<1){
				convertedSpeedWithFraction=0;
				//reset for precision done here, as where speed is 0 already
				rawSpeed = 0;
			}
			convertedSpeedWithFractionText = decimalFormatRoundTwo.format(convertedSpeedWithFraction);
			convertedSpeedFractionPartText = ".00";
			if(locationGpsManagerListener!=null){
				locationGpsManagerListener.onDecreasingNormalSpeed();
			}
		}
	}

	/**
	 * The tick callback runs before counting. The count wraps to 0 once it passes 100000, so the
	 * modulo-3000 checks fire at 96000 and 99000, then at 0 two ticks later, then at 3000.
	 */
	public void countGpsTimer(){
		if(locationGpsManagerListener!=null){
			locationGpsManagerListener.onGpsTimerTick();
		}
		gpsTimerCount +=1000;
		if(gpsTimerCount > 100000){
			//reset gps timer count
			gpsTimerCount = 0;
		}
	}
	/**
	 * Runs every 1000 ms on the Timer's own thread, first at once, so the listener callbacks below
	 * arrive off the Looper thread. Each tick is one of three cases: no fix yet, a new fix since
	 * the last tick, or the same fix as before.
	 */
	public void startGpsTimer(){
		Log.i("Gps Timer Loop Started from","=========");
		isGpsTimerRunning = true;

		gpsTimer = null;
		gpsTimer = new Timer("Gps Timer");
		gpsTimer.scheduleAtFixedRate(new TimerTask(){
			@Override
			public void run(){
				//increase chronometer time
				increaseChronometerTime();

				countGpsTimer();
				// currentGpsFixTime stays 0 until the worker thread copies a fix time, so before
				// the first fix every tick counts as waiting time.
				if(currentGpsFixTime == 0){
					//no fix at all
					increaseTotalTime();
					increaseWaitingTime();
					//check signal every 3 second
					if(gpsTimerCount%3000 == 0){
						requestLocationUpdates();
					}
					if(locationGpsManagerListener!=null){
						locationGpsManagerListener.gpsTimerOnUpdatingNoFirstFixReceived();
					}
				}else{
					// A tick with a new fix adds total and moving time only if isVehicleMoving
					// holds for the last lap and speed; a stationary new fix adds to neither
					// counter.
					if(currentGpsFixTime>previousGpsFixTime){
						if(isVehicleMoving()){
							increaseTotalTime();
							increaseMovingTime();
						}
						if(locationGpsManagerListener!=null){
							locationGpsManagerListener.gpsTimerOnUpdatingReceivingFix();
						}
						// Recording the seen fix time and clearing the lost counter re-arms the
						// one-time correction removal for the next gap in fixes.
						previousGpsFixTime = currentGpsFixTime;
						gpsTimerSignalLostCounter=0;
						speedDecreaseMultiplier = 1;
					}else{
						// The correction comes off once, on the first tick without a new fix.
						if(gpsTimerSignalLostCounter == 0){
							removeCorrectionFromConvertedSpeed();
							removeCorrectionFromConvertedSpeedWithFraction();
						}
						//fix time not increasing any more
						increaseTotalTime();
						increaseWaitingTime();
						// After gpsTimerSignalLostCounterMax (10) ticks in a row without a new
						// fix, the listener is told on every further tick until a fix resumes.
						gpsTimerSignalLostCounter++;
						if(gpsTimerSignalLostCounter>=gpsTimerSignalLostCounterMax && locationGpsManagerListener!=null){
							locationGpsManagerListener.gpsTimerOnUpdatingNoFixIsBeingReceived();
						}
						//check signal every 3 second
						if(gpsTimerCount%3000 == 0){
							requestLocationUpdates();
						}

						decreaseConvertedSpeedByOne();
						decreaseConvertedSpeedWithFractionByOne();
					}
				}
			}
		}, 0, 1000);
	}
	/**
	 * Picks the band convertedSpeed falls in: up to 10, 20, 40, 80, 160 or 260. A band applies
	 * only when the stored scale state is one of those listed in its condition and its one-shot
	 * flag is set; the three lowest bands apply only when version is VERSION_PRO. In the 0-10 band
	 * the listener is called before setScaleTo0to10, so scaleMaxSpeed still holds the old scale
	 * during that callback. Speeds above 260 match no band.
	 */
	public void autoScaleSpeedometer(){
		if(convertedSpeed<=10 && LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 && canScaleTo0to10Once){
			if(version == VERSION_PRO){
				if (locationGpsManagerListener != null) {
					locationGpsManagerListener.onAutoScaleChangedTo0to10();
				}
				setScaleTo0to10();
				Log.i("GpsSpeedometerLocationManager-autoScale-10-once", "=======================");
			}
		}
		else if(convertedSpeed>10 && convertedSpeed<=20 && (LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO20) && canScaleTo0to20Once){
			if(version == VERSION_PRO){
				setScaleTo0to20();
				if (locationGpsManagerListener != null) {
					locationGpsManagerListener.onAutoScaleChangedTo0to20();
				}
				Log.i("GpsSpeedometerLocationManager-autoScale-20-once", "=======================");
			}
		}
		else if(convertedSpeed>20 && convertedSpeed<=40 && (LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO20 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO40) && canScaleTo0to40Once){
			if(version == VERSION_PRO){
				if(version == VERSION_PRO){
					setScaleTo0to40();
					if (locationGpsManagerListener != null) {
						locationGpsManagerListener.onAutoScaleChangedTo0to40();
					}
					Log.i("GpsSpeedometerLocationManager-autoScale-40-once", "=======================");
				}
			}
		}
		else if(convertedSpeed>40 && convertedSpeed<=80 && (LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO20 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO40 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO80) && canScaleTo0to80Once){
			setScaleTo0to80();
			if (locationGpsManagerListener != null) {
				locationGpsManagerListener.onAutoScaleChangedTo0to80();
			}
			Log.i("GpsSpeedometerLocationManager-autoScale-80-once", "=======================");
		}
		else if(convertedSpeed>80 && convertedSpeed<=160 && (LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO20 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO40 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO80) && canScaleTo0to160Once){
			setScaleTo0to160();
			if (locationGpsManagerListener != null) {
				locationGpsManagerListener.onAutoScaleChangedTo0to160();
			}
			Log.i("GpsSpeedometerLocationManager-autoScale-160-once", "=======================");
		}
		else if(convertedSpeed>160 && convertedSpeed<=260 && (LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO20 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO40 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO80 || LGMPrefStateVar.SPEEDOMETER_SCALE_STATE == LGMPrefStateVar.SPEEDOMETER_SCALE_0TO160) && canScaleTo0to260Once){
			setScaleTo0to260();
			if (locationGpsManagerListener != null) {
				locationGpsManagerListener.onAutoScaleChangedTo0to260();
			}
			Log.i("GpsSpeedometerLocationManager-autoScale-260-once", "=======================");
		}
	}

	/**
	 * Each setter records the new top speed, clears only its own one-shot flag and clamps
	 * speedLimit to the new range.
	 */
	public void setScaleTo0to10(){
		scaleMaxSpeed = 10;
		disableCanScaleTo0to10Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	public void setScaleTo0to20(){
		scaleMaxSpeed = 20;
		disableCanScaleTo0to20Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	public void setScaleTo0to40(){
		scaleMaxSpeed = 40;
		disableCanScaleTo0to40Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	public void setScaleTo0to80(){
		scaleMaxSpeed = 80;
		disableCanScaleTo0to80Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	public void setScaleTo0to160(){
		scaleMaxSpeed = 160;
		disableCanScaleTo0to160Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	public void setScaleTo0to260(){
		scaleMaxSpeed = 260;
		disableCanScaleTo0to260Once();

		adjustSpeedLimitOnHigherThanScaleMaxSpeed();
	}
	/**
	 * A limit of 100 on a 0-80 scale becomes 80, and it stays lowered when the scale later grows.
	 */
	public static void adjustSpeedLimitOnHigherThanScaleMaxSpeed(){
		//make sure speed limit not higher than maximum speed adjustment on autoscaling speedometer range
		if(speedLimit>scaleMaxSpeed){
			speedLimit = scaleMaxSpeed;
		}
	}
	/**
	 * Limit times 260/scaleMaxSpeed, truncated: 60 on a 0-80 scale gives 60 × 3.25 = 195.
	 */
	public static int getSpeedLimitRotationDegree(){
		return (int)(speedLimit * getScaleUpValue());
	}
	public static float getScaleUpValue(){
		//could be 260 /0
		return baseScale/scaleMaxSpeed;
	}
	/**
	 * Inverse of getScaleUpValue: 80/260 ≈ 0.3077.
	 */
	public static float getScaleDownValue(){
		return scaleMaxSpeed/baseScale;
	}
	/**
	 * The 50-degree offset puts speed 0 at 50 and scaleMaxSpeed at 310; 40 on a 0-80 scale gives
	 * 40 × 3.25 + 50 = 180.
	 */
	public static float getSpeedometerHandScaledRotationDegree(){
		return convertedSpeed * getScaleUpValue()
			 + 50;
	}
	public void disableCanScaleTo0to10Once(){
		canScaleTo0to10Once = false;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = true;
	}
	public void disableCanScaleTo0to20Once(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = false;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = true;
	}
	public void disableCanScaleTo0to40Once(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = false;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = true;
	}
	public void disableCanScaleTo0to80Once(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = false;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = true;
	}
	public void disableCanScaleTo0to160Once(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = false;
		canScaleTo0to260Once = true;
	}
	public void disableCanScaleTo0to260Once(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = false;
	}
	/**
	 * Re-arms every band, so the next auto-scale pass may switch to any scale.
	 */
	public void enableAllCanScaleOnce(){
		canScaleTo0to10Once = true;
		canScaleTo0to20Once = true;
		canScaleTo0to40Once = true;
		canScaleTo0to80Once = true;
		canScaleTo0to160Once = true;
		canScaleTo0to260Once = true;
	}
	/**
	 * Only non-zero speeds count, so stops do not pull the mean down: samples of 10, 0 and 20 m/s
	 * give 30/2 = 15. With no moving sample yet, the previous average is kept and reconverted.
	 */
	public void calculateAvgSpeed(){
		if(rawSpeed>0){
			rawAverageSpeedTotal += rawSpeed;
			addCountForAverageSpeed++;
		}
		if(rawAverageSpeedTotal>0 && addCountForAverageSpeed>0){
			rawAverageSpeed = rawAverageSpeedTotal/addCountForAverageSpeed;
		}
		setConvertedAverageSpeed(rawAverageSpeed);
	}
	/**
	 * Updates only on a new high, converting with Math.round in the current unit.
	 */
	public void checkMaxSpeed(){
		if(rawSpeed>rawMaxSpeed){
			rawMaxSpeed = rawSpeed;
			convertedMaxSpeed = Math.round(rawMaxSpeed*speedConversion);
		}
	}
	/**
	 * Both branches leave currentGpsFixTime equal to the fix's time; the timer sees a new fix when
	 * this exceeds previousGpsFixTime.
	 */
	public void checkGpsTimeAndUpdateCurrentGpxFixTime(){
		//update current fix time if it differs from the gps location time
		if(gpsLocation!=null){
			if(currentGpsFixTime==0){
				currentGpsFixTime =gpsLocation.getTime();
			}else{
				if(currentGpsFixTime != gpsLocation.getTime()){
					currentGpsFixTime = gpsLocation.getTime();
				}
			}
		}
	}
	/**
	 * Inclusive at both ends.
	 */
	public boolean isBetween(int toCompare, int smallNumber, int largeNumber){
		if(toCompare>=smallNumber && toCompare<=largeNumber){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Eight sectors about 45 degrees wide, with north covering both 0-22 and 338-360: 250 gives
	 * '°W'. A value outside 0-360 leaves the previous label.
	 */
	public void getCompassDirection(){
		if(isBetween(compassDegree,0,22)){
			compassDirection = "°N";
		}else if(isBetween(compassDegree,23,66)){
			compassDirection = "°NE";
		}else if(isBetween(compassDegree,67,112)){
			compassDirection = "°E";
		}else if(isBetween(compassDegree,113,157)){
			compassDirection = "°SE";
		}else if(isBetween(compassDegree,158,201)){
			compassDirection = "°S";
		}else if(isBetween(compassDegree,202,247)){
			compassDirection = "°SW";
		}else if(isBetween(compassDegree,248,292)){
			compassDirection = "°W";
		}else if(isBetween(compassDegree,293,337)){
			compassDirection = "°NW";
		}else if(isBetween(compassDegree,338,360)){
			compassDirection = "°N";
		}
	}
	/**
	 * Runs on the worker thread for each fix and makes a blocking Geocoder call for one result.
	 * The single-line text joins the address lines, country name and country code with spaces and
	 * drops commas; the multi-line text puts each on its own line and turns commas into line
	 * breaks, so 'A, B' becomes 'A B' on one line and 'A' and ' B' on two. With no result both
	 * strings become empty; an IOException leaves the previous strings in place.
	 */
	public void getAddressInfo(double latitude,double longitude){
		//only with a network connection and address info turned on
		if(networkConnectionCheck.isConnectionAvailable() && LGMPrefStateVar.ADDRESS_INFO_STATE==LGMPrefStateVar.ADDRESS_INFO_ON){
			try {
				addressMultiLineList = geocoder.getFromLocation(latitude, longitude, 1);
				StringBuilder stringBuilderSingleLine = new StringBuilder();
				StringBuilder stringBuilderMultiLine = new StringBuilder();
				if (addressMultiLineList != null && addressMultiLineList.size() > 0) {
					Address address = addressMultiLineList.get(0);
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						stringBuilderSingleLine.append(address.getAddressLine(i)).append(" ");
						stringBuilderMultiLine.append(address.getAddressLine(i)).append("\n");
					}
					String countryName = address.getCountryName();
					if(countryName!=null){
						stringBuilderSingleLine.append(countryName);
						stringBuilderSingleLine.append(" ");
						stringBuilderMultiLine.append(countryName);
						stringBuilderMultiLine.append("\n");
					}
					String countryCode = address.getCountryCode();
					if(countryCode!=null){
						stringBuilderSingleLine.append(countryCode);
						stringBuilderSingleLine.append(" ");
						stringBuilderMultiLine.append(countryCode);
						stringBuilderMultiLine.append(" ");
					}
				}

				if(stringBuilderSingleLine.toString()!=null){
					addressInfo = stringBuilderSingleLine.toString().replaceAll(",", "");
				}
				if(stringBuilderMultiLine.toString()!=null){
					//replace comma with linefeed
					addressInfoMultiLine = stringBuilderMultiLine.toString().replaceAll(",", "\n");
				}

			} catch (IOException e) {
			}
			// The flag is cleared after the callback, so each request gets one notification, sent
			// whether or not the lookup succeeded.
			if(isAddressInfoRequested && locationGpsManagerListener!=null){
				locationGpsManagerListener.onRequestAdressInfoCompleted();
				isAddressInfoRequested = false;
			}
		}else{
			addressInfo="";
			addressInfoMultiLine="";
		}
	}
	/**
	 * Runs only when both latitude and longitude differ from the stored point, so a fix that
	 * repeats either coordinate is skipped. The first usable fix becomes the start point; after
	 * that each fix measures a lap from the previous one, adds it to both totals only if
	 * isVehicleMoving holds, and then always becomes the new start, so laps of 2 m or less are
	 * dropped rather than carried over.
	 */
	public void calculateDistance(Double latitude, Double longitude){
		if(startPointLatitude!=latitude && startPointLongitude!=longitude){
			if(startPointLatitude==0 && startPointLongitude==0){//set the start tracking position
				startPointLatitude = latitude;
				startPointLongitude = longitude;
			}else{//calculate the gps change between 2 different point
				endPointLatitude = latitude;
				endPointLongitude = longitude;

				lapDistance = distanceMph(startPointLatitude, startPointLongitude, endPointLatitude, endPointLongitude);
				//add to distance only if vehicle is moving
				if(isVehicleMoving()){
					totalDistance += lapDistance;
					totalTripDistance += lapDistance;
				}
				startPointLatitude = endPointLatitude;
				startPointLongitude = endPointLongitude;
			}
		}
	}
	/**
	 * lapDistance is in miles, so the 2 m threshold is about 0.00124 miles; a 0.001-mile lap (1.6
	 * m) counts as not moving even at speed.
	 */
	public static boolean isVehicleMoving(){
		//check if the vehicle is moving: lap longer than 2 metres and speed above 0
		return ((lapDistance*DISTANCE_CONVERSION_MILES_TO_METRE_DOUBLE)>2) && (convertedSpeed > 0);
	}
	/**
	 * The precision threshold is checked in miles before conversion: 0.5 miles in km is 0.804672,
	 * returned as 0.805; 3 miles is 4.828032 km, returned as 4.83.
	 */
	public static double getConvertedTotalDistance(){
		if(totalDistance<1){
			return roundDoubleDecimal(((totalDistance*distanceConversion)),3);
		}else{
			return roundDoubleDecimal(((totalDistance*distanceConversion)),2);
		}
	}
	public static double getConvertedTripDistance(){
		if(totalTripDistance<1){
			return roundDoubleDecimal(((totalTripDistance*distanceConversion)),3);
		}else{
			return roundDoubleDecimal(((totalTripDistance*distanceConversion)),2);
		}
	}
	public double getConvertedLapDistance(){
		if(lapDistance<1){
			return roundDoubleDecimal(((lapDistance*distanceConversion)),3);
		}else{
			return roundDoubleDecimal(((lapDistance*distanceConversion)),2);
		}
	}
	/**
	 * Spherical law of cosines on inputs in degrees: the central angle in degrees times 60
	 * nautical miles per degree times 1.1515 statute miles per nautical mile gives miles.
	 */
	public double distanceMph(double lat1, double lon1, double lat2, double lon2) {
		double theta = lon1 - lon2;
		double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		//distance in miles
		dist = dist * 60 * 1.1515;
		return (dist);
	}
	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}
	private double rad2deg(double rad) {
		return (rad * 180.0 / Math.PI);
	}
	/**
	 * Rounded to one decimal: 12.34 converted units at 0.5 per unit gives 6.17, stored as 6.2.
	 */
	public void calculateTripDistanceCost(){
		tripCost = roundDoubleDecimal((costPerDistanceType*getConvertedTripDistance()),1);
	}
	public Double getTripDistanceCost(){
		return roundDoubleDecimal((costPerDistanceType*getConvertedTripDistance()),1);
	}
	public static float roundFloatDecimal(float floatNumber, int decimalTimes){
		float p = (float)Math.pow(10,decimalTimes);
		floatNumber = floatNumber * p;
		float tmp = Math.round(floatNumber);
		return tmp/p;
	}
	/**
	 * Scales by 10 to the power n, rounds half up and scales back: 0.804672 with 3 gives 804.672,
	 * then 805, then 0.805.
	 */
	public static double roundDoubleDecimal(double doubleNumber, int decimalTimes){
		double p = Math.pow(10,decimalTimes);
		doubleNumber = doubleNumber * p;
		double tmp = Math.round(doubleNumber);
		return tmp/p;
	}

	//trip time counter with chronometer timer
	public void resumeTripTimeCount(){
		// Gates moving and waiting time only; total and chronometer time keep counting while
		// paused.
		canCountTripTime = true;
	}
	public void pauseTripTimeCount(){
		canCountTripTime = false;
	}

	/**
	 * Each increase adds one 1000 ms timer period.
	 */
	public void increaseTotalTime(){
		gpsTotalTime += 1000;
	}
	public void increaseChronometerTime(){
		chronometerTime += 1000;
	}
	public void increaseWaitingTime(){
		if(canCountTripTime){
			gpsWaitingTime +=1000;
		}
	}
	public void increaseMovingTime(){
		if(canCountTripTime){
			gpsMovingTime += 1000;
		}
	}

	public static String getTotalTime(){
		return getTimeString(gpsTotalTime);
	}
	public static String getChronometerTime(){
		return getTimeString(chronometerTime);
	}
	/**
	 * Trip time is moving time plus waiting time.
	 */
	public static String getTripTime(){
		return getTimeString(gpsMovingTime + gpsWaitingTime);
	}
	public static String getMovingTime(){
		return getTimeString(gpsMovingTime);
	}
	public static String getWaitingTime(){
		return getTimeString(gpsWaitingTime);
	}
	/**
	 * Builds the '%02d' pattern, then splits whole seconds: 3725000 ms is 3725 s, giving
	 * '01:02:05'. Hours do not wrap at 24, so 90000 s gives '25:00:00', and sub-second remainders
	 * are dropped.
	 */
	public static String getTimeString(long timeMillis){
		final String format = String.format("%%0%dd", 2);



		timeMillis = timeMillis / 1000;



		String seconds =

				String.format(format, timeMillis % 60);



		String minutes = String.format(format, (timeMillis%3600)/ 60);



		String hours = String.format(format, timeMillis / 3600);



		return hours + ":" + minutes + ":" + seconds;

	}

	public void resetGpsRawValues(){
		rawSpeed = 0;
		rawAltitude = 0;
		compassDegree = 0;
	}
	public void resetAverageSpeed(){
		addCountForAverageSpeed = 0;
		rawAverageSpeedTotal = 0;
		rawAverageSpeed = 0;
		convertedAverageSpeed = 0;
	}
	public void resetTripTimeCounts(){
		Log.i("LocationGpsManager-resetTripTimeCounts()","=================");
		gpsTripTime = 0;
		gpsMovingTime = 0;
		gpsWaitingTime = 0;
	}
	public void resetTotalTimeCounts(){
		gpsTotalTime = 0;
	}
	public void resetChronometerTime(){
		chronometerTime = 0;
	}
	public void resetMaxSpeed(){
		rawMaxSpeed = 0;
		convertedMaxSpeed = 0;
	}
	/**
	 * Clears only the in-memory value; resetTotalDistanceSave clears the stored copy, which
	 * startLocationGpsManager would otherwise load back.
	 */
	public void resetTotalDistance(){
		totalDistance = 0;
	}
	public void resetTotalDistanceSave(){
		editor.putString(LGMPrefVar.TOTAL_DISTANCE, "0");
		editor.commit();
	}
	public void resetTripDistance(){
		totalTripDistance = 0;
	}
	public void resetTripCost(){
		tripCost = 0;
	}

	/**
	 * Persisted with a synchronous commit; converted speeds pick up the new value on the next fix,
	 * since nothing is recomputed here.
	 */
	public void setSpeedCorrectionInteger(int speedCorrectionValue){
		speedCorrection = speedCorrectionValue;
		editor.putInt(LGMPrefVar.SPEED_CORRECTION, speedCorrection);
		editor.commit();
	}

	//speed setter
	public void setSpeedKmph(){
		// Each speed unit setter changes factor and label together, persists the choice and
		// reconverts current, maximum and average speed so the readings switch at once.
		speedConversion = SPEED_CONVERSION_MPS_TO_KMPH_FLOAT;
		speedType = KMPH_TEXT;
		editor.putInt(LGMPrefVar.SPEED_TYPE, LGMPrefStateVar.SPEED_TYPE_KMPH);
		editor.commit();
		updateCurrentSpeed();
	}
	public void setSpeedMph(){
		speedConversion = SPEED_CONVERSION_MPS_TO_MPH_FLOAT;
		speedType = MPH_TEXT;
		editor.putInt(LGMPrefVar.SPEED_TYPE, LGMPrefStateVar.SPEED_TYPE_MPH);
		editor.commit();
		updateCurrentSpeed();
	}
	public void setSpeedKnot(){
		speedConversion = SPEED_CONVERSION_MPS_TO_KNOTS_FLOAT;
		speedType = KNOT_TEXT;
		editor.putInt(LGMPrefVar.SPEED_TYPE, LGMPrefStateVar.SPEED_TYPE_KNOT);
		editor.commit();
		updateCurrentSpeed();
	}
	/**
	 * Reconverts from the raw m/s values without reapplying speed correction, so the shown speed
	 * lacks it until the next fix.
	 */
	public void updateCurrentSpeed(){
		//update converted values
		setConvertedSpeed(rawSpeed);
		setConvertedMaxSpeed(rawMaxSpeed);
		setConvertedAverageSpeed(rawAverageSpeed);

		//update converted values
		setConvertedSpeedWithFraction(rawSpeed);
		setConvertedWithFractionText(convertedSpeedWithFraction);
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onSpeedTypeSettingUpdated();
		}
		Log.i("GPS_SPEED_RAW_FLOAT:"+rawSpeed,"=============");
	}
	//altitude setter
	public void setAltitudeFeet(){
		// The altitude unit also sets the unit of gpsAccuracy from the next fix on.
		altitudeConversion = ALTITUDE_CONVERSION_METRE_TO_FEET_FLOAT;
		altitudeType = FOOT_TEXT;
		editor.putInt(LGMPrefVar.ALTITUDE_TYPE, LGMPrefStateVar.ALTITUDE_TYPE_FEET);
		editor.commit();
		updateCurrentAltitude();
	}
	public void setAltitudeMetre(){
		altitudeConversion = ALTITUDE_CONVERSION_METRE_TO_METRE_FLOAT;
		altitudeType = METRE_TEXT;
		editor.putInt(LGMPrefVar.ALTITUDE_TYPE, LGMPrefStateVar.ALTITUDE_TYPE_METRE);
		editor.commit();
		updateCurrentAltitude();
	}
	//assuming altitude correction as integer
	public void setAltitudeCorrectionInteger(int altitudeCorrectionValue){
		// Unlike the speed correction, this one takes effect at once through
		// updateCurrentAltitude.
		altitudeCorrection = altitudeCorrectionValue;
		editor.putInt(LGMPrefVar.ALTITUDE_CORRECTION, altitudeCorrection);
		editor.commit();
		updateCurrentAltitude();
	}
	/**
	 * Reconverts from rawAltitude and then adds the correction, the same order onLocationChanged
	 * uses.
	 */
	public void updateCurrentAltitude(){
		//update converted values
		setConvertedAltitude(rawAltitude);
		addCorrectionToConvertedAltitude();
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onAltitudeTypeSettingUpdated();
		}
	}
	//distance set
	public void setDistanceMile() {
		// Stored distances stay in miles; only the factor and label change.
		distanceConversion = DISTANCE_CONVERSION_MILES_TO_MILE_DOUBLE;
		distanceType = MILE_TEXT;
		editor.putInt(LGMPrefVar.DISTANCE_TYPE, LGMPrefStateVar.DISTANCE_TYPE_MILE);
		editor.commit();
		updateCurrentDistance();
	}
	public void setDistanceKm() {
		distanceConversion = DISTANCE_CONVERSION_MILES_TO_KM_DOUBLE;
		distanceType = KM_TEXT;
		editor.putInt(LGMPrefVar.DISTANCE_TYPE, LGMPrefStateVar.DISTANCE_TYPE_KM);
		editor.commit();
		updateCurrentDistance();
	}
	public void setDistanceFeet() {
		distanceConversion = DISTANCE_CONVERSION_MILES_TO_FEET_DOUBLE;
		distanceType = FOOT_TEXT;
		editor.putInt(LGMPrefVar.DISTANCE_TYPE, LGMPrefStateVar.DISTANCE_TYPE_FEET);
		editor.commit();
		updateCurrentDistance();
	}
	public void setDistanceMetre(){
		distanceConversion = DISTANCE_CONVERSION_MILES_TO_METRE_DOUBLE;
		distanceType = METRE_TEXT;
		editor.putInt(LGMPrefVar.DISTANCE_TYPE, LGMPrefStateVar.DISTANCE_TYPE_METRE);
		editor.commit();
		updateCurrentDistance();
	}
	/**
	 * Only calculateTripDistanceCost stores a result here; the converted distances are worked out
	 * again whenever their getters are read.
	 */
	public void updateCurrentDistance(){
		getConvertedTotalDistance();
		getConvertedTripDistance();
		getConvertedLapDistance();
		calculateTripDistanceCost();//tripCost
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onDistanceTypeSettingUpdated();
		}

	}
	//adress info setting
	public void setAddressInfoOn(){
		// Writes the shared state in LGMPrefStateVar that getAddressInfo checks, and persists it.
		LGMPrefStateVar.ADDRESS_INFO_STATE = LGMPrefStateVar.ADDRESS_INFO_ON;
		editor.putInt(LGMPrefVar.ADDRESS_INFO, LGMPrefStateVar.ADDRESS_INFO_ON);
		editor.commit();
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onAddressInfoSettingUpdated();
		}
	}
	/**
	 * Turning address info off also clears the current address text at once.
	 */
	public void setAddressInfoOff(){
		LGMPrefStateVar.ADDRESS_INFO_STATE = LGMPrefStateVar.ADDRESS_INFO_OFF;
		editor.putInt(LGMPrefVar.ADDRESS_INFO, LGMPrefStateVar.ADDRESS_INFO_OFF);
		editor.commit();
		addressInfo = "";
		addressInfoMultiLine = "";
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onAddressInfoSettingUpdated();
		}
	}
	/**
	 * The rate is held in memory only and is used from the next tripCost calculation.
	 */
	public void setCostLocationPerTyep(double costPerType){
		costPerDistanceType = costPerType;
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onCostPerDistanceSettingUpdated();
		}
	}
	//precision
	public void setSpeedPrecisionOn(){
		// Stores the precision state both in LGMPrefStateVar and in preferences.
		LGMPrefStateVar.SPEED_PRECISION_STATE = LGMPrefStateVar.SPEED_PRECISION_ON;
		editor.putInt(LGMPrefVar.SPEED_PRECISION, LGMPrefStateVar.SPEED_PRECISION_ON);
		editor.commit();
	}
	public void setSpeedPrecisionOff(){
		LGMPrefStateVar.SPEED_PRECISION_STATE = LGMPrefStateVar.SPEED_PRECISION_OFF;
		editor.putInt(LGMPrefVar.SPEED_PRECISION, LGMPrefStateVar.SPEED_PRECISION_OFF);
		editor.commit();
	}


	/**
	 * Set in the constructor from the default shared preferences of whichever context was given;
	 * editor is created from it after update registration.
	 */
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	/**
	 * Units load before corrections. The altitude unit setter recomputes altitude before
	 * loadAltitudeCorrectionInteger runs, so convertedAltitude reflects a newly loaded correction
	 * only after the next fix or a later update call.
	 */
	public void loadSettings(){
		loadSpeedTypeSetting();
		loadAltitudeTypeSetting();
		loadDistanceTypeSetting();
		loadAddressInfoSetting();
		loadAltitudeCorrectionInteger();
		loadSpeedCorrectionInteger();
		loadSpeedPrecisionSetting();
		if (locationGpsManagerListener != null) {
			locationGpsManagerListener.onLoadingSettingsCompletedOnStart();
		}
		Log.i("LocationGpsManager-loadSettings","============");
	}
	/**
	 * The stored value is a string of miles; Double.valueOf throws NumberFormatException if it is
	 * not a number.
	 */
	public void loadTotalDistanceSave(){
		String tempTotalDistanceString = pref.getString(LGMPrefVar.TOTAL_DISTANCE, "0");
		totalDistance = Double.valueOf(tempTotalDistanceString);
		Log.i("LocationGpsManager-loadSettings","============");
	}
	/**
	 * Rounds to three decimals below 0.01 miles and to two otherwise, then stores the text:
	 * 12.3456 is saved as '12.35'.
	 */
	public void saveTotalDistance(){
		double tempTotalDistance = 0;
		if(totalDistance<0.01d){
			tempTotalDistance = roundDoubleDecimal(totalDistance,3);
		}else{
			tempTotalDistance = roundDoubleDecimal(totalDistance,2);
		}
		editor.putString(LGMPrefVar.TOTAL_DISTANCE, ""+tempTotalDistance);
		editor.commit();
	}
	/**
	 * A stored value matching no case falls back to mph; every branch goes through a setter, which
	 * writes the value back.
	 */
	public void loadSpeedTypeSetting(){
		switch(pref.getInt(LGMPrefVar.SPEED_TYPE, LGMPrefStateVar.SPEED_TYPE_DEFAULT)){
		case LGMPrefStateVar.SPEED_TYPE_MPH:
			setSpeedMph();
			break;
		case LGMPrefStateVar.SPEED_TYPE_KMPH:
			setSpeedKmph();
			break;
		case LGMPrefStateVar.SPEED_TYPE_KNOT:
			setSpeedKnot();
			break;
		default:
			setSpeedMph();
		}
	}
	/**
	 * An unknown stored value falls back to metres.
	 */
	public void loadAltitudeTypeSetting(){
		switch(pref.getInt(LGMPrefVar.ALTITUDE_TYPE, LGMPrefStateVar.ALTITUDE_TYPE_DEFAULT)){
		case LGMPrefStateVar.ALTITUDE_TYPE_FEET:
			setAltitudeFeet();
			break;
		case LGMPrefStateVar.ALTITUDE_TYPE_METRE:
			setAltitudeMetre();
			break;
		default:
			setAltitudeMetre();
		}
	}
	/**
	 * An unknown stored value falls back to miles.
	 */
	public void loadDistanceTypeSetting(){
		switch(pref.getInt(LGMPrefVar.DISTANCE_TYPE, LGMPrefStateVar.DISTANCE_TYPE_DEFAULT)){
		case LGMPrefStateVar.DISTANCE_TYPE_MILE:
			setDistanceMile();
			break;
		case LGMPrefStateVar.DISTANCE_TYPE_KM:
			setDistanceKm();
			break;
		case LGMPrefStateVar.DISTANCE_TYPE_FEET:
			setDistanceFeet();
			break;
		case LGMPrefStateVar.DISTANCE_TYPE_METRE:
			setDistanceMetre();
			break;
		default:
			setDistanceMile();
		}
	}
	/**
	 * An unknown stored value turns address info on.
	 */
	public void loadAddressInfoSetting(){
		switch(pref.getInt(LGMPrefVar.ADDRESS_INFO, LGMPrefStateVar.ADDRESS_INFO_DEFAULT)){
		case LGMPrefStateVar.ADDRESS_INFO_ON:
			setAddressInfoOn();
			break;
		case LGMPrefStateVar.ADDRESS_INFO_OFF:
			setAddressInfoOff();
			break;
		default:
			setAddressInfoOn();
		}
	}
	/**
	 * An unknown stored value turns speed precision on.
	 */
	public void loadSpeedPrecisionSetting(){
		switch(pref.getInt(LGMPrefVar.SPEED_PRECISION, LGMPrefStateVar.SPEED_PRECISION_DEFAULT)){
		case LGMPrefStateVar.SPEED_PRECISION_ON:
			setSpeedPrecisionOn();
			break;
		case LGMPrefStateVar.SPEED_PRECISION_OFF:
			setSpeedPrecisionOff();
			break;
		default:
			setSpeedPrecisionOn();
		}
	}
	/**
	 * Loads the raw integer without recomputing convertedAltitude; it takes effect at the next
	 * conversion.
	 */
	public void loadAltitudeCorrectionInteger(){
		altitudeCorrection = pref.getInt(LGMPrefVar.ALTITUDE_CORRECTION, 0);
	}
	public void loadSpeedCorrectionInteger(){
		speedCorrection = pref.getInt(LGMPrefVar.SPEED_CORRECTION, 0);
	}

	/**
	 * The constructor always overwrites this initializer; autoScaleSpeedometer checks it for the
	 * three lowest bands.
	 */
	private int version = VERSION_PRO;
}
