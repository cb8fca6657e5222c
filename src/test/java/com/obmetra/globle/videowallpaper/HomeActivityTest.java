/*
 * Exercises the home screen's option toggles and video selection. Icons are read back by the
 * resource they were created from, and option state comes from the app's preferences. A reopened
 * screen must show the saved states. Two helpers are shared with other test classes: one takes the
 * default choice in the select-video dialog. The other plays the gallery by adding a media store
 * row, registering a frame for its file and returning the row's uri as the pick result.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static int icon(Activity activity, int id) {
        // Robolectric remembers which resource a drawable was created from, so an icon can be
        // compared by its id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void optionsSwitchTheirIconsAndAreRestoredOnReopen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(R.drawable.repeat_video_off, icon(home, R.id.img_repeat));

        home.findViewById(R.id.img_repeat).performClick();
        assertEquals(R.drawable.repeat_video_on, icon(home, R.id.img_repeat));
        home.findViewById(R.id.img_sound).performClick();
        home.findViewById(R.id.img_scale).performClick();
        // Two clicks on scale must leave is_scale written as false; reading it with a true default
        // shows the value was really stored.
        home.findViewById(R.id.img_scale).performClick();

        SharedPreferences prefs = home.getSharedPreferences(AppConstant.MyPREFERENCES, 0);
        assertTrue(prefs.getBoolean("is_repeat", false));
        assertTrue(prefs.getBoolean("is_mute", false));
        assertFalse(prefs.getBoolean("is_scale", true));

        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(R.drawable.repeat_video_on, icon(reopened, R.id.img_repeat));
        // One click on sound saves is_mute as true, and the reopened screen shows that state with
        // the sound_on icon.
        assertEquals(R.drawable.sound_on, icon(reopened, R.id.img_sound));
        assertEquals(R.drawable.scale_video_off, icon(reopened, R.id.img_scale));
    }

    private static Intent openGalleryPick(HomeActivity home) {
        home.findViewById(R.id.img_select_vidoe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_gallery).performClick();
        // The dialog's gallery button starts the pick; the helper returns that intent so a result
        // can be sent back for it.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Chooses "default" in the select-video dialog and returns the screen that opens. */
    static String chooseDefault(HomeActivity home) {
        home.findViewById(R.id.img_select_vidoe).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_default).performClick();
        // This consumes the started intent, so later getNextStartedActivity calls see only what
        // comes after.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** Plays the gallery's part: the picked video is a new media store row with that frame at 5 s. */
    static String pickFromGallery(HomeActivity home, String name, Bitmap frame) {
        Intent pick = openGalleryPick(home);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        Uri picked = home.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        String path;
        // The file path is read back from the new row's DATA column, and it is used both for the
        // frame and as the expected path.
        try (Cursor cursor = home.getContentResolver().query(picked, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // The time is in microseconds, the unit MediaMetadataRetriever.getFrameAtTime takes, so
        // 5000000 is 5 s.
        ShadowMediaMetadataRetriever.addFrame(path, 5000000, frame);
        // Delivering RESULT_OK with the row uri runs the home screen's result handling as if the
        // gallery had returned.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return path;
    }

    @Test
    public void galleryVideoOpensTheCropperWithItsPathAndFrame() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Bitmap frame = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        String path = pickFromGallery(home, "clip.mp4", frame);

        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra("videopath"));
        assertEquals(new File(path).getName(), crop.getStringExtra("videoname"));
        // sameAs compares size and pixels, so the frame the home screen kept must be the one
        // registered for this file.
        assertTrue(frame.sameAs(HomeActivity.bmFrame));
    }

    @Test
    public void cancelledOrUnreadablePickToastsAndOpensNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent pick = openGalleryPick(home);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("video/*", pick.getType());
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Sorry No Video Selected", ShadowToast.getTextOfLatestToast());

        pick = openGalleryPick(home);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/404")));
        assertEquals("Sorry Video is Not Selected", ShadowToast.getTextOfLatestToast());
        // openGalleryPick already consumed the pick intents, so null here means nothing else was
        // started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void defaultOpensTheSamplesAndBackCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(DefaultVideoActivity.class.getName(), chooseDefault(home));

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
