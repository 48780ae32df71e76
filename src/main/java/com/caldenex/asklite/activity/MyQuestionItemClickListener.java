package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.asklite.adapter.MyQuestionAdapter;
import com.caldenex.asklite.data.QuestionList;
import com.caldenex.asklite.model.PageState;

final class MyQuestionItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	MyQuestionItemClickListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		// The list has a header row, so positions are shifted by one
		position--;
		// In edit mode a tap toggles the row's check box and keeps the adapter and selectedIds in
		// step.
		if (activity.editMode) {
			boolean checked = ((MyQuestionAdapter.MyQuestionCell) view).toggleChecked();
			activity.adapter.setItemChecked(position, checked);
			if (checked)
				activity.selectedIds.add(activity.questionStore.getQuestion(position));
			else
				activity.selectedIds.remove(activity.questionStore
						.getQuestion(position));
		} else {
			long rowType = 0L;
			Intent intent = new Intent();
			QuestionList questionlist = activity.questionStore;
			// Out-of-range positions, including the header at -1, leave the row type at 0.
			if (position >= 0 && position < questionlist.localQuestions.size())
				rowType = ((PageState) questionlist.localQuestions.get(position))
						.getType();
			// Only a row type of 1 opens the detail; other rows do nothing. The id sent is the
			// adapter row id rowId, not the position.
			if (rowType == 1L) {
				intent.setClass(activity, MyQuestionDetailActivity.class);
				intent.putExtra("questionId", rowId);
				intent.putExtra("questionTitle",
						activity.questionStore.getTitle(position));
				activity.startActivity(intent);
			}
		}
	}

	final MyQuestionActivity activity;
}
