/*
 * Collects a question and its details, then sends it. onCreate binds the fields, fills the age
 * list with 1 to 100, restores the check box from the ask_question preferences, and posts
 * HideHintRunnable on the hint five seconds later. The age and subject fields open dialogs whose
 * listeners are given this activity. The photo button opens a camera dialog, and each capture
 * arrives in onActivityResult. submit checks the text and copies the current location into the
 * fields. It then starts AutoRegisterTask when no user id is stored, or SubmitQuestionTask
 * otherwise.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.session.SessionStore;
import com.caldenex.asklite.util.LocationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提问页: the question, up to three photos from the camera, sex, age, department and subject,
 * phone. Submit registers first when there is no user id, then sends the question.
 */
public class AskQuestionActivity extends Activity implements OnClickListener {
	EditText questionInput;
	EditText phoneInput;
	RadioButton maleRadio;
	TextView ageTextView;
	View ageInput;
	TextView departmentInput;
	TextView subjectTextView;
	TextView hintTextView;
	LinearLayout photoLayout;
	View photoButton;

	/**
	 * The age choices; the chosen one is savedAge, the value the submit sends.
	 */
	List optionList = new ArrayList();
	String savedAge = "";
	int departmentIndex;
	int subjectIndex;
	/**
	 * Set by SubmitQuestionTask from the sex: 0 male, 1 female.
	 */
	int sex;
	/**
	 * The photos taken, LitemyImage1..3.jpg in imageDir, in the order taken.
	 */
	ArrayList photoPaths = new ArrayList();
	AlertDialog photoPickerDialog;
	File imageDir;
	File cameraFile;

	String prefsName = "ask_question";
	/**
	 * Static, so the value outlives a single instance of the screen; onCreate reloads it from
	 * preferences each time.
	 */
	static boolean hasAskedBefore = false;
	AlertDialog dialog;
	CharSequence textBefore;
	ProgressDialog progressDialog;
	boolean resumed = false;

	// The location LocationHelper holds when the question is sent.
	double longitude;
	double latitude;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;

	/**
	 * Called once the question is sent, before the screen closes: its photos are deleted.
	 */
	static void deletePhotos(AskQuestionActivity activity) {
		for (int i = 0; i < activity.photoPaths.size(); i++)
			new File((String) activity.photoPaths.get(i)).delete();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_question);

		questionInput = (EditText) findViewById(R.id.askQuestionInput);
		questionInput.addTextChangedListener(new AskTextWatcher(this));
		phoneInput = (EditText) findViewById(R.id.askPhoneInput);
		maleRadio = (RadioButton) findViewById(R.id.askMaleRadio);
		ageTextView = (TextView) findViewById(R.id.askAgeText);
		ageInput = findViewById(R.id.askAgeLayout);
		ageInput.setOnClickListener(this);
		departmentInput = (TextView) findViewById(R.id.askSubjectText);
		departmentInput.setOnClickListener(this);
		subjectTextView = (TextView) findViewById(R.id.askSubjectLabel);
		subjectTextView.setOnClickListener(this);
		photoLayout = (LinearLayout) findViewById(R.id.askPhotoLayout);
		photoButton = findViewById(R.id.askPhotoBtn);
		photoButton.setOnClickListener(this);
		findViewById(R.id.askSubmitBtn).setOnClickListener(this);

		// A fixed directory that each captured photo is renamed into.
		imageDir = new File(Environment.getExternalStorageDirectory(), "AskLite/LitemyImage");
		// The age choices are the strings "1" to "100", so item i of the dialog is age i+1.
		for (int i = 1; i <= 100; i++)
			optionList.add(String.valueOf(i));

		Button cameraButton = new Button(this);
		cameraButton.setText(R.string.ask_camera);
		cameraButton.setOnClickListener(new AskCameraClickListener(this));
		photoPickerDialog = new AlertDialog.Builder(this).setView(cameraButton).create();

		// The check box keeps its last state.
		hasAskedBefore = getSharedPreferences(prefsName, MODE_PRIVATE).getInt("checkbox", 0) == 1;
		CheckBox checkBox = (CheckBox) findViewById(R.id.askCheckbox);
		checkBox.setChecked(hasAskedBefore);
		checkBox.setOnCheckedChangeListener(new AskCheckboxListener(this));

