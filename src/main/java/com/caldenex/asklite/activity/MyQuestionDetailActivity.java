/*
 * Shows one of the user's questions: its title, a card with the question's author, content and
 * picture, each consult with its answers, and up to three recommended questions. All of these are
 * added to contentLayout in that order. onCreate reads questionId and questionTitle from the
 * extras and builds a QuestionDetailDataSource. On a cache hit it renders at once through
 * loadDetailState, showDetail, showAnswers and showRecommendations, then starts RefreshAnswersTask
 * or MyQuestionDetailLoadTask; a cache miss starts only the load task. Dialogs show a doctor's
 * details or a picture, and onReplyAccepted marks the question closed in MyQuestionDao.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.net.ImageCache;
import com.caldenex.asklite.data.QuestionDetailDataSource;
import com.caldenex.asklite.data.QuestionListDataSource;
import com.caldenex.asklite.cache.MyQuestionDao;
import com.caldenex.asklite.model.ConsultList;
import com.caldenex.asklite.model.QuestionDetail;
import com.caldenex.asklite.session.SessionStore;
import com.caldenex.asklite.util.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class MyQuestionDetailActivity extends Activity implements OnClickListener {
	/**
	 * Built in onCreate for questionId; detailData is the ConsultList returned by its getQuestion.
	 */
	QuestionDetailDataSource questionData = null;
	ConsultList detailData;
	QuestionListDataSource recommendList;
	ImageView avatarView;
	TextView titleView;

	LinearLayout contentLayout;

	public View loadingView = null;
	private final int defaultMode = 0;
	boolean dialogShowing = false;
	/**
	 * Also the fallback in onCreate when the questionId extra is absent.
	 */
	long questionId = 12517345L;
	/**
	 * Set true only when the cache loads in onCreate.
	 */
	Boolean loaded = false;
	private Button backButton;
	private Button askButton;
	private ImageView drugButton;

	LinearLayout detailLayout;
	String questionTitle;
	
	View doctorCard;
	/**
	 * Set by each ReplyItemView built in showAnswers and added right after, so it must be used
	 * before the next one is built.
	 */
	View replyView;
	LinearLayout tagLayout;
	LinearLayout progressLayout;

	LinearLayout reloadLayout;

	AlertDialog dialog;
	LayoutInflater inflater;

	boolean replyAccepted;
	boolean showDoctorSection;
	boolean hasReplies;
	private boolean answered;
	
	TextView slowLoadingHint;
	TextView footerText;

	/**
	 * hasReplies and replyAccepted come only from the first consult. None of the flags is reset
	 * here, so a second call can only turn them on.
	 */
	final void loadDetailState() {
		this.answered = detailData.isAnswered();
		if (this.detailData.getConsults().size() > 0) {
			this.hasReplies = true;
			QuestionDetail firstConsult = this.detailData.getConsults().get(0);
			this.replyAccepted = firstConsult.getDetailAccepted();
		}
		// Example: a question that is not answered but whose first consult is accepted shows the
		// doctor section; with neither, the flag keeps its prior value, false on first use.
		if (this.answered) {
			this.showDoctorSection = true;
		} else if (this.replyAccepted) {
			this.showDoctorSection = true;
		}
	}

	/**
	 * index must be a valid position in getConsults(). getSpeciality() and getDescription() must not
	 * return null. An empty value for either shows the same fallback string.
	 */
	final void showDoctorDialog(int index) {
		MyQuestionDetailActivity activity = this;
		View view = activity.inflater.inflate(2130903048, null);
		TextView nameView = (TextView) view.findViewById(2131361858);
		TextView doctorTitleView = (TextView) view.findViewById(2131361859);
		view.findViewById(2131361860);
		LinearLayout introLayout = (LinearLayout) view.findViewById(2131361821);
		LinearLayout hospitalLayout = (LinearLayout) view.findViewById(2131361861);
		view.findViewById(2131361866);
		view.findViewById(2131361864);
		TextView introView = (TextView) view.findViewById(2131361823);
		TextView hospitalView = (TextView) view.findViewById(2131361862);
		TextView specialityView = (TextView) view.findViewById(2131361865);
		TextView descriptionView = (TextView) view.findViewById(2131361867);
		TextView departmentView = (TextView) view.findViewById(2131361863);
		nameView.setText(activity.detailData.getConsults().get(index).getDoctorName());
		doctorTitleView.setText(activity.detailData.getConsults().get(index).getDoctorTitle());
		// Without doctor detail, the hospital row keeps the layout's own visibility.
		if (activity.detailData.getConsults().get(index).hasDoctorDetail()) {
			// The phone row is shown only inside the hospital branch and only
			// for a non-empty phone.
			hospitalLayout.setVisibility(View.VISIBLE);
			hospitalView.setText(activity.detailData.getConsults().get(index).getHospital());
			departmentView.setText(activity.detailData.getConsults().get(index).getDepartment());
			String phone = activity.detailData.getConsults().get(index).getPhone();
			// equalsIgnoreCase against an empty string is just an emptiness test; a null or empty
			// phone leaves the intro row as the layout set it.
			if (phone != null && !phone.equalsIgnoreCase("")) {
				introLayout.setVisibility(View.VISIBLE);
				introView.setText(phone);
			}
		}
		// 内容为空时显示默认文字
		if (!activity.detailData.getConsults().get(index).getSpeciality().equalsIgnoreCase("")) {
			specialityView.setText(activity.detailData.getConsults().get(index).getSpeciality());
		} else {
			specialityView.setText(activity.getString(2131165408));
		}
		if (!activity.detailData.getConsults().get(index).getDescription().equals("")) {
			descriptionView.setText(activity.detailData.getConsults().get(index).getDescription());
		} else {
			descriptionView.setText(activity.getString(2131165408));
		}
		// A plain Dialog with a style resource, unlike the AlertDialog used for pictures.
		Dialog replyDialog = new Dialog(activity, 2131296261);
		replyDialog.setContentView(view);
		replyDialog.show();
		// The cancel and dismiss listeners are attached after show(), but they still fire when the
		// dialog closes later.
		replyDialog.setOnCancelListener(new ResetFlagCancelListener(activity));
		replyDialog.setOnDismissListener(new ResetFlagDismissListener(activity));
	}

	final void showImageDialog(String path) {
		MyQuestionDetailActivity activity = this;
		View view = activity.inflater.inflate(2130903046, null);
		AlertDialog imageDialog = new AlertDialog.Builder(activity).create();
		ImageView imageView = (ImageView) view.findViewById(2131361853);
		// A null drawable, from a missing or undecodable file, leaves the image view empty; the
		// dialog still opens.
		if (Drawable.createFromPath(path) != null) {
			imageView.setImageDrawable(Drawable.createFromPath(path));
		}
		imageDialog.setOnDismissListener(new ReenableButtonDismissListener(activity));
		imageDialog.setOnCancelListener(new ReenableButtonCancelListener(activity));
		imageDialog.setView(view);
		imageDialog.show();
		// The click listener is set after show() and gets both the path and the dialog itself.
		view.setOnClickListener(new OpenScalingClickListener(activity, path, imageDialog));
	}

	final void showDetail() {
		drugButton.setVisibility(View.VISIBLE);
		String title = detailData.getTitle();
		detailLayout.setVisibility(View.VISIBLE);

		// A null or empty title falls back to the question content as the heading.
		if (title == null || title.equalsIgnoreCase("")) {
			titleView.setText(this.detailData.getContent());
		} else {
			titleView.setText(title);
		}

		// Inflated anew on each call, so a second call adds a second card.
		doctorCard = inflater.inflate(R.layout.doctor_card, null);
		TextView doctorName = (TextView) doctorCard
				.findViewById(R.id.d_doctor_name);
		TextView department = (TextView) doctorCard
				.findViewById(R.id.d_doctor_department);
		TextView content = (TextView) doctorCard.findViewById(R.id.d_content);
		TextView publishedTime = (TextView) doctorCard
				.findViewById(R.id.d_answered_time);
		Button privateButton = (Button) doctorCard
				.findViewById(R.id.private_btn);
		privateButton.setVisibility(View.GONE);
		avatarView = (ImageView) doctorCard.findViewById(R.id.doctor_image);
		// The card is filled from the question's own author, gender and age, content and creation
		// time.
		doctorName.setText(this.detailData.getAuthorName());
		department.setText(this.detailData.getGenderAndAge());
		content.setText(this.detailData.getContent());
		publishedTime.setText(this.detailData.getCreateTime());

		String originalUrl = detailData.getBigPicUrl();
		String imageUrl = detailData.getSmallPicUrl();

		// URLs shorter than four characters are ignored. Example: "abc" skips both the image and
		// the click handler.
		if (imageUrl != null && imageUrl.length() >= 4) {
			avatarView.setTag(imageUrl);
			ImageCache imageCache = new ImageCache(imageUrl);
			DetailImageCallback detailImageCallback = new DetailImageCallback(
					this);
			// The callback is attached before loadImage, so it is in place before any load that
			// the call starts.
			imageCache.setCallback(detailImageCallback);

			// loadImage gives a file path or null; only a decodable file makes the avatar visible.
			String imageFile = imageCache.loadImage();
			if (imageFile != null) {
				Drawable drawable = Drawable.createFromPath(imageFile);
				if (drawable != null) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageDrawable(drawable);
				}
			}

			// The full-size picture opens on tap only when its URL is non-empty, and only if the
			// small URL passed the check above.
			if (originalUrl != null && !originalUrl.equalsIgnoreCase("")) {
				avatarView.setOnClickListener(new ImageDownloadClickListener(
						this, originalUrl));
			}
		}
		// Appended after what contentLayout already holds; in onCreate this puts the card before
		// the answers and recommendations added later.
		this.contentLayout.addView(this.doctorCard);
	}

	final void showSlowLoadingHint() {
		MyQuestionDetailActivity activity = this;
		// The hint appears only for a question with no consults, and it hides itself after 5
		// seconds.
		if (!activity.hasReplies) {
			activity.slowLoadingHint.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new HideDetailViewRunnable(activity), 5000L);
		}
	}

	final void trackEvent(String value) {
		MyQuestionDetailActivity activity = this;
		Map<String, String> map = new HashMap<String, String>();
		// A one-entry map, keyed by a string resource, is sent with the myQuestiondetail event.
		map.put(activity.getString(2131165467), value);
		MobclickAgent.onEvent(activity, "myQuestiondetail", map);
	}

	final void showAnswers() {
		// Example: consults with 3 and 1 answers add replyView, three answer views, replyView and
		// one answer view, six views in all.
		for (int i = 0; i < this.detailData.getConsults().size(); i++) {
			// ReplyItemView 构造时填充 replyView
			new ReplyItemView(this, this, i);
			// One replyView is added before each consult's answers. Answers flagged as the user's
			// own use the layout with a button.
			contentLayout.addView(replyView);

			for (int j = 0; j < this.detailData.getConsults().get(i)
					.countAnswers(); j++) {
				View answersView;
				if (this.detailData.getConsults().get(i).isOwnAnswer(j)) {
					answersView = inflater.inflate(
							R.layout.answer_content_withbtn, null);
				} else {
					answersView = inflater.inflate(
							R.layout.answer_content_withoutbtn, null);
				}

				TextView answerContent = (TextView) answersView
						.findViewById(R.id.answer_content);
				TextView doctorTitle = (TextView) answersView
						.findViewById(R.id.doctor_title);

				answerContent.setText(this.detailData.getConsults().get(i)
						.getAnswers().get(j).getAnswerText());
				// The doctor_title view shows the answer's add time.
				doctorTitle.setText(this.detailData.getConsults().get(i)
						.getAnswers().get(j).getAddTime());

				contentLayout.addView(answersView);
			}
		}
	}

	final void showRecommendations() {
		// At most three headers are added: a count of 2 adds two, and a count of 5 adds the first
		// three.
		if (this.recommendList.getCount() < 3) {
			for (int i = 0; i < this.recommendList.getCount(); i++) {
				MyQuestionHeaderView header = new MyQuestionHeaderView(this,
						this, this.recommendList.getTitle(i),
						this.recommendList.getQid(i), i);
				this.contentLayout.addView(header);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				MyQuestionHeaderView header = new MyQuestionHeaderView(this,
						this, this.recommendList.getTitle(i),
						this.recommendList.getQid(i), i);
				this.contentLayout.addView(header);
			}
		}
	}

	final void onReplyAccepted() {
		MyQuestionDetailActivity activity = this;
		new MyQuestionDao();
		// Uses the current session user id, so the closed status is recorded for whoever is signed
		// in now.
		MyQuestionDao.setStatusClosed(Long.valueOf(activity.questionId), SessionStore.getUserId());
	}

	final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result for request 0 reloads the detail.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			new MyQuestionDetailLoadTask(this).execute(new String[] { "" });
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.question_detail_drug_btn:
			// getLaunchIntentForPackage returns null when no launchable app with that package is
			// installed, which leads to the download prompt.
			Intent intent = MyApplication.getInstance().getPackageManager().
					getLaunchIntentForPackage("com.caldenex.drug");
			if(intent == null){
				// The download action is on the negative button; the positive "later" button has a
				// null listener, so it only closes the dialog.
				new AlertDialog.Builder(this)
				.setTitle(getString(R.string.drug_app_download_title))
				.setMessage(getString(R.string.drug_app_download_url))
				.setNegativeButton(getString(R.string.drug_app_download),
					new OpenUriClickListener(this))
				.setPositiveButton(getString(R.string.drug_app_maybe_later),
						null).show();
				// The same event records which branch was taken, as fail or succeed.
				MobclickAgent.onEvent(this, "illdetailtodrug", "fail");
			}else{
				startActivity(intent);
				MobclickAgent.onEvent(this, "illdetailtodrug", "succeed");
			}
			break;
		case R.id.right_btn:
			MobclickAgent.onEvent(this, "myquestionAsk");
			Intent askIntent = new Intent();
			askIntent.setClass(this, AskQuestionActivity.class);
			startActivity(askIntent);
			break;
		case R.id.q_content_layout:
			// progressLayout holds q_loading_layout and reloadLayout holds q_content_layout. Tapping
			// the reload area therefore shows loading and reloads.
			this.progressLayout.setVisibility(View.VISIBLE);
			this.reloadLayout.setVisibility(View.GONE);
			new MyQuestionDetailLoadTask(this).execute(new String[] { "" });
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_question_detail);

		new TitleBar(this, R.string.answer);

		this.backButton = (Button) findViewById(R.id.left_btn);
		// The back button is labelled with the no string and finishes the activity through
		// onClick.
		this.backButton.setText(R.string.no);
		this.backButton.setOnClickListener(this);

		this.askButton = (Button) findViewById(R.id.right_btn);
		this.askButton.setVisibility(View.GONE);

		this.slowLoadingHint = (TextView) findViewById(R.id.slow_loading_hint);
		this.detailLayout = ((LinearLayout) findViewById(R.id.loading_layout));
		this.inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.titleView = (TextView) findViewById(R.id.question_detail_title);
		this.contentLayout = (LinearLayout) findViewById(R.id.q_detail_content);
		this.progressLayout = (LinearLayout) findViewById(R.id.q_loading_layout);
		this.reloadLayout = (LinearLayout) findViewById(R.id.q_content_layout);
		// Taps on the reload area go to the q_content_layout case in onClick.
		this.reloadLayout.setOnClickListener(this);

		this.drugButton = (ImageView) findViewById(R.id.question_detail_drug_btn);
		this.drugButton.setOnClickListener(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// A missing extra falls back to the field's default id; the extras bundle itself must not
		// be null.
		this.questionId = extras.getLong("questionId", 12517345L);
		this.questionTitle = extras.getString("questionTitle");

		this.questionData = new QuestionDetailDataSource(this.questionId);
		// Taken before the cache is read; the rendering below reads detailData after
		// loadFromCache.
		this.detailData = this.questionData.getQuestion();

		this.recommendList = new QuestionListDataSource();
		this.loadingView = findViewById(R.id.quesiton_empty_t_hint);
		this.loadingView.setVisibility(View.GONE);

		if (this.questionData.loadFromCache()) {
			this.loaded = true;
			// loadDetailState runs first because showDoctorSection, tested below, is set only
			// there.
			loadDetailState();
			showDetail();
			showAnswers();
			showRecommendations();
			if (this.showDoctorSection) {
				// Answered or accepted questions start RefreshAnswersTask; all others start the
				// same load task as a cache miss.
				new RefreshAnswersTask(this).execute(new String[] { "" });
			} else {
				new MyQuestionDetailLoadTask(this).execute(new String[] { "" });
			}
		} else {
			// Cache miss: nothing is rendered here; only the load task is started.
			new MyQuestionDetailLoadTask(this).execute(new String[] { "" });
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
