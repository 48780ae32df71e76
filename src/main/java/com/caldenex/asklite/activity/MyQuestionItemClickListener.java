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

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The list has a header row, so positions are shifted by one
		i--;
		// In edit mode a tap toggles the row's check box and keeps the adapter and selectedIds in
		// step.
		if (activity.editMode) {
			boolean flag = ((MyQuestionAdapter.MyQuestionCell) view).toggleChecked();
			activity.adapter.setItemChecked(i, flag);
			if (flag)
				activity.selectedIds.add(activity.questionStore.getQuestion(i));
			else
				activity.selectedIds.remove(activity.questionStore
						.getQuestion(i));
		} else {
			long l1 = 0L;
			Intent intent = new Intent();
			QuestionList questionlist = activity.questionStore;
			// Out-of-range positions, including the header at -1, leave the row type at 0.
			if (i >= 0 && i < questionlist.localQuestions.size())
				l1 = ((PageState) questionlist.localQuestions.get(i))
						.getType();
			// Only a row type of 1 opens the detail; other rows do nothing. The id sent is the
			// adapter row id l, not the position.
			if (l1 == 1L) {
				intent.setClass(activity, MyQuestionDetailActivity.class);
				intent.putExtra("questionId", l);
				intent.putExtra("questionTitle",
						activity.questionStore.getTitle(i));
				activity.startActivity(intent);
			}
		}
	}

	final MyQuestionActivity activity;
}
