package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.asklite.activity.AskAppendActivity;
import com.caldenex.asklite.activity.ComplaintsActivity;
import com.caldenex.asklite.activity.MyQuestionDetailActivity;
import com.caldenex.asklite.session.SessionStore;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppendComplaintTest {
    private static final String FOLLOW_UP = "请问孩子还需要复查血常规吗";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SessionStore.setUserId(1001L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The extras ReplyItemView's listeners put: question 2001, reply 3001 of doctor 501. */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent().putExtra("questionID", 2001L).putExtra("replyID", 3001L)
                .putExtra("replyUserID", 501L);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView)
            return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void followUpWithPhotoReachesServerAndReloadedDetail() throws Exception {
        Robolectric.setupContentProvider(AskQuestionTest.MediaProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyQuestionDetailActivity detail = Robolectric.buildActivity(MyQuestionDetailActivity.class,
                new Intent().putExtra("questionId", 2001L)).setup().get();
        ViewGroup content = (ViewGroup) detail.findViewById(R.id.q_detail_content);
        TestSupport.waitFor(() -> content.findViewById(R.id.continue_ask) != null);
        content.findViewById(R.id.continue_ask).performClick();
        Intent toAppend = shadowOf(detail).getNextStartedActivityForResult().intent;
        AskAppendActivity append = Robolectric.buildActivity(AskAppendActivity.class, toAppend).setup().get();

        append.findViewById(R.id.append_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        Intent camera = shadowOf(append).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Files.write(new File(((Uri) camera.getParcelableExtra("output")).getPath()).toPath(), new byte[] { 1, 2, 3 });
        shadowOf(append).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) append.findViewById(R.id.append_content)).setText(FOLLOW_UP);
        append.findViewById(R.id.append_submit).performClick();
        TestSupport.waitFor(append::isFinishing);

        assertEquals(append.getString(R.string.ZhuiWen_success), ShadowToast.getTextOfLatestToast());
        JSONArray followUps = server.state().getJSONArray("questions").getJSONObject(0)
                .getJSONArray("replies").getJSONObject(0).getJSONArray("followups");
        JSONObject sent = followUps.getJSONObject(followUps.length() - 1);
        assertEquals(FOLLOW_UP, sent.getString("content"));
        assertEquals(1, sent.getJSONArray("photos").length());

        assertEquals(Activity.RESULT_OK, shadowOf(append).getResultCode());
        shadowOf(detail).receiveResult(toAppend, Activity.RESULT_OK, shadowOf(append).getResultIntent());
        TestSupport.waitFor(() -> shows(content, FOLLOW_UP));
    }

    @Test
    public void followUpUnderTenCharactersCannotBeSent() {
        AskAppendActivity append = open(AskAppendActivity.class);
        Button submit = (Button) append.findViewById(R.id.append_submit);
        ((EditText) append.findViewById(R.id.append_content)).setText("血常规要空腹吗？");
        assertFalse(submit.isEnabled());
        assertEquals("8/200", ((TextView) append.findViewById(R.id.append_word_count)).getText().toString());
        ((EditText) append.findViewById(R.id.append_content)).setText("血常规需要空腹去查吗？");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void complaintWithCustomReasonIsKept() throws Exception {
        ComplaintsActivity complaint = open(ComplaintsActivity.class);
        complaint.findViewById(R.id.complaint_reason_custom).performClick();
        ((EditText) complaint.findViewById(R.id.complaint_reason_input)).setText("回复与问题无关");
        complaint.findViewById(R.id.complaint_submit).performClick();
        TestSupport.waitFor(complaint::isFinishing);

        assertEquals(complaint.getString(R.string.phone_complaint_thanks), ShadowToast.getTextOfLatestToast());
        JSONObject kept = server.state().getJSONArray("complaints").getJSONObject(0);
        assertEquals("回复与问题无关", kept.getString("reason"));
        assertEquals("2001", kept.getString("qid"));
    }
}
