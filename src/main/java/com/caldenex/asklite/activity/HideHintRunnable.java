package com.caldenex.asklite.activity;

import android.view.View;

final class HideHintRunnable
    implements Runnable
{
    final AskQuestionActivity activity;
    
    HideHintRunnable(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void run()
    {
        // GONE hides the hint and gives up its space.
        activity.hintTextView.setVisibility(View.GONE);
    }
}
