package com.caldenex.asklite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldenex.asklite.app.MyApplication;

public final class NetworkUtil {

	public static boolean isNetworkAvailable(){
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
