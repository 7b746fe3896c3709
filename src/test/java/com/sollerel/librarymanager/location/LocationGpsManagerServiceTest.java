package com.sollerel.librarymanager.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sollerel.librarymanager.MainLooper;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LocationGpsManagerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
    private ServiceController<LocationGpsManagerService> controller;
    private LocationGpsManagerService service;

    @Before
    public void createService() throws Exception {
        // Granted before create, so anything the service does while being created already has the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildService(LocationGpsManagerService.class).create();
        service = controller.get();
        // The receiver may be registered after create returns, and a command sent before that
        // would reach nothing.
        MainLooper.idleUntil(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == service.locationGpsManagerServiceBroadcastReceiver));
    }

    @After
    public void destroyService() {
        controller.destroy();
    }

    /**
     * Delivery is queued on the main looper, so idling runs the receiver before the caller
     * asserts.
     */
    private void command(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only intents limited to this app's package, not every broadcast with the action.
     */
    private boolean broadcastSent(String action) {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> action.equals(intent.getAction()) && app.getPackageName().equals(intent.getPackage()));
    }

    @Test
    public void aLocationFromTheProviderComesOutAsAnAppBroadcast() {
        // A running service leaves the start flag false.
        assertFalse(pref.getBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED, true));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        location.setSpeed(10f);
        location.setTime(1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The provider's callback is queued too, so the looper must run before the static reading
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(51.5, LocationGpsManager.latitude, 0);
        assertTrue(broadcastSent(LGMIntentVar.INTENT_ON_LOCATION_CHANGED));
    }

    @Test
    public void commandBroadcastsDriveTheManager() {
        LocationGpsManager.totalTripDistance = 3;
        command(new Intent(LGMIntentVar.INTENT_RESET_TRIP_DISTANCE));
        assertEquals(0, LocationGpsManager.totalTripDistance, 0);

        command(new Intent(LGMIntentVar.INTENT_RESUME_COUNTING_TRIP_TIME));
        assertTrue(service.locationGpsManager.canCountTripTime);
        command(new Intent(LGMIntentVar.INTENT_PAUSE_COUNTING_TRIP_TIME));
        assertFalse(service.locationGpsManager.canCountTripTime);

        // Kept to show that start builds a new manager instead of restarting the stopped one.
        LocationGpsManager first = service.locationGpsManager;
        command(new Intent(LGMIntentVar.INTENT_STOP_LOCATION_GPS_MANAGER));
        assertFalse(first.isGpsTimerRunning);
        // Stopping sets the flag so that a start is allowed; starting clears it again.
        assertTrue(pref.getBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED, false));
        command(new Intent(LGMIntentVar.INTENT_START_LOCATION_GPS_MANAGER));
        assertNotSame(first, service.locationGpsManager);
        assertTrue(service.locationGpsManager.isGpsTimerRunning);
        assertFalse(pref.getBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED, true));

        // commit, not apply, so the value is written before the settings command reads it.
        pref.edit().putInt(LGMPrefVar.SPEED_TYPE, LGMPrefStateVar.SPEED_TYPE_KMPH).commit();
        command(new Intent(LGMIntentVar.INTENT_UPDATE_LOCATION_GPS_MANAGER_SETTINGS));
        assertEquals(LocationGpsManager.KMPH_TEXT, LocationGpsManager.speedType);
    }

    @Test
    public void aServiceRecreatedAfterAKillStartsItsManagerAndReleasesItsReceiver() {
        // The running service has left the start flag false, as a killed process leaves it.
        ServiceController<LocationGpsManagerService> recreated = Robolectric.buildService(LocationGpsManagerService.class).create();
        LocationGpsManagerService second = recreated.get();
        assertTrue(second.locationGpsManager.isGpsTimerRunning);

        // Destroy must unregister this service's receiver; the service built in setup is destroyed
        // after the test.
        recreated.destroy();
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == second.locationGpsManagerServiceBroadcastReceiver));
    }

    @Test
    public void requestedAddressInfoIsBuiltFromTheGeocoderAndReported() {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "10 Downing Street, London");
        address.setCountryName("United Kingdom");
        address.setCountryCode("GB");
        shadowOf(service.locationGpsManager.geocoder).setFromLocation(Arrays.asList(address));

        command(new Intent(LGMIntentVar.INTENT_REQUEST_ADDRESS_INFO).putExtra("latitude", 51.5).putExtra("longitude", -0.12));

        // The address line loses its comma, and every part, the last one too, is followed by one
        // space.
        assertEquals("10 Downing Street London United Kingdom GB ", LocationGpsManager.addressInfo);
        assertTrue(broadcastSent(LGMIntentVar.INTENT_ON_REQUEST_ADDRESS_INFO_COMPLETED));

        // With address info off, a lookup leaves the text empty even though the geocoder still has
        // an answer.
        service.locationGpsManager.setAddressInfoOff();
        service.locationGpsManager.getAddressInfo(51.5, -0.12);
        assertEquals("", LocationGpsManager.addressInfo);
    }
}
