/*
 * Checks for a new app version while a progress dialog is shown, and reports the result in the
 * activity's views. onCreate shows the dialog and starts a ten-second UpdateTimeoutTask on a
 * Timer. It then asks AutoUpdater to check, registering this activity to receive onUpdateAvailable
 * or onNoUpdate. Both callbacks close the progress dialog and set responded. The progressDialog
 * field and the progressShowing and responded flags are package-private, and the helper objects
 * constructed here receive this activity.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;

import java.util.Timer;

/**
 * 版本更新界面
 */
public class UpdateCheck extends Activity implements com.caldenex.asklite.util.AutoUpdateListener {

    //界面成员变量，视图绑定;
    private View retryView;
    private View errorView;
    private View updateInfoView;
    private TextView versionText;
    private TextView sizeText;
    private LinearLayout buttonLayout;
    private Button updateButton;

    //成员变量;
    com.caldenex.asklite.util.AutoUpdater updateChecker;
    ProgressDialog progressDialog;
    Handler uiHandler;
    /**
     * Starts true because onCreate shows the dialog at once; each result callback sets it false
     * just before dismissing.
     */
    boolean progressShowing = true;
    /**
     * Becomes true in either result callback, including when info is null.
     */
    boolean responded = false;

    /**
     * Drops the activity's dialog reference.
     */
    static void clearProgressDialog(UpdateCheck check) {
        check.progressDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_check);
        new com.caldenex.asklite.util.TitleBar(this, R.string.system_settiing_version_label);
        new com.caldenex.asklite.util.BackButtonBinder(this);
        new com.caldenex.asklite.util.ViewHider(this);
        retryView = findViewById(R.id.retryMask);
        errorView = findViewById(R.id.errorMask);
        updateInfoView = findViewById(R.id.updateTip);
        versionText = (TextView)this.findViewById(R.id.version);
        sizeText = (TextView)this.findViewById(R.id.compressSize);
        buttonLayout = (LinearLayout)this.findViewById(R.id.loadingLayout);
        updateButton = (Button) this.findViewById(R.id.button);
        // Shows an indeterminate, cancelable progress dialog immediately. Its dismissal is routed
        // to UpdateDialogDismissListener.
        progressDialog = ProgressDialog.show(UpdateCheck.this,
                "", getString(R.string.update_dialog), true, true) ;
        progressDialog.setOnDismissListener(new UpdateDialogDismissListener(this));
        uiHandler = new UpdateTimeoutHandler(this);
        //10秒后执行超时任务;
        Timer timer = new Timer();
        // Fires once after 10000 ms on the Timer's own background thread. The timer is not
        // cancelled here, so it fires even if a result arrived first.
        timer.schedule(new UpdateTimeoutTask(this), 10000);
        //创建更新检测器;
        updateChecker = new com.caldenex.asklite.util.AutoUpdater(this, true);
        //设定回调;
        updateChecker.setListener(this);
        //检测更新;
        updateChecker.checkUpdateAndPrompt();

        updateButton.setOnClickListener(new CheckUpdateClickListener(this));
    }



    @Override
    protected void onStop() {
        // Removes this activity as the updater's listener. The listener is set only in onCreate,
        // so a restarted activity does not get it back.
        super.onStop();
        updateChecker.setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onUpdateAvailable(com.caldenex.asklite.util.UpdateInfo info) {
        // progressShowing is set false before dismiss(), so it is already false when dismiss
        // listeners run. The null check covers clearProgressDialog having dropped the reference.
        if (progressDialog != null) {
            progressShowing = false;
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        responded = true;
        // A null info counts as a failed check: the error and retry masks appear instead of the
        // update details.
        if (info == null) {
            errorView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            // Each label is a localized prefix followed by the raw value, for example the
            // new_version text followed by info.getVersionName().
            String versionNoText = getString(R.string.new_version) + info.getVersionName();
            versionText.setText(versionNoText);
            String sizeText = getString(R.string.new_size) + info.getSize();
            this.sizeText.setText(sizeText);
            updateInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNoUpdate() {
        if (progressDialog != null) {
            progressShowing = false;
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        responded = true;
        // When the app is already current, this alert routes its OK button to
        // UpdateCloseClickListener and a cancel to UpdateCancelListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.updateViewTitle)
                .setMessage(R.string.last_version_update_tip)
                .setPositiveButton(R.string.ok, new UpdateCloseClickListener(this))
                .setOnCancelListener(new UpdateCancelListener(this))
                .show();
    }

}
