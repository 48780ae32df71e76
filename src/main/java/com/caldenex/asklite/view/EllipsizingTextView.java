package com.caldenex.asklite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that tells a listener when it has been drawn, when its width is known, so that the
 * listener can count the lines of the whole text and decide on an expand control.
 */
public class EllipsizingTextView extends TextView {

  /**
   * Called once, after the first draw that follows setOnDrawListener.
   */
  public interface OnDrawListener {
    void onDraw();
  }

  private OnDrawListener drawListener;

  public EllipsizingTextView(Context context) {
    super(context);
  }

  public EllipsizingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The listener is called once, after the next draw. owner is the row that holds this text (the
   * callers pass themselves); the listener reaches its views on its own.
   */
  public void setOnDrawListener(OnDrawListener listener, View owner) {
    drawListener = listener;
    invalidate();
  }

  /**
   * Lines the whole text takes at the current width, whatever the maxLines cap.
   */
  public int getRealLineCount() {
    int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    Layout layout = new StaticLayout(getText(), getPaint(), Math.max(width, 0),
        Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(),
        getIncludeFontPadding());
    return layout.getLineCount();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Cleared before the call: the listener sets maxLines, which draws this view again, and a
    // call on every draw would redraw it without end.
    OnDrawListener listener = drawListener;
    drawListener = null;
    if (listener != null) {
      listener.onDraw();
    }
  }
}
