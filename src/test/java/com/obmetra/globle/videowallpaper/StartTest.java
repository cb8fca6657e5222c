/*
 * Robolectric checks of app start-up. Launching StartActivity must start HomeActivity and finish
 * itself, leaving fixed ad identifiers and a key in WorldGlobalHelper's static fields and a false
 * Play Store flag in FastSave. The application's onCreate sets that flag from the installer
 * package, and calling it twice with different installers shows the value is rewritten on each
 * call rather than kept from the first.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithTheAdValuesFromNativeLib() {
        // setup() drives the activity through create, start and resume, so anything it launches in
        // those calls is already queued for getNextStartedActivity.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity opened " + next.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        assertEquals("pub-3940256099942544", WorldGlobalHelper.ad_mob_pub_id);
        assertEquals("ca-app-pub-3940256099942544/2247696110", WorldGlobalHelper.ad_mob_native_ad_id);
        assertEquals("firebase-key", WorldGlobalHelper.fire_base_key);
        // The default true lets this pass only when false was really stored; a missing key would
        // fail it, as would the opposite defaults at the reads below.
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true));
    }

    @Test
    public void storeInstallIsSavedAsAStoreUser() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        assertTrue(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.example.sideload");
        app.onCreate();
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true));
    }
}
