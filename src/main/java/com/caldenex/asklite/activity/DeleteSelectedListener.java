/*
 * Confirm button of the long-press delete dialog, which removes the single question at the stored
 * position.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class DeleteSelectedListener implements
		android.content.DialogInterface.OnClickListener {
	DeleteSelectedListener(
			MyQuestionItemLongClickListener myquestionitemlongclicklistener,
			int i) {
		super();
		longClickListener = myquestionitemlongclicklistener;
		position = i;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// Clearing first leaves the set holding only this row's question, so removeQuestions
		// deletes just that one even if other ids were selected before.
		longClickListener.activity.selectedIds.clear();
		longClickListener.activity.selectedIds
				.add(longClickListener.activity.questionStore
						.getQuestion(position));
		longClickListener.activity.questionStore
				.removeQuestions(longClickListener.activity.selectedIds);
		// The adapter is notified afterwards so the list redraws without the removed row.
		longClickListener.activity.adapter.notifyDataSetChanged();
	}

	final MyQuestionItemLongClickListener longClickListener;
	final int position;
}
