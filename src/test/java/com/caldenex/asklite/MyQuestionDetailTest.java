/*
 * Robolectric tests for the screen that shows one of the user's own questions, run against a
 * StubServer that is started before each test and stopped after it, with the session user set to
 * 1001. The helpers texts and withId walk the view tree to collect visible texts or every view
 * with an id, icon reads which drawable resource an expand icon came from, and row reads the
 * cached table entry for question 2001. The first test seeds that entry, opens the screen, and
 * checks the order of the content, the cleared new flag, both dialogs and accepting a reply. The
 * second test starts the server from a seed with two long replies and checks that each expand
 * control works on its own.
 */
package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.asklite.activity.MyQuestionDetailActivity;
import com.caldenex.asklite.cache.MyQuestionDao;
import com.caldenex.asklite.cache.MyQuestionDbHelper;
import com.caldenex.asklite.session.SessionStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionDetailTest {
    /**
     * Replaced in the second test by a server with a changed seed, so tearDown always stops the
     * one that is current.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Matches the user id that the seeded row and the stub server's question 2001 belong to.
        SessionStore.setUserId(1001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first, each parent before its children, so the list follows layout order; the ordering
     * checks below depend on that. Only the view's own visibility is tested, so children of a
     * hidden group are still walked.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /**
     * Collects every match, including the root itself, because findViewById returns only the
     * first, and reply rows repeat the same ids.
     */
    static List<View> withId(View view, int id, List<View> out) {
        if (view.getId() == id)
            out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                withId(((ViewGroup) view).getChildAt(i), id, out);
        return out;
    }

    /**
     * Robolectric's shadow records the resource id the drawable was built from; this throws if the
     * toggle has no ImageView with that id.
     */
    private static int icon(View toggle) {
        return shadowOf(((ImageView) toggle.findViewById(R.id.answer_expand_icon)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Opens a fresh helper and closes it along with the cursor on each call, so waitFor can poll
     * this. Returns [status, isnew]; moveToFirst is not checked, so a missing row makes getInt
     * throw.
     */
    static int[] row() {
        MyQuestionDbHelper db = new MyQuestionDbHelper("myquestion");
        Cursor c = db.getReadableDatabase().rawQuery("SELECT status, isnew FROM myquestion WHERE qid = 2001", null);
        c.moveToFirst();
        int[] row = { c.getInt(0), c.getInt(1) };
        c.close();
        db.close();
        return row;
    }

    @Test
    public void showsRepliesMarksReadOpensDialogsAndAccepts() throws Exception {
        // The DAO keeps its helper in a static field that the static insertQuestion uses, so it is
        // constructed first.
        new MyQuestionDao();
        MyQuestionDao.insertQuestion("2001", "1001", "孩子发烧咳嗽三天怎么办", "2026-12-01 09:30:00", true, 1, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionDetailActivity.class)
                .putExtra("questionId", 2001L).putExtra("questionTitle", "孩子发烧咳嗽三天怎么办");
        MyQuestionDetailActivity activity = Robolectric.buildActivity(MyQuestionDetailActivity.class, intent)
                .setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.q_detail_content);
        // The last related title is drawn last, so its presence means the whole server response
        // has been rendered.
        TestSupport.waitFor(() -> texts(content, new ArrayList<String>()).contains("长期失眠多梦怎么办"));

        // The question card, each reply followed by its follow-ups, then the related titles.
        List<String> shown = texts(content, new ArrayList<String>());
        assertTrue(shown.containsAll(Arrays.asList("小李", "孩子五岁，发烧三天，晚上咳嗽厉害，吃了退烧药还是反复。")));
        List<String> expected = Arrays.asList("陈明", "建议先查血常规，多喝水，体温超过38.5度再用退烧药。", "血常规需要空腹吗？", "不需要空腹，随时可以查。",
                "刘芳", "可以配合中药止咳，注意饮食清淡。",
                "孩子发烧咳嗽三天怎么办", "发烧咳嗽是不是肺炎", "长期失眠多梦怎么办");
        // Each expected text must come after the previous one; for shown [A, B, C] and expected
        // [A, C], at goes -1 → 0 → 2. indexOf takes the first occurrence, so an expected text that
        // also appears earlier would fail the check.
        int at = -1;
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.indexOf(text) > at);
            at = shown.indexOf(text);
        }
        // Opening the screen clears the isnew column of the cached row.
        assertEquals(0, row()[1]);

        // The doctor's name opens the info dialog, once at a time.
        TextView name = (TextView) content.findViewById(R.id.name);
        // findViewById returns the first R.id.name in the tree, which is the first reply's doctor.
        name.performClick();
        Dialog doctor = ShadowDialog.getLatestDialog();
        assertEquals("陈明", ((TextView) doctor.findViewById(R.id.nameinfo)).getText().toString());
        assertEquals("市第一人民医院", ((TextView) doctor.findViewById(R.id.hospital)).getText().toString());
        // A second tap while the dialog is open must not stack another dialog.
        name.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        doctor.dismiss();

        // The photo opens the image dialog once downloaded, whose tap opens the zoom screen.
        View photo = content.findViewById(R.id.doctor_image);
        // Polled because the listener or dialog appears only after the photo download;
        // performClick returns true only when a click listener ran.
        TestSupport.waitFor(() -> photo.performClick() && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Tapping the dialog's own view starts the zoom screen with the downloaded file's path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldenex.asklite.activity.ScalingActicity", zoom.getComponent().getClassName());
        assertTrue(new File(zoom.getStringExtra("fileName")).exists());

        // Accepting the first reply closes the question on the server and in the table.
        content.findViewById(R.id.question_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Status 3 is written only after the server call returns, so the table is polled.
        TestSupport.waitFor(() -> row()[0] == 3);
        JSONObject question = server.state().getJSONArray("questions").getJSONObject(0);
        // 3001 is the first reply's id; openuser becomes 1 once the question is closed.
        assertEquals(3001, question.getLong("bestrid"));
        assertEquals(1, question.getInt("openuser"));
        // The ask view may not exist until the screen rebuilds after accepting, so it is
        // null-checked before its visibility is read.
        TestSupport.waitFor(() -> content.findViewById(R.id.ask) != null
                && content.findViewById(R.id.ask).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expandTogglesTheTappedReplyAndItsOwnIcon() throws Exception {
        server.stop();
        // The seed is changed before the server starts; both replies become eight paragraphs long.
        server = TestSupport.startServer(seed -> QuestionDetailTest.lengthen(seed, 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionDetailActivity.class)
                .putExtra("questionId", 2001L);
        View content = Robolectric.buildActivity(MyQuestionDetailActivity.class, intent).setup().get()
                .findViewById(R.id.q_detail_content);
        // Waits until both replies' content views exist.
        TestSupport.waitFor(() -> withId(content, R.id.content, new ArrayList<View>()).size() == 2);
        // Drawing runs each text's draw listener, which decides whether its expand control
        // appears.
        for (View text : withId(content, R.id.content, new ArrayList<View>()))
            QuestionDetailTest.draw(text);
        List<View> toggles = withId(content, R.id.expand, new ArrayList<View>());
        // Tapping the second toggle changes only the second icon to icon_more_down, and the first
        // keeps icon_more_up.
        toggles.get(1).performClick();
        assertEquals(R.drawable.icon_more_down, icon(toggles.get(1)));
        assertEquals(R.drawable.icon_more_up, icon(toggles.get(0)));
    }
}
