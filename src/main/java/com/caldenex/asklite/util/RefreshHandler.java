package com.caldenex.asklite.util;

import android.os.Handler;

/**
 * The main-thread handler RefreshNewAnswer keeps; the refresh itself runs in RefreshTask.
 */
final class RefreshHandler extends Handler {
	RefreshHandler(RefreshNewAnswer refreshnewanswer) {
		super();
		receiver = refreshnewanswer;
	}

	final RefreshNewAnswer receiver;
}
