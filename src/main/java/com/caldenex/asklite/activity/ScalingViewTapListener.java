/*
 * Tap handler on the scaling view that reveals the controls and uses the activity's handler and
 * hideRunnable as a shared hide timer.
 */
package com.caldenex.asklite.activity;

import android.view.View;

final class ScalingViewTapListener
    implements android.view.View.OnClickListener
{
    final ScalingActicity activity;
    
    ScalingViewTapListener(ScalingActicity scalingactivity)
    {
        activity = scalingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Show the controls and restart the delayed hide
        activity.controlsView.setVisibility(View.VISIBLE);
        // Cancelling the queued hide before reposting keeps a single pending hide, so each tap
        // restarts the full hideDelay countdown.
        activity.handler.removeCallbacks(activity.hideRunnable);
        activity.handler.postDelayed(activity.hideRunnable, activity.hideDelay);
    }
}
