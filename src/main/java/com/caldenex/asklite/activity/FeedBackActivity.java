/*
 * Feedback screen. onCreate inflates the layout, sets the title and back button, and turns the
 * title bar's right button into a submit button. It also attaches a text watcher to the content
 * input, whose remaining-count view is wordCountView. The static submitFeedback starts
 * FeedBackSubmitTask only when the content field holds text. onResume and onPause keep resumed in
 * step with whether the screen is in the foreground.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.util.BackButtonBinder;
import com.caldenex.asklite.util.TitleBar;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends Activity implements OnClickListener {
	EditText contentInput;
	EditText contactInput;

	int maxLength = 500;
	AlertDialog dialog;
	boolean resumed = false;
	TextView wordCountView;
	/**
	 * Package-private, like the other fields, so the watcher, listener and task classes in this
	 * package can read and write them.
	 */
	CharSequence textBefore;
	int selectionStart;
	int selectionEnd;
	TelephonyManager telephonyManager = null;

	// 内容不为空时提交反馈
	static boolean submitFeedback(FeedBackActivity activity) {
		if (activity.contentInput != null && activity.contentInput.getText().toString().length() > 0) {
			new FeedBackSubmitTask(activity, (byte) 0).execute(new String[] { "" });
		}
		// Returns true whether or not a task was started, so the caller cannot tell an empty
		// submit apart.
		return true;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// 设置标题
		new TitleBar(this, R.string.suggestion);

		new BackButtonBinder(this);
		Button submitButton = (Button) findViewById(R.id.right_btn);
		submitButton.setText(R.string.submit);
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));

		contentInput = (EditText) findViewById(R.id.content_text);
		contactInput = (EditText) findViewById(R.id.contact_text);
		contentInput.setHint(R.string.suggestion_hint);
		contactInput.setHint(R.string.contact_hint);
		// 设置显示还可输入的字数
		wordCountView = (TextView) findViewById(R.id.tv_word_number);
		// Added only after wordCountView is looked up, so no text change can reach the watcher
		// before the count view exists.
		contentInput.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	public void onPause() {
		super.onPause();
		resumed = false;
		// 友盟统计
		MobclickAgent.onPause(this);

	}
	public void onResume() {
		super.onResume();
		resumed = true;
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	/**
	 * Clicks go to the listener objects set in onCreate; this method does nothing.
	 */
	public void onClick(View view) {
	}
}
