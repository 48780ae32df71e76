/*
 * Handler that shows each message's obj as a long toast, using the application instance as the
 * context. The owner reference is kept but not read here.
 */
package com.caldenex.asklite.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
    final MyApplication owner;

    ToastHandler(MyApplication application) {
        super();
        owner = application;
    }

    public final void handleMessage(Message msg) {
        Context context = MyApplication.getInstance();
        Toast.makeText(context, (String)msg.obj, Toast.LENGTH_LONG).show();
    }
}
