/*
 * Handles the silent update check's reply. It parses the JSON, stores apkurl on the updater, and
 * records in preferences whether a newer version exists.
 */
package com.caldenex.asklite.util;

import android.content.SharedPreferences;

import com.caldenex.asklite.api.DownloadSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckCallback implements DownloadSuccessListener{
	AutoUpdater updater;
	
	UpdateCheckCallback(AutoUpdater updater){
		this.updater = updater;
	}

	@Override
	public void onSuccess(Object result) {
			String text = (String)result;
			JSONObject data = null;
			try {
				data = new JSONObject(text);
				
				if(data.has("apkurl"))
					updater.apkUrl = data.getString("apkurl");
				
				int newVersionCode = 0;
				if(data.has("versioncode"))
					newVersionCode = data.getInt("versioncode");
				
				// Requires a higher versioncode and an apkurl longer than 4 characters; a missing
				// versioncode counts as 0. For example, installed 10 and remote 11 with a full URL
				// sets haveupdate to true, while remote 10 sets it to false.
				if(newVersionCode > updater.versionCode && updater.apkUrl.length() > 4){
					SharedPreferences.Editor editor = updater.preferences.edit();
					editor.putBoolean("haveupdate", true);
					editor.commit();
				}else{
					SharedPreferences.Editor editor = updater.preferences.edit();
					editor.putBoolean("haveupdate", false);
					editor.commit();
				}
				
			}catch (JSONException e){
				e.printStackTrace();
			}
	}
}
