/*
 * Handles the prompted check's JSON reply. It reads the optional fields and stores apkurl on the
 * updater. When the remote version is newer it builds pendingUpdate and reports it to the
 * listener; otherwise it reports no update.
 */
package com.caldenex.asklite.util;

import android.util.Log;

import com.caldenex.asklite.api.DownloadSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateInfoCallback implements DownloadSuccessListener{
	
	AutoUpdater updater;
	
	UpdateInfoCallback(AutoUpdater updater){
		this.updater = updater;
	}
	
	@Override
	public void onSuccess(Object result) {
		String text = (String)result;
		JSONObject data = null;
		try {
			data = new JSONObject(text);
			
			Log.d("AutoUpdate", text);
			String appName = "";
			
			if(data.has("appname"))
				appName = data.getString("appname");
			
			if(data.has("apkurl"))
				updater.apkUrl = data.getString("apkurl");
			
			String newAppVersionName = "";
			if(data.has("versionname"))
				newAppVersionName = data.getString("versionname");
			
			int newAppVersionCode = 0;
			if(data.has("versioncode"))
				newAppVersionCode = data.getInt("versioncode");
			
			String newVersionDescription = "";
			if(data.has("description"))
				newVersionDescription = data.getString("description");
			
			// Same test as the silent check. For example, installed 10 against remote 12 with an
			// apkurl over 4 characters is newer, while a missing versioncode is read as 0 and
			// never is.
			boolean newer = newAppVersionCode > updater.versionCode && updater.apkUrl.length() > 4;
			if(newer){
				// pendingUpdate is replaced only for a newer version; otherwise the previous
				// object stays.
				updater.pendingUpdate = new UpdateInfo();
				updater.pendingUpdate.setNewVersionName(newAppVersionName);
				updater.pendingUpdate.setCurrentVersionName(updater.versionName);
				updater.pendingUpdate.setDescription(newVersionDescription);
				// optString returns an empty string when size is missing, whereas the getString
				// calls above run only after a has check.
				updater.pendingUpdate.setSize(data.optString("size"));
			}
			
			// A version that is not newer is no update.
			if (updater.listener !=  null)
				if (newer)
					updater.listener.onUpdateAvailable(updater.pendingUpdate);
				else
					updater.listener.onNoUpdate();
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Unreadable update info: null tells the listener the check failed.
			if (updater.listener != null)
				updater.listener.onUpdateAvailable(null);
		}
	}

}
