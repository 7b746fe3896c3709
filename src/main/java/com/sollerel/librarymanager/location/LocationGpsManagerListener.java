/*
 * Callback contract for a location and GPS manager. Its methods cover location, provider and GPS
 * status events, timer states, settings loaded or updated, completion of an address request, and
 * changes of speedometer auto-scale. None takes arguments or returns a value, so each callback
 * signals only that an event happened and carries no data.
 */
package com.sollerel.librarymanager.location;

/***************************************************************************************
 *                               LOCATION GPS MANAGER LISTENER                          *
 **************************************************************************************/
public interface LocationGpsManagerListener {

    void onLocationChanged();

    void onLocationChangedSecondaryUpdate();

    void onStatusChanged();

    void onProviderEnabled();

    void onProviderDisabled();

    void onGpsStatusFirstFixReceived();

    void onGpsStatusGpsEventStarted();

    void onGpsStatusGpsEventStopped();

    void gpsTimerOnUpdatingNoFirstFixReceived();

    void gpsTimerOnUpdatingReceivingFix();

    void gpsTimerOnUpdatingNoFixIsBeingReceived();

    void onDecreasingNormalSpeed();

    void onGpsTimerTick();

    void onLoadingSettingsCompletedOnStart();

    void onSpeedTypeSettingUpdated();

    void onAltitudeTypeSettingUpdated();

    void onDistanceTypeSettingUpdated();

    void onCostPerDistanceSettingUpdated();

    void onSpeedPrecisionSettingUpdated();

    void onAddressInfoSettingUpdated();

    void onRequestAdressInfoCompleted();

    /**
     * There is one method per scale range, matching the six SPEEDOMETER_SCALE codes, 1 to 6, in
     * LGMPrefStateVar.
     */
    void onAutoScaleChangedTo0to10();

    void onAutoScaleChangedTo0to20();

    void onAutoScaleChangedTo0to40();

    void onAutoScaleChangedTo0to80();

    void onAutoScaleChangedTo0to160();

    void onAutoScaleChangedTo0to260();

    void onGpsStatusListenerStatusChanged();
}
