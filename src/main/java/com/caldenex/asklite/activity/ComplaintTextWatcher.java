/*
 * Keeps the activity's counter text as "length/maxLength" and trims input that goes past
 * maxLength. beforeTextChanged stores the pre-change sequence in the activity's textBefore.
 * afterTextChanged reads the cursor from reasonInput and compares the stored length against the
 * limit.
 */
package com.caldenex.asklite.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplaintTextWatcher implements TextWatcher {
    final ComplaintsActivity activity;

    ComplaintTextWatcher(ComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int selection;
        this.activity.countView.setText(String.valueOf(editable.length()) + "/" + this.activity.maxLength);
        this.activity.selectionStart = this.activity.reasonInput.getSelectionStart();
        this.activity.selectionEnd = this.activity.reasonInput.getSelectionEnd();
        // Example with maxLength 200 and the cursor at 201 after a keystroke: delete(200, 201)
        // removes the character just before the cursor. The edited text is then written back to
        // reasonInput, and the saved end index is passed to setSelection.
        if (this.activity.textBefore.length() > this.activity.maxLength) {
            editable.delete(this.activity.selectionStart - 1, this.activity.selectionEnd);
            selection = this.activity.selectionEnd;
            this.activity.reasonInput.setText(editable);
            this.activity.reasonInput.setSelection(selection);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
        this.activity.textBefore = s;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
    }
}
