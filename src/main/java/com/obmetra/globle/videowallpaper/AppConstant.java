package com.obmetra.globle.videowallpaper;

/**
 * Preference file name and keys; every writer and reader must use these same strings.
 */
public class AppConstant {

    public static String MyPREFERENCES = "VideoLiveWallpaper";
    public static String SELECTED_VIDEO_PATH = "selected_video_path";
    public static String IS_SCALE="is_scale";
    public static String IS_REPEAT="is_repeat";
    // True plays the wallpaper with sound; saved settings already hold this key.
    public static String IS_SOUND_ON="is_mute";

}
