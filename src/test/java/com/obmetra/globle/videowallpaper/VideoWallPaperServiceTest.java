/*
 * Robolectric checks of VideoWallPaperService's engine acting as the home-screen wallpaper. Each
 * test writes the choice to the app's preferences (a raw resource id as a string or a file path,
 * plus sound, repeat, and a start and end in milliseconds) and gives ShadowMediaPlayer that
 * source's length or an error. A create listener collects the shadow of every MediaPlayer the
 * engine builds, in order. showWallpaper checks the manifest entry, makes an engine, marks it as
 * not a preview, shows it and drains the main looper, and requires every player but the newest to
 * be released by then; the tests then follow the newest player as visibility changes and time
 * passes.
 */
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

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class VideoWallPaperServiceTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time, and creation
     * order makes its last entry the newest player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void watchPlayers() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes any call the player's current state does not allow throw, so a start on
            // a released player or a seek before prepare fails the test instead of passing
            // quietly.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
    }

    /** The home screen shows the wallpaper that the service's engine draws. */
    private WallpaperService.Engine showWallpaper() throws Exception {
        // The service the manifest declares for the wallpaper action in this package; get(0)
        // throws if none is declared.
        ServiceInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        assertEquals(VideoWallPaperService.class.getName(), declared.name);
        // The system binds a wallpaper service only when it is guarded by BIND_WALLPAPER.
        assertEquals(Manifest.permission.BIND_WALLPAPER, declared.permission);
        VideoWallPaperService service = Robolectric.setupService(VideoWallPaperService.class);
        // The engine is made directly, with no attach and no surface.
        WallpaperService.Engine engine = service.onCreateEngine();
        // The home screen's (not a preview's) connection, which isPreview() reads.
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance skips the wrapper's constructor, so all of its fields keep their
        // default false or null, the preview flag included.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", ((Unsafe) unsafe.get(null))
                .allocateInstance(Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper")));
        // As on attach, the first visibility and the posted start both reach setWallpaper; only the
        // last player may stay.
        setVisible(engine, true);
        shadowOf(Looper.getMainLooper()).idle();
        // subList(0, size - 1) is empty when only one player was made; with no player at all, size
        // - 1 is -1 and subList throws.
        for (ShadowMediaPlayer earlier : players.subList(0, players.size() - 1)) {
            assertEquals(ShadowMediaPlayer.State.END, earlier.getState());
        }
        return engine;
    }

    private static void setVisible(WallpaperService.Engine engine, boolean visible) {
        // Engine.isVisible returns this field, so it is written before onVisibilityChanged runs.
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }

    private ShadowMediaPlayer lastPlayer() {
        // Throws when the engine made no player.
        return players.get(players.size() - 1);
    }

    @Test
    public void sampleVideoPlaysFromItsRawIdWithSoundAndRepeats() throws Exception {
        // The raw resource id goes into the path preference as its decimal string.
        app.getSharedPreferences(AppConstant.MyPREFERENCES, 0).edit()
                .putString(AppConstant.SELECTED_VIDEO_PATH, String.valueOf(R.raw.video_3))
                .putBoolean(AppConstant.IS_REPEAT, true).putBoolean(AppConstant.IS_SOUND_ON, true).commit();
        // The engine must open the raw video through this android.resource URI; the assertion
        // below compares against this exact data source.
        DataSource sample = DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.video_3));
        // A 2000 ms video with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(sample, new MediaInfo(2000, 0));

        showWallpaper();
        ShadowMediaPlayer player = lastPlayer();
        assertEquals(sample, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Full volume is how the stored sound-on setting shows.
        assertEquals(1f, player.getLeftVolume(), 0f);

        // 2500 ms passes the 2000 ms end, so with repeat on the player must still be STARTED
        // rather than completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void trimmedFilePlaysMutedBetweenStartAndEndAgainWhenShownAndIsReleasedWithTheEngine() throws Exception {
        // No sound or repeat is stored here, so the 0 volume asserted below is the engine's muted
        // default.
        app.getSharedPreferences(AppConstant.MyPREFERENCES, 0).edit()
                .putString(AppConstant.SELECTED_VIDEO_PATH, "/sdcard/Video Live Wallpaper/clip.mp4")
                .putInt("start", 1000).putInt("end", 3000).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Video Live Wallpaper/clip.mp4"), new MediaInfo(8000, 0));

        WallpaperService.Engine engine = showWallpaper();
        ShadowMediaPlayer player = lastPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // 1000 is the stored start, so playback must begin there and not at 0.
        assertEquals(1000, player.getCurrentPositionRaw());
        assertEquals(0f, player.getLeftVolume(), 0f);

        setVisible(engine, false);
        // Hidden for 2000 ms, then shown again, so the engine must resume from the chosen part.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        setVisible(engine, true);
        // 50 steps of 100 ms cover 5000 ms, more than two passes of the 2000 ms part; the bound
        // 3100 allows one 100 ms step past the 3000 end before the engine jumps back to 1000.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int position = player.getCurrentPositionRaw();
            assertTrue("at " + position, position >= 1000 && position < 3100);
        }
        // 8000 ms more would reach the file's own end at 8000 if the engine did not loop the part,
        // yet the player must still be STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        engine.onDestroy();
        // END is the state after release, so destroying the engine must release its player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void missingFileLeavesNoPlayerToStartWhenShownAgain() throws Exception {
        String gone = "/sdcard/Video Live Wallpaper/gone.mp4";
        app.getSharedPreferences(AppConstant.MyPREFERENCES, 0).edit()
                .putString(AppConstant.SELECTED_VIDEO_PATH, gone).commit();
        // Setting this data source makes the player throw this IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("no such file"));

        WallpaperService.Engine engine = showWallpaper();
        setVisible(engine, false);
        // Every player, including the one that failed, must end released; because of ASSERT, any
        // start tried on one while shown again would already fail the test.
        setVisible(engine, true);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
