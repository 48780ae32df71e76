package com.caldenex.asklite.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.caldenex.asklite.app.MyApplication;

/**
 * The main-thread handler RefreshNewAnswer keeps: RefreshTask's message that a question has a new
 * answer goes out as the "havenew" broadcast.
 */
final class RefreshHandler extends Handler {
	RefreshHandler(RefreshNewAnswer refreshnewanswer) {
		super();
		receiver = refreshnewanswer;
	}

	public final void handleMessage(Message msg) {
		LocalBroadcastManager.getInstance(MyApplication.getAppContext())
				.sendBroadcast(new Intent("com.caldenex.ask.havenew"));
	}

	final RefreshNewAnswer receiver;
}
