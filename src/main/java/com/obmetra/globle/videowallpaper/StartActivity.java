/*
 * Starts HomeActivity and finishes at once, which keeps this screen off the back stack, so Back on
 * the home screen does not return here.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen, also opened by a push notification: it goes straight on to HomeActivity.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(StartActivity.this, HomeActivity.class));
        finish();
    }
}
