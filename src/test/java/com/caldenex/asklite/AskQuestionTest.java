package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.asklite.activity.AskQuestionActivity;
import com.caldenex.asklite.activity.MyQuestionActivity;
import com.caldenex.asklite.session.SessionStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final String QUESTION = "最近一周总是头痛，晚上睡不好，需要做什么检查？";

    private StubServer server;
    private AskQuestionActivity ask;

    /**
     * The system's media provider, which starting the camera with a file output (target SDK below
     * 30) asks to scan the file: it keeps the file's own address.
     */
    public static final class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The picker's camera button, then the camera's result: the photo written where it was asked. */
    private void takePhoto() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ask.findViewById(R.id.askPhotoBtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        Intent camera = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Files.write(new File(((Uri) camera.getParcelableExtra("output")).getPath()).toPath(), PHOTO);
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private void setQuestion(String text) {
        ((EditText) ask.findViewById(R.id.askQuestionInput)).setText(text);
    }

    @Test
    public void questionWithTwoPhotosReachesServerAndMyQuestions() throws Exception {
        takePhoto();
        takePhoto();
        File dir = new File(Environment.getExternalStorageDirectory(), "AskLite/LitemyImage");
        assertTrue(new File(dir, "LitemyImage1.jpg").exists() && new File(dir, "LitemyImage2.jpg").exists());
        assertEquals(3, ((ViewGroup) ask.findViewById(R.id.askPhotoLayout)).getChildCount());

        setQuestion(QUESTION);
        ask.findViewById(R.id.askFemaleRadio).performClick();
        ask.findViewById(R.id.askAgeLayout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(29);
        assertEquals("30", ((TextView) ask.findViewById(R.id.askAgeText)).getText().toString());
        ask.findViewById(R.id.askSubjectText).performClick();
        ExpandableListView subjects = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.subjectList);
        subjects.expandGroup(0);
        subjects.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("消化内科", ((TextView) ask.findViewById(R.id.askSubjectText)).getText().toString());

        // No user id yet: the screen registers, then sends the question.
        ask.findViewById(R.id.askSubmitBtn).performClick();
        TestSupport.waitFor(ask::isFinishing);
        assertFalse(new File(dir, "LitemyImage1.jpg").exists());

        JSONArray questions = server.state().getJSONArray("questions");
        JSONObject sent = questions.getJSONObject(questions.length() - 1);
        assertEquals(SessionStore.getUserId(), sent.getLong("uid"));
        assertEquals(QUESTION, sent.getString("detail"));
        assertEquals("30", sent.getString("age"));
        assertEquals(1, sent.getInt("sex"));
        assertEquals(2, sent.getJSONArray("photos").length());

        Intent next = shadowOf(ask).getNextStartedActivity();
        assertEquals(MyQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("questionNew", false));
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class, next).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.questions_list);
        ListAdapter rows = list.getAdapter();
        TestSupport.waitFor(() -> rows.getCount() == 2);
        assertEquals(QUESTION, ((TextView) rows.getView(1, null, list).findViewById(R.id.questionText)).getText().toString());
    }

    @Test
    public void emptyOrShortQuestionPromptsAndSendsNothing() throws Exception {
        EditText input = (EditText) ask.findViewById(R.id.askQuestionInput);
        int users = server.state().getJSONArray("users").length();
        int questions = server.state().getJSONArray("questions").length();

        ask.findViewById(R.id.askSubmitBtn).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ask.getString(R.string.ask_empty), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isFocused());

        setQuestion("头痛怎么办");
        ask.findViewById(R.id.askSubmitBtn).performClick();
        assertEquals(ask.getString(R.string.ask_too_short),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isFinishing());
        assertNull(shadowOf(ask).getNextStartedActivity());
        assertEquals(users, server.state().getJSONArray("users").length());
        assertEquals(questions, server.state().getJSONArray("questions").length());
    }

    @Test
    public void backWithQuestionAsksBeforeDiscarding() {
        setQuestion(QUESTION);
        assertTrue(ask.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        discard.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(discard.isShowing() || ask.isFinishing());

        ask.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ask.isFinishing());
    }
}
