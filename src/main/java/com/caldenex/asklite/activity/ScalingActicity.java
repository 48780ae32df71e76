/*
 * Displays an image file at a scale that starts at 1 and changes by a factor of 1.25 per button
 * press. The handler and hideRunnable are fields, so the tap listeners built with this activity
 * can reach them. The first hide is queued in onCreate.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.asklite.R;

/**
 * Shows the image file named by the extra "fileName" and zooms it in and out with two buttons. The
 * buttons hide hideDelay ms after they were last shown; a tap on the image or on them shows them.
 */
public class ScalingActicity extends Activity {

  /** The buttons' bar, which HideProgressRunnable hides. */
  View controlsView;
  final Handler handler = new Handler();
  final Runnable hideRunnable = new HideProgressRunnable(this);
  final long hideDelay = 3000L;
  private ImageView imageView;
  private float scale = 1f;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scaling);
    imageView = (ImageView) findViewById(R.id.scaling_image);
    // Drawable.createFromPath returns null when the file cannot be decoded, which leaves the view
    // empty.
    imageView.setImageDrawable(Drawable.createFromPath(getIntent().getStringExtra("fileName")));
    imageView.setOnClickListener(new ScalingViewTapListener(this));
    controlsView = findViewById(R.id.scaling_controls);
    controlsView.setOnClickListener(new ScalingControlsTapListener(this));
    findViewById(R.id.zoom_in).setOnClickListener(new ScalingPrimaryClickListener(this));
    findViewById(R.id.zoom_out).setOnClickListener(new ScalingSecondaryClickListener(this));
    handler.postDelayed(hideRunnable, hideDelay);
  }

  /** Zooms in by a quarter. */
  static void zoomIn(ScalingActicity activity) {
    // Steps compound: two presses give 1.5625, and one press of each returns to 1.
    activity.setScale(activity.scale * 1.25f);
  }

  /** Zooms out by the same step. */
  static void zoomOut(ScalingActicity activity) {
    activity.setScale(activity.scale / 1.25f);
  }

  private void setScale(float newScale) {
    scale = newScale;
    // Scales the view rather than the bitmap, around the view's pivot, which defaults to its
    // centre.
    imageView.setScaleX(scale);
    imageView.setScaleY(scale);
  }
}
