package com.caldenex.asklite.util;

import android.app.Activity;
import android.widget.Toast;

import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;

/**
 * Back on the home screen: the first press shows a hint, a second press within two seconds
 * leaves the app.
 */
public final class BackHandler {
	private final Activity activity;
	private long lastPress = 0;

	public BackHandler(Activity activity){
		this.activity = activity;
	}

	public final void handleBack(){
		long now = System.currentTimeMillis();
		if(now - lastPress < 2000){
			MyApplication.getInstance().exitApp();
			return;
		}
		lastPress = now;
		Toast.makeText(activity, R.string.exit_tip, Toast.LENGTH_SHORT).show();
	}
}
