/*
 * Shows the signed-in user's questions in a refreshable list and lets them be deleted in an edit
 * mode. onResume reloads the session. When the user id differs from loadedUserId, it points the
 * QuestionList at the new user, shows the stored questions, starts the refresh header and calls
 * loadQuestions, which runs MyQuestionLoadTask when the network is up. onQuestionsLoaded then
 * rebuilds the list from storage and picks among the list, reload and empty layouts using
 * fetchSucceeded and hasNoData. The right button toggles edit mode; with items in selectedIds, it
 * asks for confirmation, with MyQuestionConfirmListener on yes.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.adapter.MyQuestionAdapter;
import com.caldenex.asklite.data.QuestionList;
import com.caldenex.asklite.session.SessionStore;
import com.caldenex.asklite.util.NetworkUtil;
import com.caldenex.asklite.util.TitleBar;
import com.caldenex.asklite.view.MyListView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户仅有自己的问题咨询记录。可以查看也可以删除对应的记录。
 * 管理对应的numeric Question集合
 *  
 *
 */
public class MyQuestionActivity extends Activity implements OnClickListener {
	/**
	 * listLayout is found by q_loading_layout and reloadLayout by q_content_layout.
	 */
	LinearLayout reloadLayout;
	LinearLayout listLayout;
	LinearLayout emptyLayout;
	TextView tipView;
	MyListView listView;
	MyQuestionAdapter adapter;
	Vibrator vibrator;

	QuestionList questionStore = null;
	private Button deleteButton;
	/**
	 * Becomes true only in onResume's user-changed branch; until then, onClick ignores taps on the
	 * edit button.
	 */
	private boolean ready = false;
	Set selectedIds = new HashSet();
	boolean editMode;
	/**
	 * True when a newly loaded user has nothing stored; while it is set, an offline or failed load
	 * swaps listLayout for reloadLayout.
	 */
	boolean hasNoData = false;

	/**
	 * Starts at 0, so the first onResume reloads unless the session user id is also 0.
	 */
	private long loadedUserId = 0L;


	public View emptyHint = null;

	boolean fetchSucceeded = true;
	/**
	 * Lets onResume swap emptyHint for the other hint view only once.
	 */
	private boolean hintShown = true;
	private boolean fromNewQuestion;

