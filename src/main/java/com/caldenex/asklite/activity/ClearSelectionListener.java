/*
 * Cancel button of the dialog raised by a long press. It empties the activity's selectedIds so no
 * stale selection carries into a later delete.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class ClearSelectionListener implements
		android.content.DialogInterface.OnClickListener {
	ClearSelectionListener(
			MyQuestionItemLongClickListener myquestionitemlongclicklistener) {
		super();
		longClickListener = myquestionitemlongclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		longClickListener.activity.selectedIds.clear();
	}

	final MyQuestionItemLongClickListener longClickListener;
}
