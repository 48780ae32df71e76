/*
 * Click handler that finishes the activity held by its BackButtonBinder.
 */
package com.caldenex.asklite.util;

import android.view.View;

final class BackClickListener implements View.OnClickListener{

	BackButtonBinder binder;
	
	BackClickListener(BackButtonBinder binder){
			this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
			binder.activity.finish();
	}
}
