/*
 * Closes the update screen when any button of its dialog is pressed, whatever index i is.
 */
package com.caldenex.asklite.activity;

import android.content.DialogInterface;

final class UpdateCloseClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final UpdateCheck updateCheck;
    
    UpdateCloseClickListener(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        updateCheck.finish();
    }
}
