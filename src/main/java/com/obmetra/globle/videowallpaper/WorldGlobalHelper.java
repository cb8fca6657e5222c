/*
 * Plain static fields with no initial values: each stays null until code elsewhere assigns it, and
 * every reader sees the one shared value for the life of the process.
 */
package com.obmetra.globle.videowallpaper;

/**
 * Values shared across the app: the ad and billing ids that FireBaseInitializeApp reads from
 * native-lib, and the video the user picked on the home screen.
 */
public class WorldGlobalHelper {

    public static String ad_mob_pub_id;
    public static String ad_mob_app_id;
    public static String ad_mob_banner_id;
    public static String ad_mob_interstitial_id;
    public static String ad_mob_native_ad_id;
    public static String MERCHANT_ID;
    public static String In_App_Public_Key;
    public static String fire_base_key;

    public static String selected_video_name;
    public static String selected_video_path;

}
