package com.obmetra.globle.videowallpaper;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Application class that sets up ads, FastSave and the ad and billing values in WorldGlobalHelper
 * before any activity runs.
 */
public class FireBaseInitializeApp extends MultiDexApplication {

    private static FireBaseInitializeApp fire_base_app;

    static {
        // Loaded when the class loads, so the native method is available in onCreate.
        System.loadLibrary("native-lib");
    }

    public native String StringADMobCode();

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned FireBaseInitializeApp Value
        fire_base_app = this;

        // AdMob Initialization Using String, AdMob-AppId
        MobileAds.initialize(getApplicationContext(), getApplicationContext().getResources().getString(R.string.ad_mob_app_id));

        //Initialize FastSave
        FastSave.init(getApplicationContext());

        // Assigning WorldGlobalHelper AdMob String Variable Values
        String additional_details = StringADMobCode();
        // The native string must hold at least eight "::"-separated fields in this order. With
        // fewer, indexing throws and app start fails.
        String[] details = additional_details.split("::");

        WorldGlobalHelper.ad_mob_pub_id = details[0];
        WorldGlobalHelper.ad_mob_app_id = details[1];
        WorldGlobalHelper.ad_mob_banner_id = details[2];
        WorldGlobalHelper.ad_mob_interstitial_id = details[3];
        WorldGlobalHelper.ad_mob_native_ad_id = details[4];
        WorldGlobalHelper.MERCHANT_ID = details[5];
        WorldGlobalHelper.In_App_Public_Key = details[6];
        WorldGlobalHelper.fire_base_key = details[7];

        // Checking for play store installer
        boolean installer = verifyInstallerId(getApplicationContext());
        // Activities read this flag to decide whether to load banners.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", installer);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class from a secondary dex is used.
        MultiDex.install(this);
    }

    // Getting the application instance
    public static synchronized FireBaseInitializeApp getInstance() {
        return fire_base_app;
    }

    // Verifying  Play store installer package
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // Installer package name
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // True only if the installer is one of the valid installers
        return installer != null && validInstallers.contains(installer);
    }

}
