/*
 * Holds the ScalingActicity it acts on and passes that activity to zoomOut, which is called
 * statically and needs the instance as its argument.
 */
package com.caldenex.asklite.activity;

import android.view.View;

/**
 * Forwards the click to ScalingActicity.zoomOut and does nothing else.
 */
final class ScalingSecondaryClickListener
    implements android.view.View.OnClickListener
{
    final ScalingActicity activity;
    
    ScalingSecondaryClickListener(ScalingActicity scalingactivity)
    {
        activity = scalingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        ScalingActicity.zoomOut(activity);
    }
}
