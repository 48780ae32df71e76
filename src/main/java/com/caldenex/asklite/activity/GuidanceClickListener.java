/*
 * Closes the guidance screen. When the screen was opened on first launch, it starts HomeActivity
 * before finishing so there is a screen to land on.
 */
package com.caldenex.asklite.activity;

import android.content.Intent;
import android.view.View;

final class GuidanceClickListener implements android.view.View.OnClickListener {

    GuidanceClickListener(Guidance guidance) {
        super();
        this.guidance = guidance;
    }

    public final void onClick(View view) {
        if(guidance.fromFirstLaunch)
        {
            Intent intent = new Intent(guidance, HomeActivity.class);
            guidance.startActivity(intent);
        }
        guidance.finish();
    }

    final Guidance guidance;
}
