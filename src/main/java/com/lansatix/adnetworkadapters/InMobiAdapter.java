/*
 * Declares a class with no fields or methods that does not extend AdAdapter.
 */
package com.lansatix.adnetworkadapters;

public class InMobiAdapter {
}
