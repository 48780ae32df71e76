package com.caldenex.asklite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager: each child is one page as wide as this layout, laid side by side.
 * snapToPage scrolls to a page and tells the listener when the scroll has finished.
 */
public class CustomScrollLayout extends ViewGroup {

	public interface OnViewChangeListener {
		void onScrollFinished();
	}

	private final Scroller scroller;
	private OnViewChangeListener listener;
	private int currentPage = 0;

	public CustomScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public final void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	public final void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		currentPage = page;
		int dx = page * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
			if (scroller.isFinished() && listener != null)
				listener.onScrollFinished();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(currentPage * width, 0);
	}
}
