package com.caldenex.asklite.activity;

import android.view.View;

final class HideProgressRunnable implements Runnable {

  final ScalingActicity activity;

  HideProgressRunnable(final ScalingActicity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    // INVISIBLE keeps the controls view's space in the layout, unlike GONE.
    activity.controlsView.setVisibility(View.INVISIBLE);
  }
}
