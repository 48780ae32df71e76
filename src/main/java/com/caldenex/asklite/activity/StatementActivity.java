/*
 * Shows the disclaimer layout under a title bar with a working back button; it keeps no other
 * state.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.os.Bundle;

import com.caldenex.asklite.R;
import com.caldenex.asklite.util.BackButtonBinder;
import com.caldenex.asklite.util.TitleBar;

/**
 * 免责声明页
 */
public class StatementActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statement);
		new TitleBar(this, R.string.asolute_share_statement);
		new BackButtonBinder(this);
	}
}
