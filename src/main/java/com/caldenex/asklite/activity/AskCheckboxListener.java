/*
 * Persists the checkbox state and mirrors it in a static flag. Checked writes 1 under "checkbox"
 * in the prefsName preferences and sets hasAskedBefore; unchecked writes 0 and clears it.
 */
package com.caldenex.asklite.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AskCheckboxListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final AskQuestionActivity activity;
    
    AskCheckboxListener(AskQuestionActivity askquestionactivity)
    {
        activity = askquestionactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE).edit();
            editor.putInt("checkbox", 1);
            // commit writes synchronously, so the stored value is in place before the flag
            // changes; hasAskedBefore later picks 1 or 0 for submitQuestion.
            editor.commit();
            AskQuestionActivity.hasAskedBefore = true;
        } else
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE).edit();
            editor.putInt("checkbox", 0);
            editor.commit();
            AskQuestionActivity.hasAskedBefore = false;
        }
    }
}
