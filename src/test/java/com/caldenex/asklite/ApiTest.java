package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.data.QuestionDetailDataSource;
import com.caldenex.asklite.data.QuestionListDataSource;
import com.caldenex.asklite.session.SessionStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Before
    public void setUp() {
        SessionStore.setUserId(0);
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.msg.contains(text))
                return true;
        return false;
    }

    @Test
    public void serverDownEndsInNetworkError() {
        ((MyApplication) RuntimeEnvironment.getApplication()).initialize();
        TestSupport.waitFor(() -> logged("GetUserId {\u72B6\u6001=\u5931\u8D25 NETWORK_ERROR}"));
        assertEquals(0L, SessionStore.getUserId());
    }

    @Test
    public void replyNotJsonOrAnErrorReplyFailsTheCaller() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        broken.createContext("/", ex -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        broken.start();
        QuestionListDataSource search = new QuestionListDataSource();
        try {
            assertFalse(search.load("\u54B3\u55FD"));
        } finally {
            broken.stop(0);
        }
        assertEquals(ErrorType.SERVER_REPLY_FORMAT_ERROR, search.getError());
        assertEquals(0, search.getCount());

        StubServer server = TestSupport.startServer();
        try {
            QuestionDetailDataSource detail = new QuestionDetailDataSource(9999L);
            assertFalse(detail.load());
            assertEquals(ErrorType.SERVER_ERROR, detail.getError());
        } finally {
            server.stop();
        }
    }
}
