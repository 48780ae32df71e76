/*
 * Handles one location result. It stops the client; then, for a GPS or network fix, it stores the
 * coordinates and a cleaned-up address in the helper's LocationInfo and preferences and logs a
 * success analytics event. Null results and other fix types only log a failure event.
 */
package com.caldenex.asklite.util;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class LocationReceiver implements BDLocationListener{
	private final LocationHelper helper;
	
	LocationReceiver(LocationHelper helper){
		this.helper = helper;
	}

	@Override
	public final void onReceiveLocation(BDLocation location){
		int locType = 0;
		// Stopping here ends the periodic scan after the first callback, so each requestLocation
		// yields one result.
		helper.locationClient.stop();
	
		// The event key comes from a string resource. A null result logs just "failed", with no
		// type.
		if(location == null){
			Map<String, String> map = new HashMap<String, String>();
			map.put(helper.context.getString(2131165473), "failed");
			MobclickAgent.onEvent(helper.context, "locatestate", map);
			return;
		}else{
			locType = location.getLocType();
			// Only these two fix types are accepted. Any other type is logged as "failed "
			// followed by its numeric type.
			if(locType == location.TypeGpsLocation || locType == location.TypeNetWorkLocation){
				
				double dLat = location.getLatitude();
				double dLng = location.getLongitude();
				helper.locationInfo.setLatitude(dLat);
				helper.locationInfo.setLongitude(dLng);
				helper.locationInfo.updateCoordinates();
				
				String sProvince = location.getProvince();
				String sCity = location.getCity();
				String sDistrict = location.getDistrict();
				String sStreet = location.getStreet();
				String sStreetNum = location.getStreetNumber();
				
				// A fix without an address has null texts, which count as empty.
				if (sProvince == null)
					sProvince = "";
				if (sCity == null)
					sCity = "";
				if (sDistrict == null)
					sDistrict = "";

				// when province and city are the same, the district stands in for the city
				if (sProvince.equals(sCity)){
					// The district, with a resource-given substring removed, becomes the city.
					// Otherwise a different resource-given substring is removed from the city
					// itself.
					sCity = sDistrict.replace(helper.context.getString(
							2131165299), "");
				}
				else{
					sCity = sCity.replace(helper.context.getString(
							2131165300), "");
				}
	
				if (sStreet == null)
					sStreet = "";
				
				if (sStreetNum == null)
					sStreetNum = "";
				
				// Marks the helper as having a location for the rest of this run.
				helper.located = true;
				
				// Only the address strings are written to preferences here; the new coordinates
				// are set in memory only.
				SharedPreferences.Editor editor = helper.mSharedPreferences.edit();
				editor.putBoolean("bHaveGetCity", true);
				
				editor.putString("sProvince", sProvince);
				editor.putString("sCity", sCity);
				editor.putString("sDistrict", sDistrict);
				editor.putString("sStreet", sStreet);
				editor.putString("sStreetNumber", sStreetNum);
				editor.commit();
				
				helper.locationInfo.setProvince(sProvince);
				helper.locationInfo.setCity(sCity);
				helper.locationInfo.setDistrict(sDistrict);
				helper.locationInfo.setStreet(sStreet);
				helper.locationInfo.setStreetNumber(sStreetNum);
				
				Map<String, String> map = new HashMap<String, String>();
				map.put(helper.context.getString(2131165473), "success " + locType);
				MobclickAgent.onEvent(helper.context, "locatestate", map);
			}else{
				Map<String, String> map = new HashMap<String, String>();
				map.put(helper.context.getString(2131165473), "failed " + locType);
				MobclickAgent.onEvent(helper.context, "locatestate", map);
			}
		}
	}
	
	@Override
	public final void onReceivePoi(BDLocation location){
		
	}
}
