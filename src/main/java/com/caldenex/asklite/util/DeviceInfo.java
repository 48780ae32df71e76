package com.caldenex.asklite.util;

import android.os.Build;

import java.net.URLEncoder;

/**
 * Describes the device for the start report: model and Android release, URL-encoded.
 */
public final class DeviceInfo {

	public final String getDeviceInfo(){
		return URLEncoder.encode(Build.MODEL + "_" + Build.VERSION.RELEASE);
	}
}
