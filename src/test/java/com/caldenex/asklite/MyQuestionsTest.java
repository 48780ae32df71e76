/*
 * Robolectric tests for the user's question list screen and for QuestionList's sync with the stub
 * server. setUp clears the DAO's static helper by reflection and builds a new one, then reloads
 * the session and sets user 1001. launch, list and title drive the screen, while table, onServer
 * and waitGone compare the local table with the server's state. The tests cover opening a
 * question, deleting one in edit mode or by long press, going offline and reloading, a failed
 * fetch, pull to refresh, the empty state and merging fetched rows into the table.
 */
package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldenex.asklite.activity.MyQuestionActivity;
import com.caldenex.asklite.activity.MyQuestionDetailActivity;
import com.caldenex.asklite.cache.MyQuestionDao;
import com.caldenex.asklite.data.QuestionList;
import com.caldenex.asklite.model.PageState;
import com.caldenex.asklite.session.SessionStore;
import com.caldenex.asklite.view.MyListView;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The DAO keeps its helper (and the first test's context) in a static field.
        Field helper = MyQuestionDao.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        new MyQuestionDao();
        // setUserId runs after loadSession, so 1001 is the id in effect whatever the loaded
        // session held.
        SessionStore.loadSession();
        SessionStore.setUserId(1001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MyQuestionActivity launch(Intent intent) {
        return Robolectric.buildActivity(MyQuestionActivity.class, intent).setup().get();
    }

    /**
     * The adapter has one extra entry for the header row at position 0; for example,
     * list(activity, 3) waits for 4 entries. Idling the main looper for 100 ms then lets the rows
     * be laid out before getChildAt is used.
     */
    private static MyListView list(MyQuestionActivity activity, int rows) {
        MyListView list = (MyListView) activity.findViewById(R.id.questions_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static String title(MyListView list, int position) {
        // getChildAt counts laid-out children, so it matches the adapter position only while the
        // list is not scrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.questionText)).getText().toString();
    }

    /** The qids of the user's rows the list is read from. */
    private static List<Long> table(long uid) {
        List<Long> qids = new ArrayList<Long>();
        // findByUser returns a raw list whose elements are PageState.
        for (Object state : MyQuestionDao.findByUser(uid))
            qids.add(((PageState) state).getQuestionId());
        return qids;
    }

    /**
     * Linear scan of the server's questions array by qid.
     */
    private boolean onServer(long qid) throws Exception {
        JSONArray questions = server.state().getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++)
            if (questions.getJSONObject(i).getLong("qid") == qid)
                return true;
        return false;
    }

    /**
     * onServer throws checked exceptions, so inside the condition they are rethrown unchecked.
     */
    private void waitGone(long qid) {
        TestSupport.waitFor(() -> {
            try {
                return !onServer(qid);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void listsOpensAndDeletesQuestions() {
        MyQuestionActivity activity = launch(new Intent());
        MyListView list = list(activity, 3);
        // Newest first, below the header row.
        assertEquals("晚上失眠多梦怎么调理", title(list, 1));
        assertEquals("孩子发烧咳嗽三天怎么办", title(list, 2));
        // Only the row for 2001 shows the update icon.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.updateIcon).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.updateIcon).getVisibility());

        // The header row opens nothing; the second question opens its detail.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // A click on the header row starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyQuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001L, detail.getLongExtra("questionId", 0));

        // The order matters: the first tap enters edit mode, the item click selects question 2002,
        // and the second tap brings up the confirmation whose positive button deletes it.
        View edit = activity.findViewById(R.id.right_btn);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        edit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is read again only after the server has dropped 2002, so list(activity, 2) sees
        // the reloaded data.
        waitGone(2002);
        list = list(activity, 2);
        assertEquals("孩子发烧咳嗽三天怎么办", title(list, 1));
        assertEquals(List.of(2001L, 2003L), table(1001));

        // A long press deletes the pressed row after the prompt.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitGone(2003);
        list(activity, 1);
        assertEquals(List.of(2001L), table(1001));
    }

    @Test
    public void offlineShowsToastAndContentAreaReloads() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the current network info is
        // kept so it can be restored later.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService("connectivity");
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen treats the device as offline on launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyQuestionActivity activity = launch(new Intent());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        // The content area is left visible as the tap target for reloading, and the refresh header
        // is hidden.
        View content = activity.findViewById(R.id.q_content_layout);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_progress).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, a tap on the content area loads all three rows.
        content.performClick();
        list(activity, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.q_loading_layout).getVisibility());
    }

    @Test
    public void failedFetchStopsTheRefreshHeader() {
        // A cached row gives the screen something to show; the server is stopped before launch, so
        // the fetch fails.
        MyQuestionDao.insertQuestion("2001", "1001", "孩子发烧咳嗽三天怎么办", "2026-12-01 09:30:00", false, 1, 1);
        server.stop();
        View progress = launch(new Intent()).findViewById(R.id.refresh_progress);
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void pullToRefreshShowsNewQuestion() throws Exception {
        MyQuestionActivity activity = launch(new Intent());
        MyListView list = list(activity, 3);
        // Calls the stub server's Ask action directly, adding a question for user 1001 that the
        // screen has not seen yet; the text is URL-encoded.
        new URL("http://127.0.0.1:18080/mobile_app.php?act=Ask&uid=1001&con="
                + URLEncoder.encode("头痛三天", "UTF-8")).openStream().close();
        // A drag from y=10 to y=1000 at x=50, with down, move and up sharing one timestamp, is
        // enough to trigger the list's pull to refresh.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 1000 },
                { MotionEvent.ACTION_UP, 1000 } })
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
        // After the refresh there are four rows, and the newest one is at the top.
        list = list(activity, 4);
        assertEquals("头痛三天", title(list, 1));
    }

    @Test
    public void emptyListShowsAskLayoutAndTipHides() {
        // The server has no questions for 1004, so the screen ends on the empty ask layout; the
        // questionNew extra shows the waiting tip at launch.
        SessionStore.setUserId(1004);
        MyQuestionActivity activity = launch(new Intent().putExtra("questionNew", true));
        View tip = activity.findViewById(R.id.question_waiting_hint);
        assertEquals(View.VISIBLE, tip.getVisibility());
        View ask = activity.findViewById(R.id.q_empty_layout);
        TestSupport.waitFor(() -> ask.getVisibility() == View.VISIBLE);
        // Five seconds of main-looper time are enough for the tip to hide itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void saveChangesSyncsTableWithServer() throws Exception {
        // 9999 is absent from the server, 2002 holds a stale title, and 2003 is about to be marked
        // deleted.
        MyQuestionDao.insertQuestion("9999", "1001", "已不在服务器", "2026-01-01 00:00:00", false, 0, 1);
        MyQuestionDao.insertQuestion("2002", "1001", "旧标题", "2026-01-01 00:00:00", false, 0, 1);
        MyQuestionDao.insertQuestion("2003", "1001", "胃痛反酸吃什么药", "2026-11-20 08:00:00", false, 3, 1);
        // Deleted here while the server still holds it: the delete is sent again.
        MyQuestionDao.markDeleted(2003L, 1001);
        QuestionList questions = new QuestionList();
        questions.setUserId(1001);
        // saveChanges merges what was fetched, so the fetch has to succeed first.
        assertTrue(questions.fetchFromServer());
        questions.saveChanges();

        // The merge drops 9999 and leaves out the deleted 2003. It takes 2002's title from the
        // server and orders 2002 before 2001, whose new-reply flag is set.
        List states = MyQuestionDao.findByUser(1001);
        assertEquals(2, states.size());
        PageState first = (PageState) states.get(0);
        // qid and type come from their own columns.
        assertEquals(2002L, first.getQuestionId());
        assertEquals(1, first.getType());
        assertEquals("晚上失眠多梦怎么调理", first.getTitle());
        assertEquals(2001L, ((PageState) states.get(1)).getQuestionId());
        assertTrue(((PageState) states.get(1)).hasNew());
        // The pending delete of 2003 reaches the server.
        waitGone(2003);
    }
}
