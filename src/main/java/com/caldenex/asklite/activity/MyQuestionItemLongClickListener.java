package com.caldenex.asklite.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.asklite.R;

final class MyQuestionItemLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	MyQuestionItemLongClickListener(MyQuestionActivity myquestionactivity) {
		super();
		activity = myquestionactivity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		boolean consumed = false;
		// Long press is ignored in edit mode and returns false, so the press is not consumed. The
		// delete listener gets position - 1 to skip the header row.
		if (!activity.editMode) {
			activity.vibrator.vibrate(new long[] { 15L }, -1);
			(new AlertDialog.Builder(activity))
					.setTitle(R.string.app_name)
					.setMessage(R.string.delete_conversation)
					.setNeutralButton(R.string.ok,
							new DeleteSelectedListener(this, position - 1))
					.setNegativeButton(R.string.cancel,
							new ClearSelectionListener(this)).show();
			// Returning true consumes the long press so a normal item click does not follow.
			consumed = true;
		}
		return consumed;
	}

	final MyQuestionActivity activity;
}
