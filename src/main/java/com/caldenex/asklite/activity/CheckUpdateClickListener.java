/*
 * On click, asks the UpdateCheck screen's updateChecker to check for an update and prompt, then
 * records a "checkUpdate" analytics event.
 */
package com.caldenex.asklite.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CheckUpdateClickListener
    implements android.view.View.OnClickListener
{
    final UpdateCheck updateCheck;
    
    CheckUpdateClickListener(UpdateCheck updatecheck)
    {
        updateCheck = updatecheck;
    }

    @Override
    public final void onClick(View view)
    {
        updateCheck.updateChecker.checkUpdateAndPrompt();
        MobclickAgent.onEvent(updateCheck, "checkUpdate");
    }
}
