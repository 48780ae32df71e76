package com.caldenex.asklite.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplaintTextWatcher implements TextWatcher {
    final ComplaintsActivity activity;

    ComplaintTextWatcher(ComplaintsActivity activity) {
        this.activity = activity;
    }

    /**
     * The counter shows the current length over maxLength, for example "12/" followed by the
     * limit.
     */
    @Override
    public final void afterTextChanged(Editable paramEditable) {
        int i;
        this.activity.countView.setText(String.valueOf(paramEditable.length()) + "/" + this.activity.maxLength);
        this.activity.selectionStart = this.activity.reasonInput.getSelectionStart();
        this.activity.selectionEnd = this.activity.reasonInput.getSelectionEnd();
        // Trimming compares the length captured before this edit, not the current length. It
        // removes the character just before the cursor, which needs selectionStart of at least 1.
        if (this.activity.textBefore.length() > this.activity.maxLength) {
            paramEditable.delete(this.activity.selectionStart - 1, this.activity.selectionEnd);
            i = this.activity.selectionEnd;
            // setText re-enters this watcher. The saved end position is restored as the cursor
            // afterwards.
            this.activity.reasonInput.setText(paramEditable);
            this.activity.reasonInput.setSelection(i);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
                                        int paramInt2, int paramInt3) {
        // Kept so afterTextChanged can compare against the text as it was before the edit.
        this.activity.textBefore = paramCharSequence;
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
                                    int paramInt2, int paramInt3) {
    }
}
