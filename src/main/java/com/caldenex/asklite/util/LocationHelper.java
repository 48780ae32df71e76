/*
 * Tracks the device location for the app. start loads the last saved coordinates and address into
 * a fresh LocationInfo. requestLocation builds a location client on first use, and
 * LocationReceiver writes its results into the same LocationInfo and preferences. start must run
 * before requestLocation, because the client is built from the context that start stores.
 */
package com.caldenex.asklite.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationHelper {
	Context context;
	LocationClient locationClient = null;
	boolean locating = false;
	boolean located = false;
	LocationInfo locationInfo;
	SharedPreferences mSharedPreferences;
	
	public final LocationInfo getLocationInfo()
	{
		return locationInfo;
	}
	
	public final void start(Context context)
	{
		// A null context leaves every field unset, including locationInfo.
		if(context == null)
			return;
		
		this.context = context;
		locationInfo = new LocationInfo(this);
		
		mSharedPreferences = context.getSharedPreferences("location_asklite", Context.MODE_PRIVATE);
		// The bHaveGetLocation flag decides whether cached values are loaded; without it,
		// locationInfo keeps its initial state.
		located = mSharedPreferences.getBoolean("bHaveGetLocation", false);
		if(located)
		{
			int dLat = mSharedPreferences.getInt("dLat", 0);
			int dLng = mSharedPreferences.getInt("dLng", 0);
			locationInfo.setLatitude(dLat);
			locationInfo.setLongitude(dLng);
			locationInfo.updateCoordinates();
			
			String sProvince = mSharedPreferences.getString("sProvince", "");
			String sCity = mSharedPreferences.getString("sCity", "");
			String sDistrict = mSharedPreferences.getString("sDistrict", "");
			String sStreet = mSharedPreferences.getString("sStreet", "");
			String sStreetNumber = mSharedPreferences.getString("sStreetNumber", "");
			locationInfo.setProvince(sProvince);
			locationInfo.setCity(sCity);
			locationInfo.setDistrict(sDistrict);
			locationInfo.setStreet(sStreet);
			locationInfo.setStreetNumber(sStreetNumber);
		}
	}
	
	public final void requestLocation()
	{
		// Built once and then reused. It allows GPS, returns bd09ll coordinates, prefers the
		// network, uses a 5000 ms scan span and reports to LocationReceiver.
		if(locationClient == null){
			locationClient = new LocationClient(context);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setPriority(LocationClientOption.NetWorkFirst);
			option.setProdName("askLite");
			option.setScanSpan(5000);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new LocationReceiver(this));
		}
		// start is called on every request, whether the client is new or reused.
		locationClient.start();
	}

	
	public final void stopLocation()
	{
		// The client is released only while it is still running. A client that is already stopped
		// is kept, and the next requestLocation starts it again.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
			locationClient = null;
		}
	}
}
