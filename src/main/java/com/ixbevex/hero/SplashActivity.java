package com.ixbevex.hero;

import android.content.Intent;

import com.torsato.SdkSplashActivity;

/**
 * The launcher: the channel SDK's splash and privacy agreement, then the game.
 */
public class SplashActivity extends SdkSplashActivity {

    @Override
    protected void onSplashStop() {
        super.onSplashStop();
        // Finishing leaves only the game, so Back does not return to the splash.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
