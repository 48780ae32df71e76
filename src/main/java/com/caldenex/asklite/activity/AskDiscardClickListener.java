/*
 * Discards a draft question by deleting three fixed image files under the LitemyImage folder on
 * external storage, then closing the activity.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

import java.io.File;

final class AskDiscardClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final AskQuestionActivity activity;
    
    AskDiscardClickListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new File("/sdcard/AskLite/LitemyImage/LitemyImage1.jpg")).delete();
        (new File("/sdcard/AskLite/LitemyImage/LitemyImage2.jpg")).delete();
        (new File("/sdcard/AskLite/LitemyImage/LitemyImage3.jpg")).delete();
        // File.delete returns false instead of throwing for an absent file, so finish is reached
        // either way.
        activity.finish();
    }
}