		hintTextView = (TextView) findViewById(R.id.askHintText);
		// Posted on the hint view, so it runs on the main thread 5000 ms after creation.
		hintTextView.postDelayed(new HideHintRunnable(this), 5000);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.askAgeLayout:
			// Both age views are disabled while the dialog is open, so a second tap cannot open
			// another. They stay disabled until the dialog's dismiss or cancel listener runs.
			ageTextView.setEnabled(false);
			ageInput.setEnabled(false);
			AlertDialog ageDialog = new AlertDialog.Builder(this)
					.setItems((String[]) optionList.toArray(new String[0]), new AgeSelectClickListener(this)).create();
			ageDialog.setOnDismissListener(new AgeDialogDismissListener(this));
			ageDialog.setOnCancelListener(new AgeDialogCancelListener(this));
			ageDialog.show();
			break;
		case R.id.askSubjectText:
		case R.id.askSubjectLabel:
			// The department and subject views are disabled the same way.
			// SubjectSelectDismissListener receives the dialog itself, whose selection fields it
			// can read when the dialog closes.
			departmentInput.setEnabled(false);
			subjectTextView.setEnabled(false);
			DialogSubjectSelect subjectDialog = new DialogSubjectSelect(this);
			subjectDialog.setOnDismissListener(new SubjectSelectDismissListener(this, subjectDialog));
			subjectDialog.setOnCancelListener(new SubjectSelectCancelListener(this));
			subjectDialog.show();
			break;
		case R.id.askPhotoBtn:
			photoPickerDialog.show();
			break;
		case R.id.askSubmitBtn:
			submit();
			break;
		}
	}

	/**
	 * Sends the question, or prompts and returns to the question when it is empty or too short.
	 */
	final void submit() {
		// The text is trimmed, so a question of only spaces counts as empty.
		String question = questionInput.getText().toString().trim();
		if (question.length() == 0) {
			new AlertDialog.Builder(this).setMessage(R.string.ask_empty)
					.setPositiveButton(R.string.ok, new FirstFocusClickListener(this))
					.setOnCancelListener(new FirstFocusCancelListener(this)).show();
			return;
		}
		// The length counts characters of the trimmed text: a 9-character question is refused, and
		// one of 10 passes.
		if (question.length() < 10) {
			new AlertDialog.Builder(this).setMessage(R.string.ask_too_short)
					.setPositiveButton(R.string.ok, new SecondFocusClickListener(this))
					.setOnCancelListener(new SecondFocusCancelListener(this)).show();
			return;
		}
		// SubmitQuestionTask joins the parts of the place; those not located yet are empty.
		LocationInfo location = MyApplication.getInstance().getLocationHelper().getLocationInfo();
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		province = location.getProvince();
		city = location.getCity();
		district = location.getDistrict();
		street = location.getStreet();
		streetNumber = location.getStreetNumber();
		// A user id of 0 means there is no account yet, so registration runs first.
		if (SessionStore.getUserId() == 0L)
			new AutoRegisterTask(this, (byte) 0).execute(new String[] { "" });
		else
			new SubmitQuestionTask(this, (byte) 0).execute(new String[] { "" });
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A photo taken (request 1010) is kept as the next of LitemyImage1..3.jpg and shown.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			// The name is numbered from the count: with two photos kept, the next one is
			// LitemyImage3.jpg.
			File photo = new File(imageDir, "LitemyImage" + (photoPaths.size() + 1) + ".jpg");
			// If the rename fails, the capture is neither listed nor shown, and the count stays
			// the same, so the next capture reuses the name.
			if (cameraFile.renameTo(photo)) {
				photoPaths.add(photo.getAbsolutePath());
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at one eighth of each side, so 3264×2448 becomes 408×306, which keeps
				// the thumbnail's memory small.
				options.inSampleSize = 8;
				ImageView imageView = new ImageView(this);
				imageView.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
				// Converts 60 dp to pixels: at density 2.0 that is 120 px square.
				int size = (int) (60 * getResources().getDisplayMetrics().density);
				// Inserted before the layout's last child, so the thumbnails stay ahead of it in
				// the order they were taken.
				photoLayout.addView(imageView, photoLayout.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
				// At most three photos: the add button goes with the third.
				if (photoPaths.size() == 3)
					photoButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Back with a question or photos entered asks whether to discard them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the screen stays until the dialog is answered. With
		// nothing entered, Back behaves as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && (questionInput.getText().length() > 0 || photoPaths.size() > 0)) {
			dialog = new AlertDialog.Builder(this).setMessage(R.string.ask_discard)
					.setPositiveButton(R.string.yes, new AskDiscardClickListener(this))
					.setNegativeButton(R.string.no, new AskDialogDismissClickListener(this)).create();
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
