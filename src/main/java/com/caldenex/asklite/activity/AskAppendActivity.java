/*
 * Screen for adding a follow-up to a reply. onCreate reads the question, reply and replier ids
 * from the intent, builds a one-button camera dialog, and wires up the submit button, the photo
 * button and the text listener. Each photo the camera returns with RESULT_OK adds its path to
 * mImagePaths. Submit disables its button and starts AppendSubmitTask. The resumed flag is true
 * only between onResume and onPause.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.util.BackButtonBinder;
import com.caldenex.asklite.util.TitleBar;

import java.io.File;
import java.util.ArrayList;

/**
 * 追问页: a follow-up to a doctor's reply, with photos from the camera.
 */
public class AskAppendActivity extends Activity implements OnClickListener {
	AlertDialog photoPickerDialog;
	File imageDir;
	File mPhotoFile;
	long mQuestionId;
	long mReplyId;
	long mReplyUserId;
	EditText contentEdit;
	ArrayList mImagePaths = new ArrayList();
	View progressBar;
	Button submitButton;
	boolean resumed = false;
	TextView wordCountText;
	int maxLength = 200;
	int mSelectionStart;
	int mSelectionEnd;
	CharSequence textBefore;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_append);
		new TitleBar(this, R.string.askMoreMobEvent);
		new BackButtonBinder(this);

		// The activity must be started with extras; an absent id reads as 0, since Bundle.getLong
		// defaults to 0.
		Bundle extras = getIntent().getExtras();
		mQuestionId = extras.getLong("questionID");
		mReplyId = extras.getLong("replyID");
		mReplyUserId = extras.getLong("replyUserID");

		imageDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.asolute_cache_directory_name));
		Button cameraButton = new Button(this);
		cameraButton.setText(R.string.append_camera);
		cameraButton.setOnClickListener(new AppendCameraClickListener(this));
		photoPickerDialog = new AlertDialog.Builder(this).setView(cameraButton).create();

		progressBar = findViewById(R.id.append_progress);
		wordCountText = (TextView) findViewById(R.id.append_word_count);
		submitButton = (Button) findViewById(R.id.append_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.append_photo).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.append_content);
		contentEdit.addTextChangedListener(new AppendTextWatcher(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.append_photo:
			photoPickerDialog.show();
			break;
		case R.id.append_submit:
			// Disabling the button first keeps a second tap from starting a second
			// AppendSubmitTask while one is running.
			submitButton.setEnabled(false);
			new AppendSubmitTask(this, (byte) 0).execute(new String[] { "" });
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 1010 is the camera result, and mPhotoFile must already name the file the camera
		// wrote, or getAbsolutePath throws. A cancelled capture adds nothing.
		if (requestCode == 1010 && resultCode == RESULT_OK)
			mImagePaths.add(mPhotoFile.getAbsolutePath());
	}

	public void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this);
	}
}
