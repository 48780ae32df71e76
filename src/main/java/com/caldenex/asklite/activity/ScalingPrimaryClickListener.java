package com.caldenex.asklite.activity;

import android.view.View;

/**
 * Forwards the click to ScalingActicity.access$300 and does nothing else.
 */
final class ScalingPrimaryClickListener
    implements android.view.View.OnClickListener
{
    final ScalingActicity activity;
    
    ScalingPrimaryClickListener(ScalingActicity scalingactivity)
    {
        activity = scalingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        ScalingActicity.access$300(activity);
    }
}
