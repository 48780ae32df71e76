package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.asklite.activity.AdditionActivity;
import com.caldenex.asklite.activity.FeedBackActivity;
import com.caldenex.asklite.activity.Guidance;
import com.caldenex.asklite.activity.StatementActivity;
import com.caldenex.asklite.activity.UpdateCheck;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
    private StubServer server;
    private AdditionActivity more;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        more = Robolectric.buildActivity(AdditionActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent open(int item) {
        more.findViewById(item).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    private FeedBackActivity feedback() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setDeviceId("860000000000001");
        return Robolectric.buildActivity(FeedBackActivity.class, open(R.id.FeedbackLayout)).setup().get();
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        FeedBackActivity feedback = feedback();
        ((EditText) feedback.findViewById(R.id.content_text)).setText("希望能增加语音提问");
        assertEquals("9/500", ((TextView) feedback.findViewById(R.id.tv_word_number)).getText().toString());
        feedback.findViewById(R.id.right_btn).performClick();
        TestSupport.waitFor(() -> feedback.getString(R.string.feed_back_success).equals(latestMessage()));

        assertEquals("希望能增加语音提问",
                server.state().getJSONArray("feedback").getJSONObject(0).getString("feedback"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(feedback::isFinishing);
    }

    @Test
    public void emptyFeedbackAsksForText() throws Exception {
        FeedBackActivity feedback = feedback();
        feedback.findViewById(R.id.right_btn).performClick();
        assertEquals(feedback.getString(R.string.plz_input_suggestion), latestMessage());
        assertEquals(0, server.state().getJSONArray("feedback").length());
    }

    @Test
    public void newerVersionIsOfferedAndItsApkHandedToTheInstaller() {
        more.findViewById(R.id.checkUpdateLayout).performClick();
        TestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        TextView version = (TextView) shadowOf(offer).getView().findViewById(R.id.newVersionLabel);
        assertEquals(more.getString(R.string.asolute_upgrade_new_version) + "1.1", version.getText().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void updateCheckScreenShowsTheNewVersionAndSize() {
        UpdateCheck check = Robolectric.buildActivity(UpdateCheck.class).setup().get();
        TextView size = (TextView) check.findViewById(R.id.compressSize);
        TestSupport.waitFor(() -> size.getText().length() > 0);
        assertEquals(check.getString(R.string.new_version) + "1.1",
                ((TextView) check.findViewById(R.id.version)).getText().toString());
        assertEquals(check.getString(R.string.new_size) + "1.2MB", size.getText().toString());
        assertFalse(check.isFinishing());
    }

    @Test
    public void updateCheckScreenSaysLatestWhenTheServerVersionIsNotNewer() throws Exception {
        server.stop();
        server = TestSupport.startServer(seed -> seed.getJSONObject("update").put("versioncode", 1));
        UpdateCheck check = Robolectric.buildActivity(UpdateCheck.class).setup().get();
        TestSupport.waitFor(() -> check.getString(R.string.last_version_update_tip).equals(latestMessage()));
    }

    @Test
    public void statementAndAboutScreensOpen() {
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class,
                open(R.id.clientAgreeLayout)).setup().get();
        assertEquals(statement.getString(R.string.statement_content),
                ((TextView) statement.findViewById(R.id.statement_text)).getText().toString());
        statement.findViewById(R.id.image_topbar_back).performClick();
        assertTrue(statement.isFinishing());

        Intent about = open(R.id.aboutUsLayout);
        assertFalse(about.getBooleanExtra("first", true));
        Guidance guidance = Robolectric.buildActivity(Guidance.class, about).setup().get();
        assertFalse(guidance.isFinishing());
    }
}
