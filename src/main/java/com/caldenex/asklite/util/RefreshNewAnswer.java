/*
 * Broadcast receiver that starts or stops a repeating timer on begin-refresh and stop-refresh
 * actions. The timer runs a RefreshTask every 15 seconds, starting immediately. A RefreshHandler
 * is created in the constructor.
 */
package com.caldenex.asklite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import java.util.Timer;

public class RefreshNewAnswer extends BroadcastReceiver{

	Timer refreshTimer = null;
	public RefreshNewAnswer() {
		refreshHandler =new  RefreshHandler(this);
	}
	
	Handler refreshHandler = null;
	public final void stopRefresh() {
		// cancel stops future runs and purge drops them from the queue. Setting the field to null
		// lets a later begin create a fresh timer.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equalsIgnoreCase("com.caldenex.ask.beginrefresh")){
			// A second begin while the timer exists is ignored, so at most one timer runs.
			if(refreshTimer == null){
				refreshTimer = new Timer();
				refreshTimer.scheduleAtFixedRate(new RefreshTask(this), 0, 15000L);
			}
		}else if(action.equalsIgnoreCase("com.caldenex.ask.stoprefresh")){
			stopRefresh();
		}
		Toast.makeText(context, "动态:"+action, Toast.LENGTH_LONG).show();
	}
}
