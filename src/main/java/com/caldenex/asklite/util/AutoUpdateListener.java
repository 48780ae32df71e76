/*
 * Receives the outcome of a prompted update check: an UpdateInfo for a newer version (or null when
 * the reply could not be parsed), or a no-update signal.
 */
package com.caldenex.asklite.util;

public interface AutoUpdateListener {
	void onUpdateAvailable(UpdateInfo info);
	void onNoUpdate();
}
