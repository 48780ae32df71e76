/*
 * Error listener for the prompted check. It logs the failure and tells the listener there is no
 * update, so a failed download looks the same as no new version.
 */
package com.caldenex.asklite.util;

import android.util.Log;

import com.caldenex.asklite.api.DownloadErrorListener;

final class UpdateFallbackCallback implements DownloadErrorListener{
	
	AutoUpdater updater;
	
	UpdateFallbackCallback(AutoUpdater updater){
		this.updater = updater;
	}

	@Override
	public void onError() {
		Log.d("AutoUpdate", "download error!");
		if (updater.listener != null)
			updater.listener.onNoUpdate();
	}

}
