/*
 * Enforces the follow-up text rules while typing. Submit is enabled only at 10 or more characters,
 * and a counter shows length/maxLength. When the text recorded by beforeTextChanged is over
 * maxLength, the newest character is removed.
 */
package com.caldenex.asklite.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AppendTextWatcher
    implements TextWatcher
{
    final AskAppendActivity activity;
    
    AppendTextWatcher(AskAppendActivity askappendactivity)
    {
        activity = askappendactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // With exactly 10 characters submit turns on; with 9 it turns off.
        if(editable.length() >= 10)
            activity.submitButton.setEnabled(true);
        else
            activity.submitButton.setEnabled(false);
        activity.wordCountText.setText((new StringBuilder(String.valueOf(editable.length()))).append("/").append(activity.maxLength).toString());
        activity.mSelectionStart = activity.contentEdit.getSelectionStart();
        activity.mSelectionEnd = activity.contentEdit.getSelectionEnd();
        // Remove the character just typed when the text goes over the limit
        if(activity.textBefore.length() > activity.maxLength)
        {
            // With a caret at 12, this deletes the range 11 to 12.
            editable.delete(activity.mSelectionStart - 1, activity.mSelectionEnd);
            // setText resets the cursor, so the saved selection end is kept here and reapplied
            // afterwards.
            int selection = activity.mSelectionEnd;
            activity.contentEdit.setText(editable);
            activity.contentEdit.setSelection(selection);
        }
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
