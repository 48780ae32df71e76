/*
 * Runs the app's extras screen. Each row's click goes through one onClick switch, which finishes
 * the screen, launches a companion app or offers to install it, starts an update check, or opens
 * the feedback, statement or guidance screens, logging analytics events along the way. An update
 * check shows a progress dialog and calls AutoUpdater. The result comes back through onNoUpdate or
 * onUpdateAvailable, and both close that dialog first. The activity is the checker's listener only
 * between onResume and onPause, and onResume also shows the update badge when the stored
 * "haveupdate" flag is true.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.util.AutoUpdateListener;
import com.caldenex.asklite.util.AutoUpdater;
import com.caldenex.asklite.util.TitleBar;
import com.caldenex.asklite.util.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

public class AdditionActivity extends Activity implements OnClickListener,AutoUpdateListener {

	AutoUpdater updateChecker;
	final int maxCount = 150;
	LinearLayout checkDrugLayout;
	LinearLayout checkAskLayout ;
	private ProgressDialog progressDialog;
	private TextView updateBadge;

	/**
	 * Sends one "Addition" analytics event whose single map entry pairs the source key from
	 * resources with the row title, so every row shares one event id and differs only in that
	 * value.
	 */
	private void logEvent(String title) {
        Map<String, String> dic = new HashMap<String, String>();
        String key = getString(R.string.asolute_UMENG_KEY_SOURCE);
        dic.put(key, title);
        MobclickAgent.onEvent(this, "Addition", dic);
    }
	/**
	 * Nulling the field after dismissing makes a second callback, or a call when no check is
	 * running, do nothing.
	 */
	private void dismissProgress(){
		if(progressDialog!= null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public void onNoUpdate() {
		dismissProgress();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(R.string.asolute_share_no_version)
				.setPositiveButton(R.string.asolute_btn_title_ok, null).show();
	}

	@Override
	public void onUpdateAvailable(UpdateInfo info) {
		dismissProgress();
		// A null info is treated as a failed lookup, so only an error message is shown instead of
		// the upgrade dialog.
		if (info == null) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setMessage(R.string.asolute_err_get_new_version)
					.setPositiveButton(R.string.asolute_btn_title_ok, null).show();
		} else {

			LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each label is built by appending an UpdateInfo value to a prefix string from
			// resources, for example the new-version prefix followed by getVersionName().
			View layout = inflater.inflate(R.layout.dialog_upgrade_layout,
			  (ViewGroup) findViewById(R.id.favContent));

			((TextView)layout.findViewById(R.id.newVersionLabel)).setText(getString(R.string.asolute_upgrade_new_version)+info.getVersionName());
			((TextView)layout.findViewById(R.id.newBuildLabel)).setText(getString(R.string.asolute_upgrade_new_build)+info.getCurrentVersionName());
			((TextView)layout.findViewById(R.id.newVersionDescription)).setText(info.getDescription());
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.asolute_upgrade_have_new_version);
			builder.setView(layout);
			// Only the confirm button has a handler; cancel just closes the dialog.
			builder.setPositiveButton(R.string.asolute_upgrade_ok, new AdditionDialogClickListener(this));
			builder.setNegativeButton(R.string.asolute_upgrade_cancle, null);
			builder.show();
		}

	}
	@Override
	public void onClick(View v) {
		// Reused across cases; in the Ask case it holds the launch intent of the fallback package.
		Intent intent;
		switch (v.getId()) {
		case R.id.goBackBtn:
			finish();
			break;
		case R.id.checkAskLayout:
			MobclickAgent.onEvent(AdditionActivity.this, "checkAsk");
			PackageManager packageManager = MyApplication.getAppContext()
					.getPackageManager();
			// The first package is preferred, and the second is started only when the first has no
			// launch intent. When neither resolves, a dialog offers a download through
			// OpenLinkListener.
			Intent askIntent = packageManager
					.getLaunchIntentForPackage("com.caldenex.ask");
			intent = packageManager
					.getLaunchIntentForPackage("com.caldenex.xywy");

			if (askIntent != null) {
				startActivity(askIntent);
			} else if (intent != null) {
				startActivity(intent);
			} else {
				// In this dialog the download action sits on the negative button and plain
				// dismissal on the positive one.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.asolute_dis_title1))
						.setMessage(getString(R.string.asolute_dis_went_install))
						.setNegativeButton(
								getString(R.string.asolute_download_now),
								new OpenLinkListener(AdditionActivity.this))
						.setPositiveButton(
								getString(R.string.asolute_cancel), null).show();

			}
			break;
		case R.id.checkDrugLayout:

			MobclickAgent.onEvent(AdditionActivity.this, "checkDrug");
			PackageManager packageManagerDrug = MyApplication.getInstance()
					.getPackageManager();
			intent = packageManagerDrug
					.getLaunchIntentForPackage("com.caldenex.drug");
			// Same install check as the Ask case, for a single package, with
			// AdditionUriClickListener handling the download choice.
			if (intent != null) {
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.asolute_dis_title1))
						.setMessage(getString(R.string.asolute_dis_went_install_drug))
						.setNegativeButton(
								getString(R.string.asolute_download_now),
								new AdditionUriClickListener(
										AdditionActivity.this)).setPositiveButton(
								getString(R.string.asolute_cancel), null).show();

			}

			break;
		case R.id.checkUpdateLayout:
			logEvent(getString(R.string.asolute_share_update));
			// The dialog is indeterminate and cancelable, and it is kept in a field so the update
			// callbacks can close it through dismissProgress.
			progressDialog = ProgressDialog.show(this, "", getString(R.string.asolute_upgrade_progress), true, true);
			updateChecker.checkUpdateAndPrompt();
			break;
		case R.id.FeedbackLayout:
			logEvent(getString(R.string.asolute_share_feedback));
			intent = new Intent();
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);


			break;
		case R.id.clientAgreeLayout:
			logEvent(getString(R.string.asolute_share_statement));
			intent = new Intent();
			intent.setClass(this, StatementActivity.class);
			startActivity(intent);
			break;
		case R.id.aboutUsLayout:
			logEvent(getString(R.string.asolute_share_aboutus));
			intent = new Intent();
			intent.setClass(this, Guidance.class);
			intent.putExtra("first", false);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_addition);

		TitleBar titleBar = new TitleBar(this, R.string.asolute_title_activity_addition);
		Button button = (Button) findViewById(R.id.goBackBtn);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.goNextBtn);
		// The title bar's next button is hidden with INVISIBLE rather than GONE, so it still takes
		// up its space.
		button.setVisibility(Button.INVISIBLE);
		
		MyApplication.getInstance().addActivity(this);
		updateBadge = (TextView)findViewById(R.id.updateBadge);
		// These rows are null-checked, so the layout may leave them out. The two app rows below
		// are cast and wired without checks, so they must exist in activity_addition.
		View item = findViewById(R.id.FeedbackLayout);
		if(item!= null)
			item.setOnClickListener(this);
		item = findViewById(R.id.aboutUsLayout);
		if(item!= null)
			item.setOnClickListener(this);
		item = findViewById(R.id.checkUpdateLayout);
		if(item!= null)
			item.setOnClickListener(this);
		item = findViewById(R.id.clientAgreeLayout);
		if(item!= null)
			item.setOnClickListener(this);


		checkDrugLayout = (LinearLayout) findViewById(R.id.checkDrugLayout);
		checkDrugLayout.setOnClickListener(this);
		checkAskLayout = (LinearLayout) findViewById(R.id.checkAskLayout);
		checkAskLayout.setOnClickListener(this);

		updateChecker = new AutoUpdater(this, true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Detaching on pause pairs with setListener(this) in onResume, so check results are not
		// delivered to a paused activity through this listener.
		updateChecker.setListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		updateChecker.setListener(this);
		// The badge is only ever made visible here; a false flag leaves the visibility the layout
		// gave it.
		SharedPreferences settings= getSharedPreferences("ASKLITE", Context.MODE_PRIVATE);
		boolean haveUpdate = settings.getBoolean("haveupdate", false);
		if(haveUpdate &&updateBadge!= null){
			updateBadge.setVisibility(View.VISIBLE);
		}
	}
	
}
