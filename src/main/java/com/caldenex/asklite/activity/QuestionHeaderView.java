/*
 * Header row in QuestionDetailActivity that shows a question title; tapping it opens
 * QuestionDetailActivity again for that question. The constructor stores its tag layout and label
 * in the activity's panelLayout and labelView fields, so each new header replaces the references
 * held before.
 */
package com.caldenex.asklite.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.asklite.R;

final class QuestionHeaderView extends LinearLayout {

  final QuestionDetailActivity activity;
  long questionId;
  String title;
  long status;


  public QuestionHeaderView(final QuestionDetailActivity activity,
      final Context context, final String title, final long questionId, final int position, final long status) {
    super(context);
    this.activity = activity;
    this.questionId = questionId;
    this.title = title;
    this.status = status;
    final String inflateService = Context.LAYOUT_INFLATER_SERVICE;
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflateService);
    final View content = inflater.inflate(R.layout.panel_layout, (ViewGroup) getRootView(), true);
    activity.panelLayout = (LinearLayout) content.findViewById(R.id.tag_layout);
    activity.labelView = (TextView) content.findViewById(R.id.footer_text);
    activity.labelView.setText(title);
    // Only position 0 gets a visible tag layout; other positions keep the visibility set by the
    // layout.
    if (position == 0) {
      activity.panelLayout.setVisibility(View.VISIBLE);
    }
    activity.labelView.setOnClickListener(new OpenQuestionDetailClickListener(this, activity));
  }
}
