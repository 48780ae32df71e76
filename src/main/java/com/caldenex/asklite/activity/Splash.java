/*
 * Splash screen that shows a loading bar. From onResume it schedules SplashInitRunnable on
 * initHandler one second later. onPause clears initHandler, so a pending runnable does not fire
 * once the screen is paused. navigateOnStart uses a saved counter to choose between the guidance
 * screen and the home screen.
 */
package com.caldenex.asklite.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.asklite.R;

/**
 * 闪屏开始页面
 */
public class Splash extends Activity {
    public View splashView = null;
    private final Handler initHandler = new Handler();


    /**
     * A first launch is detected when the stored count is 0, which is also the default for an
     * absent key. It writes 1 with commit() and schedules SplashGuidanceRunnable after 2000 ms.
     * Any other count schedules SplashHomeRunnable after 1000 ms. Both use a new Handler rather
     * than initHandler, so onPause does not remove them.
     */
    public final void navigateOnStart() {
        SharedPreferences sp = this.getSharedPreferences("xywyClient", MODE_PRIVATE);
        int count = sp.getInt("countv1.0",0);
        if(count == 0) {
            //为第一次打开App;
            //1.保存标示本App应用打开了一次
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("countv1.0",1);
            editor.commit();
            //2.进入Guidance；
            Handler hander = new Handler();
            hander.postDelayed(new SplashGuidanceRunnable(this), 2000);
        } else {
            //3.为非第一次打开App，进入Launch界面
            Handler hander = new Handler();
            hander.postDelayed(new SplashHomeRunnable(this), 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashView = this.findViewById(R.id.loadingBar);
        splashView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        // Posted on every onResume and removed in onPause, so one is pending at a time.
        initHandler.postDelayed(new SplashInitRunnable(this), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        initHandler.removeCallbacksAndMessages(null);
        //友盟统计
        MobclickAgent.onPause(this);
    }
}
