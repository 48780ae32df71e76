/*
 * Hides the "me" item in an activity's top bar when constructed, if the layout has one. INVISIBLE
 * keeps the space it takes in the layout.
 */
package com.caldenex.asklite.util;

import android.app.Activity;
import android.view.View;

import com.caldenex.asklite.R;

public final class ViewHider{

	Activity activity = null;
	
	public ViewHider(Activity activity){
		this.activity = activity;
		View me = activity.findViewById(R.id.relative_topbar_me);
		if(me != null)
			me.setVisibility(View.INVISIBLE);
	}
}
