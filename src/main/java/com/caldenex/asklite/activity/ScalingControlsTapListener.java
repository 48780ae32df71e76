/*
 * Tap handler that keeps the scaling screen's controls visible while the user interacts, using the
 * activity's handler and hideRunnable as a shared hide timer.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class ScalingControlsTapListener
    implements android.view.View.OnClickListener
{
    final ScalingActicity activity;
    
    ScalingControlsTapListener(ScalingActicity scalingactivity)
    {
        activity = scalingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Show the controls and restart the delayed hide
        activity.controlsView.setVisibility(View.VISIBLE);
        // Removing the pending hide first keeps one hide queued, so repeated taps push it back
        // hideDelay milliseconds instead of hiding early.
        activity.handler.removeCallbacks(activity.hideRunnable);
        activity.handler.postDelayed(activity.hideRunnable, activity.hideDelay);
    }
}
