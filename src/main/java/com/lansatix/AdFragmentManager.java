/*
 * Empty class with no fields, constructors or methods, so it holds no state.
 */
package com.lansatix;

public class AdFragmentManager {

}
