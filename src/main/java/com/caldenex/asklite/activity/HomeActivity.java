/*
 * Home screen with three entry buttons: ask a question (only when the network is up), the addition
 * screen, and the user's own questions. Each button logs an analytics event when it navigates.
 * onResume and onPause send local broadcasts that start and stop a background refresh, so the
 * refresh runs only while this screen is in front. A receiver registered in onCreate for the
 * havenew broadcast updates the my-questions button and is removed in onDestroy. Every Back press
 * goes to BackHandler.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.util.BackHandler;
import com.caldenex.asklite.util.MyQuestionBtnHaveNewUtil;
import com.caldenex.asklite.util.NetworkUtil;

/**
 * 应用程序Home页面
 * 
 */
public class HomeActivity extends Activity implements OnClickListener {
	private View headerView;
	private BackHandler exitHelper;
	private MyQuestionBtnHaveNewUtil haveNewReceiver;

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.caldenex.ask.stoprefresh"));
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// New answers are looked for in the background while this screen shows.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.caldenex.ask.beginrefresh"));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_ask_btn: {
			// Offline: a centered toast replaces navigation, and no event is logged.
			if (!NetworkUtil.isNetworkAvailable()) {
				Toast toast = Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				MobclickAgent.onEvent(this, "homeAskQuesetion");
				Intent intent = new Intent();
				intent.setClass(this, AskQuestionActivity.class);
				startActivity(intent);
			}
		}
			break;
		case R.id.home_addition_btn:
			Intent intent = new Intent();
			intent.setClass(this, AdditionActivity.class);
			MobclickAgent.onEvent(this, "homeAddition");
			startActivity(intent);
			break;
		case R.id.home_fergive_btn:
			Intent myQuestionIntent = new Intent();
			myQuestionIntent.setClass(this, MyQuestionActivity.class);
			MobclickAgent.onEvent(this, "myQuestionClick");
			startActivity(myQuestionIntent);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.home);

		MyApplication.getInstance().addActivity(HomeActivity.this);
		MobclickAgent.onError(this);

		if (this.headerView != null) {
			this.headerView.setOnClickListener(this);
		}
		View v = findViewById(R.id.home_addition_btn);
		if (v != null) {
			v.setOnClickListener(this);
		}
		// Created in onCreate because onKeyDown calls it without a null check.
		this.exitHelper = new BackHandler(this);

		Button myQuestionButton = (Button) findViewById(R.id.home_fergive_btn);
		if (myQuestionButton != null) {
			myQuestionButton.setOnClickListener(this);
		}
		// The receiver is given the button, which is null if the layout lacks it. Registration
		// lasts until onDestroy, so broadcasts still arrive while the screen is paused.
		haveNewReceiver = new MyQuestionBtnHaveNewUtil(myQuestionButton);
		LocalBroadcastManager.getInstance(this).registerReceiver(haveNewReceiver,
				new IntentFilter("com.caldenex.ask.havenew"));

		Button askQuestion = (Button) findViewById(R.id.home_ask_btn);
		if (askQuestion != null) {
			askQuestion.setOnClickListener(this);
		}
	}

	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(haveNewReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never reaches the default handler here, so whether the app exits is left to
			// BackHandler.
			exitHelper.handleBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
