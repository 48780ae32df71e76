/*
 * Keeps the signed-in user's name, password, id, login state and login preferences in static
 * fields backed by a private preferences file. loadSession reads them once per process and derives
 * the login state from the autoLogin flag. saveSession writes all five stored values back.
 * setUserId and setLoginState change memory only, so saveSession must be called to persist a new
 * id.
 */
package com.caldenex.asklite.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldenex.asklite.app.MyApplication;

public final class SessionStore {

	public static long STATE_LOGGED_OUT = 0;
	public static long STATE_LOGGING_OUT = 1;
	public static long STATE_LOGGED_IN = 2;
	
	/**
	 * Holds 0, 1 or 2, matching the STATE_ constants that isLoggedIn and isLoggingOut compare
	 * against.
	 */
	private static long loginState = 0;
	
	private static String userName = "";
	private static String userPassword = "";
	private static long userId = 0;
	
	private static boolean savePassword = false;
	private static boolean autoLogin = false;
	
	private static boolean sessionLoaded = false;
	
	/**
	 * Created during class initialisation, so the application context must already exist when any
	 * member of this class is first used.
	 */
	private static SharedPreferences preferences = MyApplication.getAppContext().
			getSharedPreferences("xywyClient_asklite", Context.MODE_PRIVATE);
			
	public static void loadSession(){
		
		// Stops a second call from overwriting in-memory values with the stored ones.
		if(sessionLoaded)
			return;
			
		 userId = preferences.getLong("userID", 0);
		 userName = preferences.getString("userName", "");
		 
		 autoLogin = preferences.getBoolean("autoLogin", false);
		 savePassword = preferences.getBoolean("savePassword", false);
		 
		 Log.d("aaaaaaaaa", ""+autoLogin);
		 // With autoLogin, the stored password is read and the user counts as logged in. Otherwise
		 // the password is read only when savePassword is set, and the state becomes logged out.
		 if(autoLogin){
			 userPassword = preferences.getString("userPassWord", "");
			 setLoginState(STATE_LOGGED_IN);
		 }else{
			 if (savePassword) {
				userPassword = preferences.getString("userPassWord", "");
			 }
			setLoginState(STATE_LOGGED_OUT);
		 }
		 
		 sessionLoaded = true;
	}
	
	public static void setUserId(long userId) {
		SessionStore.userId = userId;
	}

	public static long getUserId() {
		return userId;
	}

	public static void setLoginState(long loginState) {
		SessionStore.loginState = loginState;
	}

	public static boolean isLoggedIn(){
		return loginState == STATE_LOGGED_IN;
	}
	
	public static boolean isLoggingOut(){
		return loginState == STATE_LOGGING_OUT;
	}
	public static String getUserName() {
		return userName;
	}

	public static String getUserPassword() {
		return userPassword;
	}

	public static boolean isAutoLogin() {
		return autoLogin;
	}
	
	public static void saveSession() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userName", userName);
		editor.putString("userPassWord", userPassword);
		editor.putLong("userID", userId);	
		editor.putBoolean("savePassword", savePassword);
		editor.putBoolean("autoLogin", autoLogin);
		// commit writes synchronously, so the values are on disk when this returns.
		editor.commit();
	}
}
