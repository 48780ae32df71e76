/*
 * Robolectric tests for the public question detail screen and for loading its data from the cache.
 * open launches the screen with the question id, the title and a status of 1L, and texts reuses
 * MyQuestionDetailTest's tree walk. draw renders a view so that its draw listener runs, and
 * lengthen rewrites the server seed before startup. Each test starts the server only when it needs
 * one. The tests cover content order, the expand control and the doctor dialog, the reload area
 * while the server is down, a photo tapped before it is cached, and cache entries with or without
 * reply doctors.
 */
package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.asklite.activity.QuestionDetailActivity;

import com.caldenex.asklite.data.QuestionDetailDataSource;
import com.caldenex.asklite.net.QuestionCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {
    /**
     * Left null while a test runs with no server, which is why tearDown checks it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null)
            server.stop();
    }

    static QuestionDetailActivity open(long qid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("questionId", qid).putExtra("questionTitle", title).putExtra("status", 1L);
        return Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
    }

    static List<String> texts(View view) {
        return MyQuestionDetailTest.texts(view, new ArrayList<String>());
    }

    /** Draws the view, as the screen would, so that its draw listener runs. */
    static void draw(View view) {
        // Bitmap.createBitmap throws for a width or height of 0, which a view that has not been
        // laid out can have, so each side is at least 1.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
    }

    /** Makes the first count replies to question 2001 eight paragraphs long. */
    static void lengthen(JSONObject seed, int count) throws Exception {
        // The first question in the seed is 2001.
        JSONArray replies = seed.getJSONArray("questions").getJSONObject(0).getJSONArray("replies");
        for (int i = 0; i < count; i++)
            replies.getJSONObject(i).put("content",
                    String.join("<br/>", Collections.nCopies(8, replies.getJSONObject(i).getString("content"))));
    }

    @Test
    public void showsQuestionAnswersAndRecommendationsExpandsAndOpensDoctor() throws Exception {
        // The seed with a first answer of eight paragraphs, past the five-line cap.
        server = TestSupport.startServer(seed -> lengthen(seed, 1));

        QuestionDetailActivity activity = open(2001, "孩子发烧咳嗽三天怎么办");
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentLayout);
        TestSupport.waitFor(() -> texts(content).contains("长期失眠多梦怎么办"));
        List<String> shown = texts(content);
        assertTrue(shown.containsAll(Arrays.asList("孩子发烧咳嗽三天怎么办", "孩子五岁，发烧三天，晚上咳嗽厉害，吃了退烧药还是反复。",
                "小李", "2026-12-01 09:30:00", "主任医师")));
        // Each answer is followed by its follow-ups, then come the recommendations.
        List<String> expected = Arrays.asList("陈明", "血常规需要空腹吗？", "不需要空腹，随时可以查。",
                "刘芳", "可以配合中药止咳，注意饮食清淡。", "发烧咳嗽是不是肺炎", "长期失眠多梦怎么办");
        // Same ordering check as in MyQuestionDetailTest: each text must come after the previous
        // one's first occurrence.
        int at = -1;
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.indexOf(text) > at);
            at = shown.indexOf(text);
        }

        // The long answer gets the expand control, whose tap lifts the cap; the short one does not.
        ViewGroup first = (ViewGroup) content.getChildAt(1);
        ViewGroup second = (ViewGroup) content.getChildAt(4);
        // Drawing runs the listener that shows the expand card only for text past the five-line
        // cap.
        draw(first.findViewById(R.id.answer_expand_header));
        draw(second.findViewById(R.id.answer_expand_header));
        assertEquals(View.GONE, second.findViewById(R.id.answer_expand_card).getVisibility());
        View expand = first.findViewById(R.id.answer_expand_card);
        assertEquals(View.VISIBLE, expand.getVisibility());
        expand.performClick();
        // Expanding raises maxLines to 1000.
        assertEquals(1000, ((TextView) first.findViewById(R.id.answer_expand_header)).getMaxLines());

        // The doctor's title opens the info dialog, once at a time.
        first.findViewById(R.id.answer_doctor_title).performClick();
        Dialog doctor = ShadowDialog.getLatestDialog();
        assertEquals("陈明", ((TextView) doctor.findViewById(R.id.nameinfo)).getText().toString());
        assertEquals("儿科", ((TextView) doctor.findViewById(R.id.department)).getText().toString());
        // A tap on another part of the same answer while the dialog is open must not open a second
        // dialog.
        first.findViewById(R.id.answer_action_layout).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheReloadAreaWhileTheServerIsDownAndReloadsOnTap() {
        // No server is running yet, so loading fails and the reload area appears.
        QuestionDetailActivity activity = open(2004, "孩子咳嗽有痰吃什么药");
        View reload = activity.findViewById(R.id.reloadLayout);
        TestSupport.waitFor(() -> reload.getVisibility() == View.VISIBLE);

        server = TestSupport.startServer();
        // The server is started before the tap, so the reload succeeds and the reload area hides
        // again.
        reload.performClick();
        View content = activity.findViewById(R.id.contentLayout);
        TestSupport.waitFor(() -> texts(content).contains("可以拍背排痰，多喝温水。"));
        assertEquals(View.GONE, reload.getVisibility());

        // Opened again with the server down: drawn from the cache at once, then a timeout message.
        server.stop();
        // Set to null so tearDown does not stop the server a second time.
        server = null;
        View cached = open(2004, "孩子咳嗽有痰吃什么药").findViewById(R.id.contentLayout);
        // Checked without waiting: the cached content is already on screen when setup returns.
        assertTrue(texts(cached).contains("可以拍背排痰，多喝温水。"));
        TestSupport.waitFor(() -> "网络超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoTappedBeforeItIsCachedCanBeTappedAgain() throws Exception {
        // The photo lies where nothing answers, so it is never cached.
        server = TestSupport.startServer(seed -> seed.getJSONArray("questions").getJSONObject(0)
                .put("photos", new JSONArray().put("http://127.0.0.1:18081/files/q2001_1.jpg")));
        QuestionDetailActivity activity = open(2001, "孩子发烧咳嗽三天怎么办");
        TestSupport.waitFor(() -> texts(activity.findViewById(R.id.contentLayout)).contains("刘芳"));
        View photo = activity.findViewById(R.id.imageView);
        photo.performClick();
        // A tap on a photo that is still uncached must leave the view enabled.
        assertTrue(photo.isEnabled());
    }

    @Test
    public void cachedQuestionLoadsWithoutItsAuthorButNotWithAReplyMissingItsDoctor() throws Exception {
        // A cache entry with just a question title loads, but a reply without doctor data makes
        // the whole load fail.
        new QuestionCache(9001).saveContent("{\"quesData\":{\"title\":\"头痛\"}}");
        QuestionDetailDataSource question = new QuestionDetailDataSource(9001);
        assertTrue(question.loadFromCache());
        assertEquals("头痛", question.getQuestion().getTitle());

        new QuestionCache(9002).saveContent("{\"quesData\":{\"title\":\"头痛\"},\"docReplyData\":[{\"rid\":1}]}");
        assertFalse(new QuestionDetailDataSource(9002).loadFromCache());
    }
}
