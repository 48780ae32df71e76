/*
 * Holds the splash screen and, when run, opens Guidance flagged as a first start, then closes the
 * splash.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;

final class SplashGuidanceRunnable
    implements Runnable
{
    /**
     * The splash screen it launches from and finishes.
     */
    final Splash splash;
    
    SplashGuidanceRunnable(Splash splash)
    {
        this.splash = splash;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent(splash, Guidance.class);
        // The "first" extra tells Guidance it was opened from the splash screen.
        intent.putExtra("first", true);
        splash.startActivity(intent);
        // Finishing the splash keeps Back from returning to it.
        splash.finish();
    }
}
