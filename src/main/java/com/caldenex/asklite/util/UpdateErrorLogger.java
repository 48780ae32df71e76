/*
 * Error listener for the silent check; it only logs, so the haveupdate flag stays as it was.
 */
package com.caldenex.asklite.util;

import android.util.Log;

import com.caldenex.asklite.api.DownloadErrorListener;

final class UpdateErrorLogger implements DownloadErrorListener{

	AutoUpdater updater;
	
	UpdateErrorLogger(AutoUpdater updater){
		this.updater = updater;
	}
	@Override
	public void onError() {
		Log.d("AutoUpdate", "download error!");
	}

}
