/*
 * Robolectric checks of when the ad area shows and how ad requests are built. The helpers run a
 * screen through its full lifecycle, read the ad container's visibility and pull AdMob's "npa"
 * extra from a stored request. Each condition is set through FastSave flags, the recorded
 * installer or the shadow ConnectivityManager before the screen is built, because the screens read
 * it while starting.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void installedFromStore() {
        // Records the store as this app's installer and then reruns the application's onCreate, so
        // its startup code runs again with that installer in place.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
    }

    private static int adArea(Activity activity) {
        return activity.findViewById(R.id.ad_layout).getVisibility();
    }

    private static HomeActivity home() {
        // setup() drives create, start and resume, so anything a screen does on resume has already
        // happened when this returns.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static DefaultVideoActivity grid() {
        return Robolectric.buildActivity(DefaultVideoActivity.class).setup().get();
    }

    /**
     * AdMob marks a non-personalised request with "npa" set to "1" in the adapter's extras; null
     * means there is no such bundle, so the request is personalised.
     */
    private static String npa(AdRequest request) {
        return request.getNetworkExtrasBundle(AdMobAdapter.class) == null ? null
                : request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void adAreaIsHiddenWhenRemovedOfflineOrNotFromTheStore() {
        // A fresh test environment is not store-installed, so both screens hide the ad area before
        // any flag is set.
        assertEquals(View.GONE, adArea(home()));
        assertEquals(View.GONE, adArea(grid()));

        installedFromStore();
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals(View.GONE, adArea(home()));
        assertEquals(View.GONE, adArea(grid()));

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adArea(home()));
        assertEquals(View.GONE, adArea(grid()));
    }

    @Test
    public void storeUserOnlineGetsAdsRequestedAndGoesOnAtOnce() {
        installedFromStore();
        HomeActivity home = home();
        assertEquals(View.VISIBLE, adArea(home));
        assertNull(npa(home.native_ad_request));
        assertNull(npa(home.interstitial_adRequest));

        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        home = home();
        assertEquals("1", npa(home.native_ad_request));
        assertEquals("1", npa(home.interstitial_adRequest));
        // Choosing the samples must open them at once, with no step in between.
        assertEquals(DefaultVideoActivity.class.getName(), HomeActivityTest.chooseDefault(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());

        DefaultVideoActivity grid = grid();
        assertEquals(View.VISIBLE, adArea(grid));
        assertTrue(((RelativeLayout) grid.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
        assertEquals("1", npa(grid.banner_adRequest));
    }

    @Test
    public void eeaUserIsAskedFirstAndTheAnswerIsSaved() {
        installedFromStore();
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // While an EEA user has not answered, the home screen builds no native ad request.
        assertNull(home.get().native_ad_request);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers a button's click through a handler message, so the main looper must
        // run before FastSave holds the answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        // Pausing and resuming makes the screen read the saved answer again and rebuild its
        // request.
        home.pause().resume();
        assertEquals("1", npa(home.get().native_ad_request));

        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", false);
        DefaultVideoActivity grid = grid();
        assertNull(grid.banner_adRequest);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        // Because the default here is true, this passes only if the Yes button really wrote false.
        assertFalse(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", true));
    }
}
