/*
 * Intro pages that the user swipes through. onCreate reads the "first" extra, makes the activity
 * its own GestureDetector listener and counts pages from the CustomScrollLayout's children.
 * onTouchEvent feeds touches to the detector. Its onFling moves currentPage by at most one, within
 * 0 to pageCount - 1, and snaps the layout there. Back finishes the screen, and first starts
 * HomeActivity when the screen was opened on first launch.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.view.CustomScrollLayout;

/**
 * 应用程序“新特性”界面
 * 
 */
public class Guidance extends Activity implements GestureDetector.OnGestureListener,
		CustomScrollLayout.OnViewChangeListener {
	
	private CustomScrollLayout scrollLayout;

	private GestureDetector gestureDetector;
	private int pageCount;
	private int currentPage;
	private int lastPage;
	/**
	 * Minimum horizontal fling distance, in pixels, before a page change.
	 */
	private final int swipeThreshold = 60;
	boolean fromFirstLaunch = false;

	@Override
	public final void onScrollFinished() {}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_intro);
		Bundle bundle = getIntent().getExtras();
		fromFirstLaunch = bundle.getBoolean("first", false);//第一次登陆为true
		gestureDetector = new GestureDetector(this);
		currentPage = 0;
		lastPage = 0;

		scrollLayout = (CustomScrollLayout) this.findViewById(R.id.ScrollLayout);
		// Read once, so the page bounds in onFling stay fixed at the child count seen here.
		pageCount = scrollLayout.getChildCount();

		Button toHome = (Button) findViewById(R.id.to_home_btn);
		toHome.setOnClickListener(new GuidanceClickListener(this));

		currentPage = 0;
		scrollLayout.setOnViewChangeListener(this);
	}

	public boolean onDown(MotionEvent e) {

		return true;
	}

	// 响应手势
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Positive x means the finger moved right, which goes back a page. Example: a start of 300
		// and an end of 200 give x = -100, past the 60 threshold, so the page moves forward unless
		// it is already the last.
		float x = e2.getX() - e1.getX();
		if (Math.abs(x) > swipeThreshold) {
			if (x > 0) {
				if (!(currentPage == 0))
					currentPage--;
			} else {
				if (!(currentPage == pageCount - 1))
					currentPage++;
			}
			scrollLayout.snapToPage(currentPage); 
		}
		return false;
	}

	// 处理返回按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// A repeat count of 0 limits this to the first event of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (fromFirstLaunch) {
				// 第一次运行时按BACK键返回，进入Home页
				startActivity(new Intent(this, HomeActivity.class));
			}
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void onLongPress(MotionEvent e) {

	}

	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches that arrive before onCreate has built the detector are reported as not handled.
		return gestureDetector != null ? gestureDetector.onTouchEvent(event)
				: false;
	}

}
