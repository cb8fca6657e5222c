/*
 * Robolectric checks of VideoTrimActivity, opened with a video path extra whose length is faked as
 * 8000 ms. Picking a start and an end on the two seek bars and pressing done must store the path
 * and both bounds in the app's preferences, then ask the system to preview the app's live
 * wallpaper service. An end equal to the start must instead show a toast and neither store the end
 * nor start anything.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.widget.SeekBar;

import com.obmetra.globle.videowallpaper.service.VideoWallPaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {
    private static final String VIDEO = "/sdcard/Video Live Wallpaper/clip.mp4";

    private static VideoTrimActivity openTrimmer() {
        // MediaMetadataRetriever reports this duration string for exactly this path, so the
        // activity's reading of the length is what puts the end bar at 8000.
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class).putExtra("videopath", VIDEO);
        return Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
    }

    @Test
    public void doneSavesTheChosenPartAndOpensThePreview() {
        VideoTrimActivity trim = openTrimmer();
        SeekBar end = trim.findViewById(R.id.seek_end);
        // The bars count milliseconds: the 8000 ms length shows up as the end bar's progress, so
        // 1500 to 6000 below selects a 4.5-second part.
        assertEquals(8000, end.getProgress());
        ((SeekBar) trim.findViewById(R.id.seek_start)).setProgress(1500);
        end.setProgress(6000);
        trim.findViewById(R.id.bt_done).performClick();

        // Mode 0 is Context.MODE_PRIVATE; the activity must write to this same file name for the
        // reads to see its values.
        SharedPreferences prefs = trim.getSharedPreferences(AppConstant.MyPREFERENCES, 0);
        assertEquals(VIDEO, prefs.getString(AppConstant.SELECTED_VIDEO_PATH, null));
        assertEquals(1500, prefs.getInt("start", -1));
        assertEquals(6000, prefs.getInt("end", -1));
        // The preview request carries the wallpaper service as a ComponentName extra, the form
        // ACTION_CHANGE_LIVE_WALLPAPER reads to know which wallpaper to show.
        Intent preview = shadowOf(trim).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(trim, VideoWallPaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() {
        VideoTrimActivity trim = openTrimmer();
        ((SeekBar) trim.findViewById(R.id.seek_start)).setProgress(4000);
        ((SeekBar) trim.findViewById(R.id.seek_end)).setProgress(4000);
        // Both bars at 4000 make an empty part, which must count as an end not after the start.
        trim.findViewById(R.id.bt_done).performClick();

        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        // Testing only for "end" shows that nothing of the refused choice was written.
        assertFalse(trim.getSharedPreferences(AppConstant.MyPREFERENCES, 0).contains("end"));
        // getNextStartedActivity gives null when the activity started nothing.
        assertNull(shadowOf(trim).getNextStartedActivity());
    }
}
