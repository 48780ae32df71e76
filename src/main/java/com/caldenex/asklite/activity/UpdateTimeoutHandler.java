/*
 * Receives the timeout message on the handler's thread and closes the update progress dialog if
 * one is still set. If no response arrived by then, it also shows a long toast.
 */
package com.caldenex.asklite.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UpdateTimeoutHandler extends Handler
{
    final UpdateCheck updateCheck;
    
    UpdateTimeoutHandler(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(updateCheck.progressDialog != null)
        {
            updateCheck.progressDialog.dismiss();
            UpdateCheck.clearProgressDialog(updateCheck);
            if(!updateCheck.responded)
                Toast.makeText(updateCheck, 2131165448, Toast.LENGTH_LONG).show();
        }
    }
}
