package com.sollerel.librarymanager.location;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manager's rules. Its readings are static, so each test sets the ones it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationGpsManagerTest {

    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private LocationGpsManager manager;

    private LocationGpsManager start(int version) {
        manager = new LocationGpsManager(null, RuntimeEnvironment.getApplication(), null, version);
        return manager;
    }

    /**
     * Stops only the last manager started, so a test that starts two stops the first itself.
     */
    @After
    public void stop() {
        manager.stopLocationGpsManager();
    }

    @Test
    public void speedConvertsToEachUnitRoundingUpOnlyAboveAHalf() {
        // 10 m/s is 22.37 mph, 1.3 m/s is 4.68 km/h and 10 m/s is 19.44 knots, giving 22, 5 and
        // 19.
        start(LocationGpsManager.VERSION_PRO);
        manager.setSpeedMph();
        manager.setConvertedSpeed(10f);
        assertEquals(22, LocationGpsManager.convertedSpeed);
        manager.setSpeedKmph();
        manager.setConvertedSpeed(1.3f);
        assertEquals(5, LocationGpsManager.convertedSpeed);
        manager.setSpeedKnot();
        manager.setConvertedSpeed(10f);
        assertEquals(19, LocationGpsManager.convertedSpeed);

        // 2.5 exactly gives 2, because a half is not rounded up.
        LocationGpsManager.speedConversion = LocationGpsManager.SPEED_CONVERSION_MPS_TO_MPS_FLOAT;
        manager.setConvertedSpeed(2.5f);
        assertEquals(2, LocationGpsManager.convertedSpeed);
    }

    @Test
    public void speedCorrectionNeverTakesASpeedToZeroOrBelow() {
        start(LocationGpsManager.VERSION_PRO);
        LocationGpsManager.convertedSpeed = 3;
        // 3 - 5 would be -2, so the correction is skipped; 3 - 2 = 1 is kept.
        LocationGpsManager.speedCorrection = -5;
        manager.addCorrectionToConvertedSpeed();
        assertEquals(3, LocationGpsManager.convertedSpeed);
        LocationGpsManager.speedCorrection = -2;
        manager.addCorrectionToConvertedSpeed();
        assertEquals(1, LocationGpsManager.convertedSpeed);

        // A speed of 0 gets no correction, even a positive one.
        LocationGpsManager.convertedSpeed = 0;
        LocationGpsManager.speedCorrection = 2;
        manager.addCorrectionToConvertedSpeed();
        assertEquals(0, LocationGpsManager.convertedSpeed);
    }

    @Test
    public void altitudeInFeetOrMetresWithItsCorrection() {
        start(LocationGpsManager.VERSION_PRO);
        LocationGpsManager.rawAltitude = 100;
        // The correction is added in the shown unit: 100 m is 328 ft, plus 5 is 333; in metres it
        // is 105.
        manager.setAltitudeCorrectionInteger(5);
        manager.setAltitudeFeet();
        assertEquals(333, LocationGpsManager.convertedAltitude);
        manager.setAltitudeMetre();
        assertEquals(105, LocationGpsManager.convertedAltitude);
    }

    @Test
    public void distanceIsAddedOnlyWhileMoving() {
        start(LocationGpsManager.VERSION_PRO);
        LocationGpsManager.totalDistance = 0;
        LocationGpsManager.convertedSpeed = 20;
        // The first point adds nothing, since the total ends equal to the one lap.
        manager.calculateDistance(51.5, -0.12);
        manager.calculateDistance(51.501, -0.121);
        double lap = LocationGpsManager.lapDistance;
        // The two points are about 131 m apart.
        assertEquals(0.08, lap, 0.01);
        assertEquals(lap, LocationGpsManager.totalDistance, 1e-9);

        LocationGpsManager.convertedSpeed = 0;
        manager.calculateDistance(51.502, -0.122);
        assertEquals(lap, LocationGpsManager.totalDistance, 1e-9);

        LocationGpsManager.convertedSpeed = 20;
        // A step of about a tenth of a metre is not added, even while moving.
        manager.calculateDistance(51.502001, -0.122001);
        assertEquals(lap, LocationGpsManager.totalDistance, 1e-9);
    }

    @Test
    public void compassDirectionsAtTheirBounds() {
        start(LocationGpsManager.VERSION_PRO);
        // Each pair sits on either side of a sector edge at 22.5 + 45k degrees.
        int[] degrees = {22, 23, 66, 67, 157, 158, 247, 248, 337, 338};
        String[] directions = {"°N", "°NE", "°NE", "°E", "°SE", "°S", "°SW", "°W", "°NW", "°N"};
        for (int i = 0; i < degrees.length; i++) {
            LocationGpsManager.compassDegree = degrees[i];
            manager.getCompassDirection();
            assertEquals(directions[i], LocationGpsManager.compassDirection);
        }
    }

    @Test
    public void tripCostAndTimeStrings() {
        start(LocationGpsManager.VERSION_PRO);
        LocationGpsManager.totalTripDistance = 2.5;
        manager.setCostLocationPerTyep(2);
        manager.setDistanceKm();
        assertEquals(8.0, LocationGpsManager.tripCost, 0);

        // 3723000 ms is 1 h 2 min 3 s; 999 ms is cut down to 0 s.
        assertEquals("01:02:03", LocationGpsManager.getTimeString(3723000));
        assertEquals("00:00:00", LocationGpsManager.getTimeString(999));
    }

    @Test
    public void storedUnitsLoadOnStartAndUnknownValuesFallBack() {
        pref.edit().putInt(LGMPrefVar.SPEED_TYPE, 2).putInt(LGMPrefVar.ALTITUDE_TYPE, 1).putInt(LGMPrefVar.DISTANCE_TYPE, 3).commit();
        // Units load when the manager is built, so it is stopped at once.
        start(LocationGpsManager.VERSION_PRO).stopLocationGpsManager();
        assertEquals(LocationGpsManager.KNOT_TEXT, LocationGpsManager.speedType);
        assertEquals(LocationGpsManager.METRE_TEXT, LocationGpsManager.altitudeType);
        assertEquals(LocationGpsManager.METRE_TEXT, LocationGpsManager.distanceType);

        // 9 is no known value: speed falls back to mph, distance to miles, altitude to metres and
        // address info to on.
        pref.edit().putInt(LGMPrefVar.SPEED_TYPE, 9).putInt(LGMPrefVar.ALTITUDE_TYPE, 9).putInt(LGMPrefVar.DISTANCE_TYPE, 9)
                .putInt(LGMPrefVar.ADDRESS_INFO, 9).commit();
        start(LocationGpsManager.VERSION_PRO);
        assertEquals(LocationGpsManager.MPH_TEXT, LocationGpsManager.speedType);
        assertEquals(LocationGpsManager.METRE_TEXT, LocationGpsManager.altitudeType);
        assertEquals(LocationGpsManager.MILE_TEXT, LocationGpsManager.distanceType);
        assertEquals(LGMPrefStateVar.ADDRESS_INFO_ON, LGMPrefStateVar.ADDRESS_INFO_STATE);
    }

    @Test
    public void totalDistanceIsSavedAndLoaded() {
        start(LocationGpsManager.VERSION_PRO);
        LocationGpsManager.totalDistance = 12.3456;
        manager.saveTotalDistance();
        // Stored as rounded text, two places for 12.3456 and three for 0.00456, so loading gives
        // 0.005, not 0.00456.
        assertEquals("12.35", pref.getString(LGMPrefVar.TOTAL_DISTANCE, null));
        LocationGpsManager.totalDistance = 0.00456;
        manager.saveTotalDistance();
        assertEquals("0.005", pref.getString(LGMPrefVar.TOTAL_DISTANCE, null));

        LocationGpsManager.totalDistance = 0;
        manager.loadTotalDistanceSave();
        assertEquals(0.005, LocationGpsManager.totalDistance, 0);
    }

    @Test
    public void autoScaleOnlyInTheProVersionAndTheSpeedLimitCapped() {
        LGMPrefStateVar.SPEEDOMETER_SCALE_STATE = LGMPrefStateVar.SPEEDOMETER_SCALE_0TO10;
        LocationGpsManager.scaleMaxSpeed = 160;
        LocationGpsManager.speedLimit = 50;
        start(LocationGpsManager.VERSION_FREE);
        LocationGpsManager.convertedSpeed = 8;
        // The free version never rescales, so the scale stays 160 at speed 8.
        manager.autoScaleSpeedometer();
        assertEquals(160, LocationGpsManager.scaleMaxSpeed);
        manager.stopLocationGpsManager();

        start(LocationGpsManager.VERSION_PRO);
        int[] speeds = {8, 15, 30};
        int[] scales = {10, 20, 40};
        for (int i = 0; i < speeds.length; i++) {
            LocationGpsManager.convertedSpeed = speeds[i];
            manager.autoScaleSpeedometer();
            assertEquals(scales[i], LocationGpsManager.scaleMaxSpeed);
        }
        // The limit of 50 is cut to the first scale of 10 and is not raised as the scale grows.
        assertEquals(10, LocationGpsManager.speedLimit);
    }
}
