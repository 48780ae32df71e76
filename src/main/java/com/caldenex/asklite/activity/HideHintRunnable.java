package com.caldenex.asklite.activity;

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
        // GONE (8) hides the hint and gives up its space.
        activity.hintTextView.setVisibility(8);
    }
}
