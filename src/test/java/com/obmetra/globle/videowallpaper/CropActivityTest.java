/*
 * Runs the crop screen against real files. A helper makes the gallery pick on the home screen,
 * then writes either a one-second clip made with the ffmpeg command-line tool or plain text at the
 * picked path. It then starts CropActivity from the intent the home screen sent. The ffmpeg and
 * ffprobe tools must be on the test machine's PATH.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Picks a 120x120 gallery video on the home screen, playable or not, and opens the cropper. */
    private static CropActivity openCropper(boolean playable) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        String path = HomeActivityTest.pickFromGallery(home, "clip.mp4", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        // The folders of the media store path are created first so the file can be written there.
        new File(path).getParentFile().mkdirs();
        if (playable) {
            // Exit code 0 proves ffmpeg wrote a 120x120 red clip; yuv420p keeps it in a common
            // pixel format.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=120x120:d=1",
                    "-pix_fmt", "yuv420p", path).start().waitFor());
        } else {
            Files.write(new File(path).toPath(), "not a video".getBytes());
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    private static Dialog confirmCrop(CropActivity crop) {
        crop.findViewById(R.id.img_crop).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cropThenYesWritesTheCroppedVideoOverAnEarlierOneAndOpensTheTrimmer() throws Exception {
        final CropActivity crop = openCropper(true);
        // Example: a videoname of "clip.mp4" split at the dot gives "clip", so the output is
        // location plus "clip.mp4"; writing to it first proves the crop replaces an existing file.
        File earlier = new File(HomeActivity.location + CropActivity.videoname.split("\\.")[0] + ".mp4");
        Files.write(earlier.toPath(), "an earlier crop".getBytes());
        confirmCrop(crop).findViewById(R.id.bt_yes).performClick();
        // The ffmpeg run reports back from a background thread, and the screen finishes only after
        // a successful run.
        MainLooper.idleUntil(() -> crop.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        Intent trim = shadowOf(crop).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        String output = trim.getStringExtra("videopath");
        assertEquals(HomeActivity.location + CropActivity.videoname.split("\\.")[0] + ".mp4", output);
        // Worked numbers: the box keeps the full height of 120 and takes 120 * 2 / 3 = 80 for the
        // width.
        int width = CropActivity.croppedImage.getWidth();
        int height = CropActivity.croppedImage.getHeight();
        // The 2:3 box inside the square frame.
        assertEquals(80, width);
        assertEquals(120, height);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", output).start();
        // ffprobe prints the first video stream as "width,height", so the encoded clip must match
        // the crop box exactly, here "80,120".
        assertEquals(width + "," + height, new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void noCropPassesTheOriginalAndBackCloses() throws Exception {
        CropActivity crop = openCropper(true);
        crop.findViewById(R.id.img_nocrop).performClick();
        Intent trim = shadowOf(crop).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // Without cropping, the trimmer gets the picked file's own path.
        assertEquals(CropActivity.videopath, trim.getStringExtra("videopath"));

        crop = openCropper(true);
        crop.findViewById(R.id.img_back).performClick();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void declinedCropOrFailedFFmpegRunOpensNoTrimmer() throws Exception {
        final CropActivity crop = openCropper(false);
        Dialog confirm = confirmCrop(crop);
        confirm.findViewById(R.id.bt_no).performClick();
        // No closes only the dialog, so the same screen can be confirmed again below.
        assertFalse(confirm.isShowing());

        confirmCrop(crop).findViewById(R.id.bt_yes).performClick();
        // Waits on the task itself, because a failed run leaves the screen open and gives no
        // finish to wait for.
        MainLooper.idleUntil(() -> crop.ffmpeg_task.isProcessCompleted());
        assertEquals("Error in Command!", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}
