/*
 * Closes the scaling screen when the back key reaches its dialog; returning false leaves the event
 * unconsumed, so the dialog still handles the key too.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ScalingBackKeyListener implements DialogInterface.OnKeyListener
{
    final ScalingActicity activity;
    
    ScalingBackKeyListener(ScalingActicity scalingactivity)
    {
        activity = scalingactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        if(i == KeyEvent.KEYCODE_BACK)
        {
            activity.finish();
        }
        return false;
    }
}
