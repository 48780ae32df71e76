/*
 * Header row in MyQuestionDetailActivity that shows a question title; tapping the title opens that
 * question in QuestionDetailActivity. The constructor writes its tag layout and footer text into
 * the activity's fields, so the activity always refers to the views of the last header built.
 */
package com.caldenex.asklite.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.asklite.R;

final class MyQuestionHeaderView extends LinearLayout {

  final MyQuestionDetailActivity activity;
  long questionId;
  String title;


  public MyQuestionHeaderView(final MyQuestionDetailActivity activity,
      final Context context, final String title, final long questionId, final int index) {
    super(context);
    this.activity = activity;
    this.questionId = questionId;
    this.title = title;
    final String inflateService = Context.LAYOUT_INFLATER_SERVICE;
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflateService);
    final View content = inflater.inflate(R.layout.panel_layout, (ViewGroup) getRootView(), true);
    activity.tagLayout = (LinearLayout) content.findViewById(R.id.tag_layout);
    activity.footerText = (TextView) content.findViewById(R.id.footer_text);
    activity.footerText.setText(title);
    // The tag layout is made visible only for index 0; for any other index it keeps its inflated
    // visibility.
    if (index == 0) {
      activity.tagLayout.setVisibility(View.VISIBLE);
    }
    activity.footerText.setOnClickListener(new OpenQuestionClickListener(this, activity));
  }
}
