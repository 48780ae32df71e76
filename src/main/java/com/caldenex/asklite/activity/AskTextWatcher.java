package com.caldenex.asklite.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only records the text before each change in textBefore. No length limit is applied here.
 */
final class AskTextWatcher
    implements TextWatcher
{
    final AskQuestionActivity activity;
    
    AskTextWatcher(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
        activity.textBefore = charsequence;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }
}
