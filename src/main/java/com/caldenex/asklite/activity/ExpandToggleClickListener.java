/*
 * Expand/collapse toggle for a reply in MyQuestionDetailActivity: it switches the reply text
 * between a five-line cap and 1000 lines, and the label's current text picks the direction.
 */
package com.caldenex.asklite.activity;

import android.view.View;
import android.widget.ImageView;

import com.caldenex.asklite.R;

final class ExpandToggleClickListener implements View.OnClickListener {

  final ReplyItemView holder;

  ExpandToggleClickListener(final ReplyItemView holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(final View view) {
    // The icon is looked up inside the tapped toggle, so only this reply's icon changes.
    final ImageView expandIcon = (ImageView) view.findViewById(R.id.answer_expand_icon);
    // A label equal to the summary string means the text is collapsed, so it expands to 1000 lines
    // with the down icon; any other label collapses it to 5 lines with the up icon.
    if (holder.expandLabel.getText().equals(holder.activity.getString(R.string.question_detail_summary))) {
      holder.expandLabel.setText(R.string.question_detail_expand);
      expandIcon.setImageResource(R.drawable.icon_more_down);
      holder.contentText.setMaxLines(1000);
    } else {
      holder.expandLabel.setText(R.string.question_detail_summary);
      expandIcon.setImageResource(R.drawable.icon_more_up);
      holder.contentText.setMaxLines(5);
    }
  }
}
