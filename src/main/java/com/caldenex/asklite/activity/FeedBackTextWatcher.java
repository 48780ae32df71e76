/*
 * Keeps the feedback input within maxLength and updates the counter after each edit; for example,
 * 12 characters with a maxLength of 200 show 12/200. beforeTextChanged stores the pre-edit text in
 * textBefore, which afterTextChanged compares with the limit.
 */
package com.caldenex.asklite.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher {
	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		activity.wordCountView.setText((new StringBuilder()).append(editable.length()).append("/").append(activity.maxLength).toString());
        activity.selectionStart = activity.contentInput.getSelectionStart();
        activity.selectionEnd = activity.contentInput.getSelectionEnd();
        // Drop the character just typed once the text is longer than the limit
        if(activity.textBefore.length() > activity.maxLength)
        {
            // Deletes from one before the selection start to the selection end. With no selection
            // and the cursor at 201, this removes index 200, the character just typed.
            editable.delete(activity.selectionStart - 1, activity.selectionEnd);
            // selectionEnd is saved before setText because setText moves the cursor. The saved
            // value is then restored.
            int selection = activity.selectionEnd;
            activity.contentInput.setText(editable);
            activity.contentInput.setSelection(selection);
        }
	}

	public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
        activity.textBefore = charsequence;
    }

	public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
	}
	
	final FeedBackActivity activity;
}
