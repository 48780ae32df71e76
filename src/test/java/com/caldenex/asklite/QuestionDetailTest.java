package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.asklite.activity.QuestionDetailActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void showsQuestionAnswersAndRecommendationsExpandsAndOpensDoctor() throws Exception {
        // The seed with a first answer of eight paragraphs, past the five-line cap.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8));
        JSONObject reply = seed.getJSONArray("questions").getJSONObject(0).getJSONArray("replies").getJSONObject(0);
        reply.put("content", String.join("<br/>", Collections.nCopies(8, reply.getString("content"))));
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(18080, file.getPath());

        QuestionDetailActivity activity = open(2001, "孩子发烧咳嗽三天怎么办");
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentLayout);
        TestSupport.waitFor(() -> texts(content).contains("长期失眠多梦怎么办"));
        List<String> shown = texts(content);
        assertTrue(shown.containsAll(Arrays.asList("孩子发烧咳嗽三天怎么办", "孩子五岁，发烧三天，晚上咳嗽厉害，吃了退烧药还是反复。",
                "小李", "2026-12-01 09:30:00", "主任医师")));
        // Each answer is followed by its follow-ups, then come the recommendations.
        List<String> expected = Arrays.asList("陈明", "血常规需要空腹吗？", "不需要空腹，随时可以查。",
                "刘芳", "可以配合中药止咳，注意饮食清淡。", "发烧咳嗽是不是肺炎", "长期失眠多梦怎么办");
        int at = -1;
        for (String text : expected) {
            assertTrue(text + " in " + shown, shown.indexOf(text) > at);
            at = shown.indexOf(text);
        }

        // The long answer gets the expand control, whose tap lifts the cap; the short one does not.
        ViewGroup first = (ViewGroup) content.getChildAt(1);
        ViewGroup second = (ViewGroup) content.getChildAt(4);
        draw(first.findViewById(R.id.answer_expand_header));
        draw(second.findViewById(R.id.answer_expand_header));
        assertEquals(View.GONE, second.findViewById(R.id.answer_expand_card).getVisibility());
        View expand = first.findViewById(R.id.answer_expand_card);
        assertEquals(View.VISIBLE, expand.getVisibility());
        expand.performClick();
        assertEquals(1000, ((TextView) first.findViewById(R.id.answer_expand_header)).getMaxLines());

        // The doctor's title opens the info dialog, once at a time.
        first.findViewById(R.id.answer_doctor_title).performClick();
        Dialog doctor = ShadowDialog.getLatestDialog();
        assertEquals("陈明", ((TextView) doctor.findViewById(R.id.nameinfo)).getText().toString());
        assertEquals("儿科", ((TextView) doctor.findViewById(R.id.department)).getText().toString());
        first.findViewById(R.id.answer_action_layout).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void showsTheReloadAreaWhileTheServerIsDownAndReloadsOnTap() {
        QuestionDetailActivity activity = open(2004, "孩子咳嗽有痰吃什么药");
        View reload = activity.findViewById(R.id.reloadLayout);
        TestSupport.waitFor(() -> reload.getVisibility() == View.VISIBLE);

        server = TestSupport.startServer();
        reload.performClick();
        View content = activity.findViewById(R.id.contentLayout);
        TestSupport.waitFor(() -> texts(content).contains("可以拍背排痰，多喝温水。"));
        assertEquals(View.GONE, reload.getVisibility());

        // Opened again with the server down: drawn from the cache at once, then a timeout message.
        server.stop();
        server = null;
        View cached = open(2004, "孩子咳嗽有痰吃什么药").findViewById(R.id.contentLayout);
        assertTrue(texts(cached).contains("可以拍背排痰，多喝温水。"));
        TestSupport.waitFor(() -> "网络超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
