package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionCheckTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null state clears the active network. The network counts as connected only in the
     * CONNECTED state.
     */
    private void activeNetwork(NetworkInfo.DetailedState state, int type) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                state == null ? null : ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    @Test
    public void aConnectedWifiOrMobileNetworkIsAvailableWithItsType() {
        // The check is built before any network is set, so isConnectionAvailable must read the
        // state at call time.
        NetworkConnectionCheck check = new NetworkConnectionCheck(context);
        activeNetwork(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        assertTrue(check.isConnectionAvailable());
        // CONNECTION_TYPE is read only after isConnectionAvailable, because that call is expected
        // to have set it.
        assertEquals(check.CONNECTION_TYPE_WIFI, check.CONNECTION_TYPE);

        activeNetwork(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE);
        assertTrue(check.isConnectionAvailable());
        assertEquals(check.CONNECTION_TYPE_MOBILE, check.CONNECTION_TYPE);
    }

    @Test
    public void noActiveNetworkOrADisconnectedOneIsNotAvailable() {
        NetworkConnectionCheck check = new NetworkConnectionCheck(context);
        activeNetwork(null, 0);
        assertFalse(check.isConnectionAvailable());

        // Active network info that is present but not connected still counts as unavailable.
        activeNetwork(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        assertFalse(check.isConnectionAvailable());
    }
}
