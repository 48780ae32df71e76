/*
 * Shows one question with its doctor consultations and their replies, then up to three recommended
 * questions. Views are appended to contentLayout in the order renderQuestion, renderAnswers,
 * renderRecommendations. onCreate reads the question id, title and status from the launching
 * intent and builds the detail and recommendation data sources. It then either renders cached data
 * and refreshes in the background, or only starts a background load. The helper views, load tasks
 * and dialog listeners built here all receive this activity.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;

public class QuestionDetailActivity extends Activity implements View.OnClickListener {
    TextView titleView;
    LinearLayout contentLayout;
    LinearLayout loadingLayout;
    LinearLayout reloadLayout;
    LinearLayout answerLayout;
    TextView labelView;
    View itemView;
    ImageView imageView;
    Dialog dialog;
    LayoutInflater inflater;
    String questionTitle;
    /**
     * Created in onCreate for the intent's questionId. questionInfo is taken from it once, before
     * loadFromCache is tried, and every render method reads that same questionInfo object.
     */
    com.caldenex.asklite.data.QuestionDetailDataSource questionLoader = null;
    com.caldenex.asklite.model.ConsultList questionInfo;
    public View progressView = null;
    private long questionId = 0;
    private long status = 0;
    private Button backButton;
    private Button askButton;
    private Button detailButton;
    private ImageView drugButton;
    com.caldenex.asklite.data.QuestionListDataSource recommendList;
    LinearLayout panelLayout;
    /**
     * Becomes true in onCreate only on a cache hit, before the cached content is rendered.
     */
    Boolean loaded = false;
    boolean dialogShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        new com.caldenex.asklite.util.TitleBar(this, R.string.question_detail_title);
        backButton = (Button)this.findViewById(R.id.backButton);
        backButton.setText(R.string.back_button);
        backButton.setOnClickListener(this);
        askButton = (Button)this.findViewById(R.id.askButton);
        askButton.setVisibility(View.GONE);
        // Kept as a field because renderQuestion, renderAnswers and both dialog builders inflate
        // their views through it.
        inflater = (LayoutInflater)this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        titleView  = (TextView) this.findViewById(R.id.titleView);
        contentLayout = (LinearLayout)this.findViewById(R.id.contentLayout);
        loadingLayout = (LinearLayout)this.findViewById(R.id.loadingLayout);
        reloadLayout = (LinearLayout)this.findViewById(R.id.reloadLayout);
        answerLayout = (LinearLayout)this.findViewById(R.id.answerLayout);
        reloadLayout.setOnClickListener(this);
        drugButton = (ImageView)this.findViewById(R.id.drugBtn);
        drugButton.setOnClickListener(this);
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // A missing questionId extra becomes 0, and status uses getLong's own default of 0.
        // questionTitle may stay null until renderQuestion replaces it.
        questionId = extras.getLong("questionId", 0);
        questionTitle = extras.getString("questionTitle");
        status = extras.getLong("status");
        questionLoader = new com.caldenex.asklite.data.QuestionDetailDataSource(questionId);
        questionInfo = questionLoader.getQuestion();
        recommendList = new com.caldenex.asklite.data.QuestionListDataSource();
        progressView = findViewById(R.id.loadingBar);
        progressView.setVisibility(View.GONE);
        // On a cache hit, all three sections render at once and a background task still runs:
        // LoadAnswersTask when the question is already answered, otherwise QuestionDetailLoadTask.
        // On a miss, nothing is rendered here and only QuestionDetailLoadTask starts.
        if(questionLoader.loadFromCache()) {
            loaded = true;
            renderQuestion();
            renderAnswers();
            renderRecommendations();

            if(questionInfo.isAnswered()) {
                new LoadAnswersTask(this).execute(new String[]{""});
            } else {
                new QuestionDetailLoadTask(this).execute(new String[]{""});
            }
        } else {
            new QuestionDetailLoadTask(this).execute(new String[]{""});
        }
    }

    /**
     * Shows the drug icon and the answer area and sets the header title. It then inflates the
     * question card with title, content, author, time and an optional picture, and appends the
     * card to contentLayout.
     */
    final void renderQuestion() {
        drugButton.setVisibility(View.VISIBLE);
        String title = questionInfo.getTitle();
        answerLayout.setVisibility(View.VISIBLE);
        // A null or empty title falls back to the author name for both the header and the
        // questionTitle field. equalsIgnoreCase with an empty string acts only as an emptiness
        // test here.
        if(title != null && !title.equalsIgnoreCase("")) {
            titleView.setText(title);
            questionTitle = title;
        } else {
            titleView.setText(questionInfo.getAuthorName());
            questionTitle = questionInfo.getAuthorName();
        }
        // Inflated with no parent; the card joins the layout only at the end of this method.
        itemView = inflater.inflate(R.layout.question_record_item, null);
        // This local TextView shadows the questionTitle String field, which was already set above.
        TextView questionTitle = (TextView)itemView.findViewById(R.id.questionTitle);
        TextView questionContent = (TextView)itemView.findViewById(R.id.questionContent);
        TextView userName = (TextView)itemView.findViewById(R.id.userName);
        TextView timeLabel = (TextView)itemView.findViewById(R.id.timeLabel);
        detailButton = (Button)itemView.findViewById(2131361805);
        detailButton.setOnClickListener(this);
        imageView = (ImageView)itemView.findViewById(R.id.imageView);
        // The card always shows getTitle() as returned, even when the header fell back to the
        // author name.
        questionTitle.setText(questionInfo.getTitle());
        questionContent.setText(questionInfo.getContent());
        userName.setText(questionInfo.getAuthorName());
        timeLabel.setText(questionInfo.getCreateTime());
        String bigPicUrl = questionInfo.getBigPicUrl();
        String smallPicUrl = questionInfo.getSmallPicUrl();


        // All picture handling is skipped unless the small-picture URL is non-null with at least 4
        // characters. For example, a 3-character URL leaves imageView untouched.
        if(smallPicUrl != null && smallPicUrl.length()>=4) {
            imageView.setTag(smallPicUrl);
            com.caldenex.asklite.net.ImageCache loader = new com.caldenex.asklite.net.ImageCache(smallPicUrl);
            ImageShowCallback callback = new ImageShowCallback(this);
            loader.setCallback(callback);
            // The returned value is used as a local file path. When it is null, or createFromPath
            // cannot decode it, the view is not changed here. The ImageShowCallback set on the
            // loader holds this activity.
            String fileName =  loader.loadImage();
            if(fileName != null) {
                Drawable pContents = Drawable.createFromPath(fileName);
                if (pContents != null ) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(pContents);
                }

            }
            // The tap listener is set only inside the small-URL branch. A big-picture URL without
            // a usable small one therefore gets no listener.
            if (bigPicUrl != null && !bigPicUrl.equalsIgnoreCase("")) {
                imageView.setOnClickListener(new ImageDownloadClickListener2(this, bigPicUrl));
            }
        }


        contentLayout.addView(itemView);
    }

    //显示第position条回答的详情对话框
    final void showDoctorDialog(int position) {
        // Fills a Dialog with a custom theme for consultation position. Name and title are always
        // set; hospital, department and phone rows only under the conditions below. Speciality and
        // description get a shared fallback string when empty.
        QuestionDetailActivity activity = this;
        // position must be a valid index into getConsults(), since every field below re-reads that
        // same entry.
        View dialogView = activity.inflater.inflate(2130903048, null);
        TextView nameView = (TextView) dialogView.findViewById(2131361858);
        TextView doctorTitleView = (TextView) dialogView.findViewById(2131361859);
        dialogView.findViewById(2131361860);
        LinearLayout introLayout = (LinearLayout) dialogView.findViewById(2131361821);
        LinearLayout hospitalLayout = (LinearLayout) dialogView.findViewById(2131361861);
        dialogView.findViewById(2131361866);
        dialogView.findViewById(2131361864);
        TextView introView = (TextView) dialogView.findViewById(2131361823);
        TextView hospitalView = (TextView) dialogView.findViewById(2131361862);
        TextView specialityView = (TextView) dialogView.findViewById(2131361865);
        TextView descriptionView = (TextView) dialogView.findViewById(2131361867);
        TextView departmentView = (TextView) dialogView.findViewById(2131361863);
        nameView.setText(activity.questionInfo.getConsults().get(position).getDoctorName());
        doctorTitleView.setText(activity.questionInfo.getConsults().get(position).getDoctorTitle());
        // Hospital and department appear only when hasDoctorDetail() is true. The intro row
        // additionally needs a non-empty phone.
        if (activity.questionInfo.getConsults().get(position).hasDoctorDetail()) {
            hospitalLayout.setVisibility(View.VISIBLE);
            hospitalView.setText(activity.questionInfo.getConsults().get(position).getHospital());
            departmentView.setText(activity.questionInfo.getConsults().get(position).getDepartment());
            String phone = activity.questionInfo.getConsults().get(position).getPhone();
            if (phone != null && !phone.equalsIgnoreCase("")) {
                introLayout.setVisibility(View.VISIBLE);
                introView.setText(phone);
            }
        }
        // getSpeciality() and getDescription() are dereferenced directly, so each must return a
        // non-null string. An empty value shows the same fallback string resource in its row.
        if (!activity.questionInfo.getConsults().get(position).getSpeciality().equalsIgnoreCase("")) {
            specialityView.setText(activity.questionInfo.getConsults().get(position).getSpeciality());
        } else {
            specialityView.setText(activity.getString(2131165408));
        }
        if (!activity.questionInfo.getConsults().get(position).getDescription().equals("")) {
            descriptionView.setText(activity.questionInfo.getConsults().get(position).getDescription());
        } else {
            descriptionView.setText(activity.getString(2131165408));
        }
        // The new dialog replaces whatever the dialog field held. Its cancel and dismiss listeners
        // are attached right after show(), and both get this activity.
        activity.dialog = new Dialog(activity, 2131296261);
        activity.dialog.setContentView(dialogView);
        activity.dialog.show();
        activity.dialog.setOnCancelListener(new ResetFlagOnCancelListener(activity));
        activity.dialog.setOnDismissListener(new ResetFlagOnDismissListener(activity));
    }

    /**
     * Shows a short toast centered on screen, created with the application context instead of the
     * activity.
     */
    final void showMessage(String message) {
        QuestionDetailActivity activity = this;
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * For each answer, an AnswerItemView is followed by its replies. Doctor replies use
     * answer_single_item and all others use reply_single_item. countAnswers() must not exceed
     * getAnswers().size().
     */
    final void renderAnswers() {
        // Example: two consultations with 3 and 0 replies append panel 0, three reply rows, then
        // panel 1 with no rows. Each AnswerItemView gets its index i into getConsults().
        for(int i=0;i<questionInfo.getConsults().size();i++) {
            AnswerItemView panelView = new AnswerItemView(this,this, i);
            contentLayout.addView(panelView);
            for(int j=0;j<questionInfo.getConsults().get(i).countAnswers();j++) {
                View replyView;
                if(questionInfo.getConsults().get(i).isOwnAnswer(j)) {
                    replyView =inflater.inflate(R.layout.answer_single_item, null);
                } else {
                    replyView =inflater.inflate(R.layout.reply_single_item, null);
                }

                TextView content = (TextView)replyView.findViewById(R.id.content);
                TextView time = (TextView)replyView.findViewById(R.id.time);

                content.setText(questionInfo.getConsults().get(i).getAnswers().get(j).getAnswerText());
                time.setText(questionInfo.getConsults().get(i).getAnswers().get(j).getAddTime());
                contentLayout.addView(replyView);
            }
        }
    }

    //弹出大图对话框
    final void showImageDialog(String imagePath) {
        // Inflates the big-picture layout into an AlertDialog and sets the image only when the
        // file at imagePath decodes. It then attaches dismiss, cancel and click listeners.
        QuestionDetailActivity activity = this;
        View dialogView = activity.inflater.inflate(2130903046, null);
        AlertDialog imageDialog = new AlertDialog.Builder(activity).create();
        ImageView bigImageView = (ImageView) dialogView.findViewById(2131361853);
        // The file is decoded twice: once for the null test and once for the view. A path that
        // fails to decode leaves the image view as inflated.
        if (Drawable.createFromPath(imagePath) != null) {
            bigImageView.setImageDrawable(Drawable.createFromPath(imagePath));
        }
        imageDialog.setOnDismissListener(new EnableOnDismissListener(activity));
        imageDialog.setOnCancelListener(new EnableOnCancelListener(activity));
        imageDialog.setView(dialogView);
        imageDialog.show();
        // Attached after show(); the listener receives the image path and this dialog.
        dialogView.setOnClickListener(new OpenScalingClickListener2(activity, imagePath, imageDialog));
    }

    final void renderRecommendations() {
        // Appends at most three recommendation headers, starting from index 0. A count of 5 adds
        // indices 0 to 2, a count of 2 adds 0 and 1, and a count of 0 adds none. Each header gets
        // the title, qid, index and status at that same index.
        if(recommendList.getCount()<3) {
            for(int i=0;i<recommendList.getCount();i++) {
                QuestionHeaderView panelView = new QuestionHeaderView(this, this,this.recommendList.getTitle(i),this.recommendList.getQid(i), i,this.recommendList.getStatus(i));
                contentLayout.addView(panelView);
            }
        } else {
            for(int i=0;i<3;i++) {
                QuestionHeaderView panelView = new QuestionHeaderView(this, this,this.recommendList.getTitle(i),this.recommendList.getQid(i), i,this.recommendList.getStatus(i));
                contentLayout.addView(panelView);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()) {
            // Retry hides the reload row and shows the loading row, then starts a fresh
            // QuestionDetailLoadTask, the same task onCreate uses on a cache miss.
            case R.id.reloadLayout:
               loadingLayout.setVisibility(View.VISIBLE);
               reloadLayout.setVisibility(View.GONE);
                new QuestionDetailLoadTask(this).execute(new String[]{""});
                break;
            case R.id.backButton:
                this.finish();
                break;
            case R.id.askButton:
                MobclickAgent.onEvent(QuestionDetailActivity.this, "questiondetailAsk");
                intent = new Intent();
                intent.setClass(QuestionDetailActivity.this, AskQuestionActivity.class);
                startActivity(intent);
                break;
            // Looks for an installed app through its package's launch intent, using the
            // application's PackageManager. If there is none, a dialog puts OpenUrlClickListener
            // on the negative button, labeled myfav_ok. The positive button, labeled myfav_cancel,
            // has no listener and just closes the dialog. Each branch logs the same analytics
            // event, with fail or succeed.
            case R.id.drugBtn:
                PackageManager packageManager = MyApplication.getInstance().getPackageManager();
                Intent drugIntent = packageManager.getLaunchIntentForPackage("com.caldenex.drug");
                if (drugIntent == null) {
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.myfav_drug))
                            .setMessage(getString(R.string.myfav_jump2))
                            .setNegativeButton(getString(R.string.myfav_ok),
                                    new OpenUrlClickListener(this))
                            .setPositiveButton(getString(R.string.myfav_cancel),
                                    null).show();
                    MobclickAgent.onEvent(this, "illdetailtodrug", "fail");
                } else {
                    startActivity(drugIntent);
                    MobclickAgent.onEvent(this, "illdetailtodrug", "succeed");
                }
                break;
        }
    }
}
