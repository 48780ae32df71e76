/*
 * Holds the splash screen given at construction and, when run, starts HomeActivity from it with no
 * extras.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;

/**
 * Opens the home screen and finishes the splash so it leaves the back stack.
 */
final class SplashHomeRunnable
    implements Runnable
{
    final Splash splash;
    
    SplashHomeRunnable(Splash splash)
    {
        this.splash = splash;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent(splash, HomeActivity.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
