/*
 * Checks a remote JSON descriptor for a newer app version, downloads the package and opens the
 * installer. checkForUpdate runs silently and only records a "haveupdate" flag through
 * UpdateCheckCallback. checkUpdateAndPrompt reports to the listener through UpdateInfoCallback or
 * UpdateFallbackCallback. Both callbacks set apkUrl, which downloadUpdate reads, so a check must
 * finish before a download. This object is also the download listener, driving the progress dialog
 * and launching the installer when the file arrives.
 */
package com.caldenex.asklite.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.caldenex.asklite.api.DownloadErrorListener;
import com.caldenex.asklite.api.DownloadManager;
import com.caldenex.asklite.api.DownloadProgressListener;
import com.caldenex.asklite.api.DownloadSuccessListener;
import com.caldenex.asklite.app.MyApplication;

import java.io.File;
import java.io.IOException;

public final class AutoUpdater implements DownloadSuccessListener,
DownloadErrorListener,DownloadProgressListener{

	public Context context = null;
	public int versionCode = 0;
	public String versionName = "";
	private String note = "";
	private String updateUrl = "";
	String apkUrl = "";
	boolean isUpdateAvailable = false;
	AutoUpdateListener listener;
	private ProgressDialog progressDialog;
	UpdateInfo pendingUpdate;
	SharedPreferences preferences;
	
	/**
	 * If the package lookup fails, versionCode stays 0 and versionName stays empty. In that case
	 * any remote versioncode above 0 counts as newer.
	 */
	public AutoUpdater(Context context,boolean isUpdateAvailable) {
		this.context = context;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			this.versionCode = packageInfo.versionCode;
			this.versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The descriptor address is read from a string resource.
		updateUrl = MyApplication.getAppContext().getString(2131165531);
		
		this.isUpdateAvailable = isUpdateAvailable;
		
		preferences = context.getSharedPreferences("ASKLITE",Context.MODE_PRIVATE);
	}
	
	public final void checkForUpdate(){
		
		// Skips the request when an earlier check already stored haveupdate as true. In this code
		// the flag returns to false only in onSuccess, after a download.
		if(!preferences.getBoolean("haveupdate", false)){
			// Without a network nothing happens and no callback fires.
			if(NetworkUtil.isNetworkAvailable()){
				DownloadManager dm_checkUpdate = new DownloadManager();
				dm_checkUpdate.setSuccessListener(new UpdateCheckCallback(this));
				dm_checkUpdate.setErrorListener(new UpdateErrorLogger(this));
				dm_checkUpdate.download(updateUrl);
			}
		}
	}
	
	public final void checkUpdateAndPrompt() {
		
		// Without a network the listener is told there is no update at once, so it still gets an
		// answer.
		if(!NetworkUtil.isNetworkAvailable()){
			if (listener != null)
				listener.onNoUpdate();
			return;
		}
		
		DownloadManager dm_updateInfo = new DownloadManager();
		dm_updateInfo.setSuccessListener(new UpdateInfoCallback(this));
		dm_updateInfo.setErrorListener(new UpdateFallbackCallback(this));
		dm_updateInfo.download(updateUrl);
	}

	public final void setListener(AutoUpdateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Downloads from the apkUrl left by the last check callback.
	 */
	public final void downloadUpdate() {
			String fileUrl = apkUrl;
			
			DownloadManager dm_download = new DownloadManager();
			dm_download.setSuccessListener(this);
			dm_download.setProgressListener(this);
			dm_download.setErrorListener(this);
			// The dialog can be cancelled, which hides it while the download goes on. Its range of
			// 0 to 100 matches the percentages passed to onProgress.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("下载更新中...(点返回可在后台下载)");
	    	progressDialog.setCancelable(true);
	    	progressDialog.setMax(100);
	    	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    	progressDialog.show();
			try {
				// createTempFile creates a new, uniquely named file with prefix "ask" and suffix
				// "apk" in the default temp directory. Its absolute path is passed as the download
				// target.
				File tempFile = File.createTempFile("ask", "apk");
				String tmpFilePath = tempFile.getAbsoluteFile().toString();
				Log.d("AutoUpdate", tmpFilePath);
				dm_download.downloadToFile(fileUrl, tmpFilePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onProgress(int progress) {
		Log.d("AutoUpdate", "download: " + progress);
		if (progressDialog != null)
			progressDialog.setProgress(progress);
	}

	@Override
	public void onError() {
		Log.d("AutoUpdate", "download error!");
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	@Override
	public void onSuccess(Object result) {
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		
		// Clearing haveupdate lets the next checkForUpdate query the server again.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("haveupdate", false);
		editor.commit();
		
		String fileName = (String)result;
		Intent intent  = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		context.startActivity(intent);
		
		editor = preferences.edit();
		editor.putBoolean("haveupdate", false);
		editor.commit();
	}
}
