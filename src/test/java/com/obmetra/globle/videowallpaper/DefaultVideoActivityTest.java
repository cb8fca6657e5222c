/*
 * Drives the sample grid the way a finger would. It checks the grid's size, columns and row gap,
 * waits for a thumbnail, then sends a raw down and up at one cell's centre. The saved video path
 * and the live wallpaper preview that opens must both match that cell.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.videowallpaper.service.VideoWallPaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultVideoActivityTest {

    @Test
    public void tappingASampleSavesItsVideoAndOpensThePreview() throws Exception {
        DefaultVideoActivity grid = Robolectric.buildActivity(DefaultVideoActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.backgroundRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        final View first = list.getLayoutManager().findViewByPosition(0);
        View fourth = list.getLayoutManager().findViewByPosition(3);
        // Second row, second column, 30 px below the first row.
        assertTrue(fourth.getLeft() > first.getRight());
        // Position 3 with 2 columns is in column 3 % 2 = 1 and row 3 / 2 = 1; the 30 px is the
        // offset below row one plus the offset above row two.
        assertEquals(first.getBottom() + 30, fourth.getTop());
        // Thumbnails arrive from a background thread, so the main looper is run until the first
        // one is set.
        MainLooper.idleUntil(() -> ((ImageView) first).getDrawable() != null);

        float x = fourth.getLeft() + fourth.getWidth() / 2f;
        float y = fourth.getTop() + fourth.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which the gesture detector reports
        // as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // A bundled sample is saved as its raw resource id in text form; position 3 is video_4.
        assertEquals(String.valueOf(R.raw.video_4), grid.getSharedPreferences(AppConstant.MyPREFERENCES, 0)
                .getString(AppConstant.SELECTED_VIDEO_PATH, null));
        Intent preview = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(grid, VideoWallPaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }
}
