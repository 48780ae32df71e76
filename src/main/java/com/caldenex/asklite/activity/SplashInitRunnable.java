/*
 * Initializes the application singleton, then lets the splash screen navigate, so initialize has
 * returned before navigateOnStart runs.
 */
package com.caldenex.asklite.activity;

import com.caldenex.asklite.app.MyApplication;

final class SplashInitRunnable
    implements Runnable
{
    final Splash splash;
    
    SplashInitRunnable(Splash splash)
    {
        this.splash = splash;
    }

    @Override
    public final void run()
    {
        MyApplication.getInstance().initialize();
        splash.navigateOnStart();
    }
}
