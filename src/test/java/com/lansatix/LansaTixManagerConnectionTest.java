package com.lansatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LansaTixManagerConnectionTest {

    /**
     * Tag, then the AdMob and Millennial ids that fill the default networks.
     */
    private final LansaTixManagerConnection connection = new LansaTixManagerConnection("demo", "admob-unit", "mm-apid");

    private static String network(int id, String rest) {
        // One entry of the network array, with app id "app" plus the id, e.g. "app7".
        return "{\"ad_network_name_id\":" + id + ",\"ad_network_app_id\":\"app" + id + "\"," + rest + "}";
    }

    @Test
    public void unreachableServersFallBackToTheDefaults() {
        // Defaults: update 320000, roll 18000, AdMob (0) then Millennial (1) with the passed ids,
        // requests every 33000 and 20000.
        ServerInfo info = connection.getServerInfo();

        assertEquals(320000, info.adServerUpdateTime);
        assertEquals(18000, info.adRollTime);
        assertEquals(2, info.adNetworkArrayList.size());
        AdNetworkInfo admob = info.adNetworkArrayList.get(0);
        AdNetworkInfo millennial = info.adNetworkArrayList.get(1);
        assertEquals(0, admob.adNetworkNameId);
        assertEquals("admob-unit", admob.addNetworkAppId);
        assertEquals(33000, admob.adNetworkRequestTime);
        assertEquals(1, millennial.adNetworkNameId);
        assertEquals("mm-apid", millennial.addNetworkAppId);
        assertEquals(20000, millennial.adNetworkRequestTime);
        assertEquals(50f, millennial.adNetworkRollPercentage, 0f);
    }

    @Test
    public void moreThanTwoNetworksReadTheirOwnSettings() throws Exception {
        // Networks 0 and 1 take the multi-network share (20 and 30, not 50). The other two keep
        // ad_network_roll_percentage (25).
        connection.setJsonResponse(new JSONObject("{\"server_update_time\":1,\"ad_roll_time\":2,\"roll_every_specified_time\":3,"
                + "\"ad_network_active_array\":["
                + network(0, "\"ad_network_roll_percentage\":50,\"ad_network_roll_percentage_for_multi_ad_networks\":20,\"ad_network_request_time\":5") + ","
                + network(1, "\"ad_network_roll_percentage\":50,\"ad_network_roll_percentage_for_multi_ad_networks\":30,\"ad_network_request_time\":5") + ","
                + network(3, "\"ad_network_roll_percentage\":25,\"ad_network_request_time\":5,\"smaato_publisher_id\":11,\"smaato_adspace_id\":22") + ","
                + network(7, "\"ad_network_roll_percentage\":25,\"ad_network_request_time\":5,\"custom_ad_network_url\":\"http://ads.example/a\"") + "]}"));

        ServerInfo info = connection.serverInfo;
        assertEquals(3, info.rollEverySpecifiedTime);
        assertEquals(20f, info.adNetworkArrayList.get(0).adNetworkRollPercentage, 0f);
        assertEquals(30f, info.adNetworkArrayList.get(1).adNetworkRollPercentage, 0f);
        assertEquals(25f, info.adNetworkArrayList.get(2).adNetworkRollPercentage, 0f);
        // Network 3 carries the Smaato ids and network 7 its custom URL.
        assertEquals(11, info.adNetworkArrayList.get(2).smaatoSettingsInfo.publisherId);
        assertEquals(22, info.adNetworkArrayList.get(2).smaatoSettingsInfo.adspaceId);
        assertEquals("http://ads.example/a", info.adNetworkArrayList.get(3).customAdNetworkUrl);
    }

    @Test
    public void aMissingKeyFailsTheResponse() throws Exception {
        // Networks 0 and 1 lack keys that the single-network entries carry.
        JSONObject response = new JSONObject("{\"server_update_time\":1,\"ad_roll_time\":2,\"roll_every_specified_time\":1,"
                + "\"ad_network_active_array\":["
                + network(0, "\"ad_network_roll_percentage_for_multi_ad_networks\":50,\"ad_network_request_time\":5") + ","
                + network(1, "\"ad_network_roll_percentage_for_multi_ad_networks\":50") + ","
                + network(7, "\"ad_network_roll_percentage\":25,\"ad_network_request_time\":5,\"custom_ad_network_url\":\"u\"") + "]}");

        // A missing key rejects the whole response rather than filling defaults.
        assertThrows(JSONException.class, () -> connection.setJsonResponse(response));
    }
}
