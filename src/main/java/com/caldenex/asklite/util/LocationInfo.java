package com.caldenex.asklite.util;

import android.content.SharedPreferences;

/**
 * The last known location. updateCoordinates stores the coordinates where LocationHelper.start
 * reads them back.
 */
public final class LocationInfo {
	private final LocationHelper helper;
	private double latitude;
	private double longitude;
	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";
	private String streetNumber = "";

	LocationInfo(LocationHelper helper){
		this.helper = helper;
	}

	public final void updateCoordinates(){
		SharedPreferences.Editor editor = helper.mSharedPreferences.edit();
		editor.putBoolean("bHaveGetLocation", true);
		editor.putInt("dLat", (int) latitude);
		editor.putInt("dLng", (int) longitude);
		editor.commit();
	}

	public final double getLatitude() {
		return latitude;
	}
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public final double getLongitude() {
		return longitude;
	}
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public final String getProvince() {
		return province;
	}
	public final void setProvince(String province) {
		this.province = province;
	}
	public final String getCity() {
		return city;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getDistrict() {
		return district;
	}
	public final void setDistrict(String district) {
		this.district = district;
	}
	public final String getStreet() {
		return street;
	}
	public final void setStreet(String street) {
		this.street = street;
	}
	public final String getStreetNumber() {
		return streetNumber;
	}
	public final void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}
}
