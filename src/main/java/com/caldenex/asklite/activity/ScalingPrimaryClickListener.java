/*
 * Holds the ScalingActicity it acts on and passes that activity to zoomIn, which is called
 * statically and needs the instance as its argument.
 */
package com.caldenex.asklite.activity;

import android.view.View;

/**
 * Forwards the click to ScalingActicity.zoomIn and does nothing else.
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
        ScalingActicity.zoomIn(activity);
    }
}
