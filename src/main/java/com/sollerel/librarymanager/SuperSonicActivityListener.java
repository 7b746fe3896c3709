/*
 * Declares a single no-argument callback, canSetView, for implementers to receive.
 */
package com.sollerel.librarymanager;

public interface SuperSonicActivityListener {
	public abstract void canSetView();
}
