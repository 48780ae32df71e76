/*
 * Screen for complaining about a reply. It reads the ids from the intent and keeps selectedReason
 * in step with the checked radio button. It also watches the typed-reason input, and
 * ComplaintSubmitListener handles the submit.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldenex.asklite.R;
import com.caldenex.asklite.util.BackButtonBinder;
import com.caldenex.asklite.util.TitleBar;

/**
 * 投诉页: a complaint about a doctor's reply, with a fixed reason or one the user types.
 */
public class ComplaintsActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	Button submitButton;
	long questionId;
	long doctorId;
	long answerId;
	CompoundButton customReasonCheck;
	EditText reasonInput;
	String selectedReason;
	View progressView;
	TextView countView;
	int maxLength = 200;
	int selectionStart;
	int selectionEnd;
	CharSequence textBefore;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints);
		new TitleBar(this, R.string.dialog_complaints_container);
		new BackButtonBinder(this);

		Bundle extras = getIntent().getExtras();
		// The reply id becomes answerId and the replier's id becomes doctorId; an absent extra
		// reads as 0.
		questionId = extras.getLong("questionID");
		answerId = extras.getLong("replyID");
		doctorId = extras.getLong("replyUserID");

		RadioGroup reasonGroup = (RadioGroup) findViewById(R.id.complaint_reasons);
		// Called directly before the listener is set, so selectedReason already holds the default
		// choice. The layout must have one button checked, because the id -1 finds no view.
		onCheckedChanged(reasonGroup, reasonGroup.getCheckedRadioButtonId());
		reasonGroup.setOnCheckedChangeListener(this);
		customReasonCheck = (CompoundButton) findViewById(R.id.complaint_reason_custom);
		progressView = findViewById(R.id.complaint_progress);
		countView = (TextView) findViewById(R.id.complaint_word_count);
		reasonInput = (EditText) findViewById(R.id.complaint_reason_input);
		reasonInput.addTextChangedListener(new ComplaintTextWatcher(this));
		submitButton = (Button) findViewById(R.id.complaint_submit);
		submitButton.setOnClickListener(new ComplaintSubmitListener(this));
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The reason sent is the button's label text, not its id.
		selectedReason = ((RadioButton) findViewById(checkedId)).getText().toString();
	}
}
