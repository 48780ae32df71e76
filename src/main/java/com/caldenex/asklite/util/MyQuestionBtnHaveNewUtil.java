/*
 * Broadcast receiver that swaps a badge view's background when a new-reply action arrives, and
 * shows a toast for every broadcast it receives.
 */
package com.caldenex.asklite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class MyQuestionBtnHaveNewUtil extends BroadcastReceiver{

	View badgeView;

	public MyQuestionBtnHaveNewUtil(View badgeView) {
		this.badgeView = badgeView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action is matched case-insensitively, and the background is set from a drawable
		// resource id.
		if(action.equalsIgnoreCase("com.caldenex.ask.havenew")){
			badgeView.setBackgroundResource(2130837564);
		}
		// This toast runs for every action, not only the matching one.
		Toast.makeText(context, "有新回复", Toast.LENGTH_LONG).show();
	}

}
