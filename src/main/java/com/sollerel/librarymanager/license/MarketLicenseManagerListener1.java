/*
 * Callback contract with one method for each license-check outcome: allowed, not allowed and
 * error. None takes arguments, so no detail comes with a call.
 */
package com.sollerel.librarymanager.license;

/***************************************************************************************
 *                           MARKET LICENSE MANAGER LISTENER                            *
 **************************************************************************************/
public interface MarketLicenseManagerListener1 {

    void licenseAllowed();
    void licenseNotAllowed();
    void licenseError();


}
