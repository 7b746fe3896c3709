package com.sollerel.librarymanager.license;

/***************************************************************************************
 *                                MARKET LICENSE MANAGER                               *
 **************************************************************************************/
public class MarketLicenseManager1 {
}
