package com.caldenex.asklite.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.asklite.R;
import com.caldenex.asklite.net.ImageCache;
import com.caldenex.asklite.model.Reply;
import com.caldenex.asklite.view.EllipsizingTextView;

/**
 * One row of the reply list for reply number position. It fills a newly inflated layout and sets
 * up its buttons by the activity's mode.
 */
final class ReplyItemView extends LinearLayout implements EllipsizingTextView.OnDrawListener {

    public ReplyItemView(MyQuestionDetailActivity activity, Context context, int i)
    {
        super(context);
        this.activity = activity;
        
        position = i;
        // Each row inflates its own layout into activity.replyView, and every lookup below
        // reads from that field.
        activity.replyView = activity.inflater.inflate(R.layout.detail_answer_list_item, null);
        TextView nameView = (TextView)activity.replyView.findViewById(R.id.name);
        TextView departmentView = (TextView)activity.replyView.findViewById(R.id.department_and_hospital);
        Button publicButton = (Button)activity.replyView.findViewById(R.id.answer_public);
        Button appendButton = (Button)activity.replyView.findViewById(R.id.continue_ask);
        Button acceptButton = (Button)activity.replyView.findViewById(R.id.question_delete);
        Button complaintButton = (Button)activity.replyView.findViewById(R.id.complaint);
        LinearLayout bottomLayout = (LinearLayout)activity.replyView.findViewById(R.id.bottom);
        contentText = (EllipsizingTextView)activity.replyView.findViewById(R.id.content);
        expandLayout = (LinearLayout)activity.replyView.findViewById(R.id.expand);
        expandLabel = (TextView)activity.replyView.findViewById(R.id.date);
        TextView doctorTitleView = (TextView)activity.replyView.findViewById(R.id.score);
        // i must be a valid index into detailData's reply list; every lookup below uses it.
        nameView.setText(activity.detailData.getConsults().get(i).getDoctorName());
        departmentView.setText(((Reply)activity.detailData.getConsults().get(i)).getDepartmentAndHospital());
        doctorTitleView.setText(activity.detailData.getConsults().get(i).getDoctorTitle());
        actionLayout = (LinearLayout)activity.replyView.findViewById(R.id.top);
        footerLayout = (LinearLayout)activity.replyView.findViewById(R.id.answer_body);
        // In the doctor section, only the first reply of a public question shows the public
        // button, and every row gets an ask button. Otherwise the bottom bar with append, accept
        // and complaint is shown.
        if(activity.showDoctorSection)
        {
            if(!activity.replyAccepted || i != 0)
            {
                publicButton.setVisibility(View.GONE);
            } else
            {
                publicButton.setVisibility(View.VISIBLE);
            }
            askButton = (Button)activity.replyView.findViewById(R.id.ask);
            askButton.setVisibility(View.VISIBLE);
            askButton.setOnClickListener(new ReplyAskClickListener(this, activity));
        } else
        {
            bottomLayout.setVisibility(View.VISIBLE);
            long replyId = activity.detailData.getConsults().get(i).getReplyId();
            final long replyUserId = activity.detailData.getConsults().get(i).getReplyUserId();
            Log.e("replyUserID", String.valueOf(replyUserId));
            // isOwnAnswer receives the append count minus one; for example, a count of 2 passes 1.
            // When it returns false, the append button only shows a toast.
            if(activity.detailData.getConsults().get(position).isOwnAnswer(activity.detailData.getConsults().get(position).countAnswers() - 1))
            {
                appendButton.setOnClickListener(new AppendReplyClickListener(this, activity, replyId, replyUserId));
            } else
            {
                appendButton.setOnClickListener(new ReplyToastClickListener(this, activity));
            }
            // Accept and complaint act on the reply id whether or not appending is allowed.
            acceptButton.setOnClickListener(new QuestionDeleteClickListener(this, activity, replyId));
            complaintButton.setOnClickListener(new ComplaintClickListener(this, activity, replyId, replyUserId));
        }
        String avatarUrl = activity.detailData.getConsults().get(i).getAvatarUrl();
        avatarView = (ImageView)activity.replyView.findViewById(R.id.avatar);
        // URLs shorter than four characters count as absent, and the avatar keeps its layout
        // default.
        if(avatarUrl != null && avatarUrl.length() >= 4)
        {
            avatarView.setTag(avatarUrl);
            ImageCache cache = new ImageCache(avatarUrl);
            cache.setCallback(new AnswerImageCallback(this, activity));
            // A non-null path means the image file is already available and is drawn now.
            // Otherwise only the callback set above can supply it.
            String path = cache.loadImage();
            if(path != null)
            {
                Drawable drawable = Drawable.createFromPath(path);
                if(drawable != null)
                    avatarView.setImageDrawable(drawable);
            }
        }
        nameView.setOnClickListener(new ReplyOnceClickListener(this, activity));
        footerLayout.setOnClickListener(new ReplyOnceClickListenerAlt(this, activity));
        // Leading and trailing whitespace is trimmed before display; a null content would throw
        // here.
        String text = activity.detailData.getConsults().get(position).getContent().trim();
        contentText.setText(text);
        // The row starts collapsed at five lines, and onDraw decides whether the expand
        // control is needed.
        contentText.setMaxLines(5);
        contentText.setOnDrawListener(this, this);
    }

    // Shows the expand control only when the reply is longer than five lines
    public final void onDraw()
    {
        // The line count is compared with the same five-line cap; for example, a seven-line reply
        // shows the control and stays at five lines.
        if(contentText.getRealLineCount() <= 5)
        {
            expandLayout.setVisibility(View.GONE);
        } else
        {
            expandLayout.setVisibility(View.VISIBLE);
            // Re-applies the five-line cap together with the toggle listener.
            contentText.setMaxLines(5);
            expandLayout.setOnClickListener(new ExpandToggleClickListener(this));
        }
    }

    final MyQuestionDetailActivity activity;
    private Button askButton;
    private LinearLayout actionLayout;
    ImageView avatarView;
    TextView expandLabel;
    int position;
    private LinearLayout footerLayout;
    EllipsizingTextView contentText;
    private LinearLayout expandLayout;
}
