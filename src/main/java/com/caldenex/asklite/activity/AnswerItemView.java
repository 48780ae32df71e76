/*
 * Builds one answer card in QuestionDetailActivity from the consult at position index of the
 * activity's questionInfo, filling in the doctor name, title, reply time, avatar and reply text. A
 * tap on the name or on the action area opens the doctor dialog through listeners that read index,
 * and the ask button opens the question form. The reply text starts capped at five lines. The
 * EllipsizingTextView calls back onDraw after drawing, and onDraw decides whether the expand
 * toggle is shown; AnswerToggleClickListener then switches the cap.
 */
package com.caldenex.asklite.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.asklite.R;
import com.caldenex.asklite.net.ImageCache;
import com.caldenex.asklite.view.EllipsizingTextView;

final class AnswerItemView extends LinearLayout implements EllipsizingTextView.OnDrawListener {

  final QuestionDetailActivity activity;
  /**
   * Position in getConsults(); every field lookup here uses it, and the tap listeners pass it to
   * showDoctorDialog.
   */
  int index;

  private LinearLayout actionLayout;

  private LinearLayout footerLayout;

  EllipsizingTextView contentView;

  private LinearLayout expandContainer;
  TextView expandLabel;
  ImageView expandIcon;

  private Button askButton;

  private int lineCount;
  ImageView avatarView;

  public AnswerItemView(final QuestionDetailActivity activity,
      final Context context, int index) {
    super(context);
    this.activity = activity;
    this.index = index;

    // The third argument true attaches answer_layout to the root view, and the returned view is
    // then used to find each child.
    final View content = activity.inflater.inflate(R.layout.answer_layout, (ViewGroup) getRootView(), true);

    TextView nameView = (TextView) content.findViewById(R.id.answer_doctor_title);
    TextView doctorTitleView = (TextView) content.findViewById(R.id.answer_detail_text);
    Button openLink = (Button) content.findViewById(R.id.answer_detail_button);

    contentView = (EllipsizingTextView) content.findViewById(R.id.answer_expand_header);
    expandContainer = (LinearLayout) content.findViewById(R.id.answer_expand_card);
    expandLabel = (TextView) content.findViewById(R.id.answer_expand_text);
    expandIcon = (ImageView) content.findViewById(R.id.answer_expand_icon);
    askButton = (Button) findViewById(R.id.answer_expand_button);

    TextView replyTime = (TextView) content.findViewById(R.id.answer_reply_time);

    nameView.setText(activity.questionInfo.getConsults().get(index).getDoctorName());
    doctorTitleView.setText(activity.questionInfo.getConsults().get(index).getDoctorTitle());

    askButton.setVisibility(View.VISIBLE);
    askButton.setOnClickListener(new AskQuestionClickListener2(this, activity));

    replyTime.setText(activity.questionInfo.getConsults().get(index).getReplyTime());
    footerLayout = (LinearLayout) content.findViewById(R.id.answer_footer_layout);
    actionLayout = (LinearLayout) content.findViewById(R.id.answer_action_layout);

    // The detail link is changed only when this consult's detail was accepted: it is shown for
    // index 0 and hidden for every other index. When the detail was not accepted, it keeps its
    // inflated visibility.
    if (activity.questionInfo.getConsults().get(index).getDetailAccepted()) {
      if (index == 0) {
        openLink.setVisibility(View.VISIBLE);
      } else {
        openLink.setVisibility(View.GONE);
      }
    }

    final String picture = activity.questionInfo.getConsults().get(index).getAvatarUrl();
    avatarView = (ImageView) content.findViewById(R.id.answer_doctor_avatar);
    // A null url, or one shorter than four characters, skips loading and keeps the default avatar.
    // Otherwise loadImage returns a path when a local file exists; when it returns null,
    // AvatarLoadCallback sets the image after the download.
    if (picture == null || picture.length() < 4) {

    } else {
      avatarView.setTag(picture);
      final ImageCache cache = new ImageCache(picture);
      cache.setCallback(new AvatarLoadCallback(this, activity));
      final String file = cache.loadImage();
      if (file != null) {
        Drawable image = Drawable.createFromPath(file);
        if (image != null) {
          avatarView.setImageDrawable(image);
        }
      }
    }

    nameView.setOnClickListener(new ExpandAnswerClickListener(this, activity));
    actionLayout.setOnClickListener(new ExpandAnswerTapListener(this, activity));

    // Trimming drops leading and trailing blank lines, so they don't use up any of the five capped
    // lines.
    final String replyText = activity.questionInfo.getConsults().get(index).getContent().trim();
    contentView.setText(replyText);
    contentView.setMaxLines(5);
    contentView.setOnDrawListener(this, this);

  }

  @Override
  public void onDraw() {
    // The real line count is compared with the cap. With 3 lines the toggle is hidden. With 6
    // lines it is shown, the cap is set to 5 again and the toggle listener is attached.
    lineCount = contentView.getRealLineCount();
    if (lineCount <= 5) {
      expandContainer.setVisibility(View.GONE);
    } else {
      expandContainer.setVisibility(View.VISIBLE);
      contentView.setMaxLines(5);
      expandContainer.setOnClickListener(new AnswerToggleClickListener(this));
    }
  }
}
