/*
 * Auto-registers the user in the background. doInBackground runs the request off the main thread
 * and records whether it succeeded. onPostExecute then runs on the main thread, stores any
 * non-zero returned user id in the session as logged in, and reports the outcome as an analytics
 * event.
 */
package com.caldenex.asklite.app;

import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.api.AutoRegisterRequest;
import com.caldenex.asklite.api.ErrorType;
import com.caldenex.asklite.session.SessionStore;

import java.util.HashMap;

import org.json.JSONObject;

final class UserIdTask extends AsyncTask {
    private AutoRegisterRequest request;
    private boolean success;
    final MyApplication owner;

    private UserIdTask(MyApplication application) {
        super();
        success = false;
        request = new AutoRegisterRequest();
        owner = application;
    }

    /**
     * The byte argument is ignored; it only gives the package a constructor that reaches the
     * private one.
     */
    UserIdTask(MyApplication application, byte marker) {
        this(application);
    }

    protected final Object doInBackground(Object... objs) {
        success = request.execute();
        return null;
    }

    protected final void onPostExecute(Object result) {
        HashMap map = new HashMap();
        if(success) {
            Object data = request.getData();
            // A reply that is not a JSON object is recorded as a format error and returns early,
            // so no analytics event is sent.
            if(!data.getClass().equals(JSONObject.class)) {
                request.setError(ErrorType.SERVER_REPLY_FORMAT_ERROR);
                return;
            }
            JSONObject json = (JSONObject)data;
            long userId = json.optLong("userid");
            // An id of 0, including a missing userid, leaves the session untouched but still
            // counts as success for the event.
            if(userId != 0L) {
                SessionStore.setUserId(userId);
                SessionStore.setLoginState(1L);
                SessionStore.saveSession();
            }
            map.put("\u72B6\u6001", "\u6210\u529F");

        } else if(request.getError() != null)
            map.put("\u72B6\u6001", (new StringBuilder("\u5931\u8D25 ")).append(request.getError()).toString());
        else
            map.put("\u72B6\u6001", "\u5931\u8D25 ");
        MobclickAgent.onEvent(MyApplication.appContext, "GetUserId", map);

    }

    protected final void onPreExecute() {
    }

    protected final void onProgressUpdate(Object params[]) {
    }
}
