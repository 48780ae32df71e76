package com.caldenex.asklite.util;

import android.app.Activity;
import android.widget.TextView;

public final class TitleBar{

	public TitleBar(Activity activity, int titleRes){
		TextView title = (TextView) activity.findViewById(com.caldenex.asklite.R.id.text_topbar_title);
		if(title != null)
			title.setText(titleRes);
	}
}
