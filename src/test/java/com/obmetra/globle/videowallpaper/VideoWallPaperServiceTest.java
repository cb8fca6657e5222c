package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.obmetra.globle.videowallpaper.service.VideoWallPaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWallPaperServiceTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void watchPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The home screen shows the wallpaper that the service's engine draws. */
    private ShadowMediaPlayer showWallpaper() {
        ServiceInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        assertEquals(VideoWallPaperService.class.getName(), declared.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, declared.permission);
        VideoWallPaperService service = Robolectric.setupService(VideoWallPaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        shadowOf(Looper.getMainLooper()).idle();
        return players.get(players.size() - 1);
    }

    @Test
    public void sampleVideoPlaysFromItsRawIdWithSoundAndRepeats() {
        app.getSharedPreferences(AppConstant.MyPREFERENCES, 0).edit()
                .putString(AppConstant.SELECTED_VIDEO_PATH, String.valueOf(R.raw.video_3))
                .putBoolean(AppConstant.IS_REPEAT, true).putBoolean(AppConstant.IS_MUTE, true).commit();
        DataSource sample = DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.video_3));
        ShadowMediaPlayer.addMediaInfo(sample, new MediaInfo(2000, 0));

        ShadowMediaPlayer player = showWallpaper();
        assertEquals(sample, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(1f, player.getLeftVolume(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void trimmedFilePlaysMutedBetweenStartAndEnd() {
        app.getSharedPreferences(AppConstant.MyPREFERENCES, 0).edit()
                .putString(AppConstant.SELECTED_VIDEO_PATH, "/sdcard/Video Live Wallpaper/clip.mp4")
                .putInt("start", 1000).putInt("end", 3000).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Video Live Wallpaper/clip.mp4"), new MediaInfo(8000, 0));

        ShadowMediaPlayer player = showWallpaper();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(1000, player.getCurrentPositionRaw());
        assertEquals(0f, player.getLeftVolume(), 0f);

        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int position = player.getCurrentPositionRaw();
            assertTrue("at " + position, position >= 1000 && position < 3100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
