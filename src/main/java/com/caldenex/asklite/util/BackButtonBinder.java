/*
 * Wires the top bar's back image in an activity so that a click finishes that activity. Layouts
 * without that view are left alone.
 */
package com.caldenex.asklite.util;

import android.app.Activity;
import android.view.View;

import com.caldenex.asklite.R;

public final class BackButtonBinder{
	
	Activity activity = null;
	
	public BackButtonBinder(Activity activity){
			this.activity = activity;
			
			// findViewById returns null when the layout has no such view, hence the check.
			View backButton = activity.findViewById(R.id.image_topbar_back);
			if(backButton != null)
				backButton.setOnClickListener(new BackClickListener(this));
	}
}