	final void refreshDeleteButton() {
		// INVISIBLE keeps the button's space in the title bar when there is nothing to edit.
		if (questionStore.getCount() == 0) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

    /**
     * 到服务器获取对应的numeric Question集合
     *
     */
	final void loadQuestions() {
		// 如果网络不可用
		if (!NetworkUtil.isNetworkAvailable()) {
			// Stops the header that onResume starts just before calling this method.
			listView.stopRefresh();
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.network_offline, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (hasNoData) {
				listLayout.setVisibility(View.GONE);
				reloadLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// The list layout is shown before the fetch starts, so a reload area shown earlier is
			// replaced at once.
			listLayout.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			new MyQuestionLoadTask(this, (byte) 0).execute(new String[] { "" });
		}
	}

    /**
     * 退出编辑模式
     */
	final void exitEditMode() {
		deleteButton.setText(R.string.edit);
		// selectedIds is left as it is; it is cleared the next time edit mode is entered.
		adapter.setSelectionMode(false);
		adapter.notifyDataSetChanged();
		editMode = false;
	}

	// 加载结束后刷新列表及各布局的显示状态
	static void onQuestionsLoaded(MyQuestionActivity activity) {
		// fetchSucceeded holds the fetch's result. A failed fetch stops the refresh header and shows the
		// offline toast only when nothing is loaded; the list is rebuilt only after a good fetch.
		if (!activity.fetchSucceeded) {
			activity.listView.stopRefresh();
			if (activity.hasNoData) {
				activity.listLayout.setVisibility(View.GONE);
				activity.reloadLayout.setVisibility(View.VISIBLE);
				Toast toast = Toast.makeText(activity.getApplicationContext(),
						R.string.network_offline, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			activity.emptyHint.setVisibility(View.GONE);
			activity.listView.stopRefresh();
			if (activity.fetchSucceeded) {
				activity.questionStore.clear();
			}
			// The list is refilled from storage, not from the task's result directly.
			activity.questionStore.loadFromStorage();
			activity.adapter.notifyDataSetChanged();
			// No questions in storage: the empty layout replaces the list layout. reloadLayout
			// is left as it was.
			if (activity.questionStore.getCount() == 0) {
				activity.emptyHint.setVisibility(View.INVISIBLE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listLayout.setVisibility(View.GONE);
			}
			// Cleared after a good fetch, so later failures keep the list visible instead of the
			// reload area.
			activity.hasNoData = false;
			activity.refreshDeleteButton();
		}
		// Reset on every call, so the next call counts as failed unless fetchSucceeded is set true
		// again before it.
		activity.fetchSucceeded = false;
	}

	public void onClick(View view) {
		if (ready) {
			if (editMode) {
				// Example: two checked rows open the confirm dialog; with none checked, the tap
				// simply leaves edit mode.
				if (selectedIds.size() > 0) {
					String count = String.valueOf(selectedIds.size());
					new AlertDialog.Builder(this)
							.setMessage(R.string.my_question_delete_confirm)
							.setPositiveButton(R.string.yes,
									new MyQuestionConfirmListener(this))
							.setNegativeButton(R.string.no,
									new MyQuestionNoOpListener(this)).show();
				} else {
					exitEditMode();
				}
			} else {
				// Each entry into edit mode starts with nothing selected.
				selectedIds.clear();
				deleteButton.setText(R.string.delete_2);
				adapter.setSelectionMode(true);
				adapter.notifyDataSetChanged();
				editMode = true;
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_question);
		
		Intent intent = getIntent();
		fromNewQuestion = intent.getBooleanExtra("questionNew", false);

		new TitleBar(this, R.string.my_question_consult);
		
		Button backButton = (Button) findViewById(R.id.left_btn);
		backButton.setOnClickListener(new MyQuestionBackClickListener(this));

		deleteButton = (Button) findViewById(R.id.right_btn);
		deleteButton.setText(R.string.edit);
		deleteButton.setOnClickListener(this);
		
		if (fromNewQuestion) {
			// show hint for first question here
			tipView = (TextView) findViewById(R.id.question_waiting_hint);
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// The night text covers hours 0 to 5 and 23.
			if (hour < 6 || hour >= 23) {
				tipView.setText(R.string.question_comments_night);
			}
			tipView.setVisibility(View.VISIBLE);
			// Hides the tip after 5 seconds. The Handler is made on the UI thread in onCreate, so
			// the runnable runs there.
			new Handler().postDelayed(new HideViewRunnable(this), 5000L);
		}
		listLayout = (LinearLayout) findViewById(R.id.q_loading_layout);
		reloadLayout = (LinearLayout) findViewById(R.id.q_content_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.q_empty_layout);
		emptyLayout.setOnClickListener(new AskQuestionClickListener(this));
		reloadLayout
				.setOnClickListener(new MyQuestionRefreshClickListener(this));

		adapter = new MyQuestionAdapter(this);

		questionStore = new QuestionList();
		adapter.setDataSource(questionStore);
		listView = (MyListView) findViewById(R.id.questions_list);
		listView.setQuestionAdapter(adapter);

		emptyHint = findViewById(R.id.question_empty_hint);
		emptyHint.setVisibility(View.GONE);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		listView.setOnItemClickListener(new MyQuestionItemClickListener(this));
		listView.setOnItemLongClickListener(new MyQuestionItemLongClickListener(
				this));
		listView.setRefreshListener(new MyQuestionRefreshListener(this));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode) {
				exitEditMode();
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-read on every resume so that a change of signed-in user made elsewhere is noticed
		// here.
		SessionStore.loadSession();

		if (loadedUserId == SessionStore.getUserId()) {// 如果session没发生变化
			// Same user: stored questions are reread with no network fetch, and ready keeps its
			// value.
			questionStore.loadFromStorage();
			adapter.notifyDataSetChanged();
		} else { // 如果session发生变化,则更新并重新加载
			loadedUserId = SessionStore.getUserId();
			questionStore.setUserId(loadedUserId);
			questionStore.loadFromStorage();
			if (questionStore.getCount() == 0) {
				this.hasNoData = true;
			} else if (this.hintShown) {
				// The first time a changed user has stored questions, emptyHint is replaced by a
				// different view, which onQuestionsLoaded later hides.
				this.emptyHint = findViewById(R.id.quesiton_empty_t_hint);
				this.emptyHint.setVisibility(View.GONE);
				this.hintShown = false;
			}
			adapter.notifyDataSetChanged();
			// The header is shown first, so an offline loadQuestions can stop it again.
			listView.startRefresh();
			loadQuestions();
			ready = true;
		}
		// Runs on every resume, after either branch has refilled questionStore.
		refreshDeleteButton();
	}
}
