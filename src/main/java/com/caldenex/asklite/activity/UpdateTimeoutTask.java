/*
 * Timer callback for the update check. It runs on the timer's thread, so it only posts a message
 * with what 0 to uiHandler, which does the UI work.
 */
package com.caldenex.asklite.activity;

import android.os.Message;

import java.util.TimerTask;

final class UpdateTimeoutTask extends TimerTask
{
    final UpdateCheck updateCheck;
    
    UpdateTimeoutTask(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 0;
        updateCheck.uiHandler.sendMessage(message);
    }
}
