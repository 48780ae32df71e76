/*
 * Switches an answer card's reply text between a five-line cap and 1000 lines, and the label's
 * current text decides which way it goes.
 */
package com.caldenex.asklite.activity;

import android.view.View;

import com.caldenex.asklite.R;

final class AnswerToggleClickListener implements View.OnClickListener {

  final AnswerItemView item;

  AnswerToggleClickListener(final AnswerItemView item) {
    this.item = item;
  }

  @Override
  public void onClick(final View view) {
    // If the label shows the summary string, the text expands and the label changes to the expand
    // string with a down icon; any other label text collapses the text back to five lines.
    if (item.expandLabel.getText().equals(item.activity.getString(R.string.question_detail_summary))) {
      item.expandLabel.setText(R.string.question_detail_expand);
      item.expandIcon.setImageResource(R.drawable.icon_more_down);
      item.contentView.setMaxLines(1000);
    } else {
      item.expandLabel.setText(R.string.question_detail_summary);
      item.expandIcon.setImageResource(R.drawable.icon_more_up);
      item.contentView.setMaxLines(5);
    }
  }
}
