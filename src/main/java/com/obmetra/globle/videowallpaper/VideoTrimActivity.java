/*
 * Reads the path from the "videopath" extra, measures the video's length once with
 * MediaMetadataRetriever and starts playing it. Both seek bars get that length as their range, so
 * their progress is a time in milliseconds. One listener serves both bars and seeks the player
 * wherever either is moved. Done checks the range, commits it with the path to the app's
 * preferences and asks the system to preview this app's live wallpaper service. Any exception
 * during setup is only printed, and the screen stays as far as setup got.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.obmetra.globle.videowallpaper.service.VideoWallPaperService;

/**
 * Plays the video from CropActivity and lets the user choose the start and end (ms) of the part
 * the wallpaper loops, then saves them with the path and opens the live wallpaper preview.
 */
public class VideoTrimActivity extends Activity {
    /**
     * Kept from the intent because the Done handler stores it as the wallpaper's video.
     */
    String videopath;
    VideoView video_view;
    SeekBar seek_start, seek_end;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_video_trim);

            videopath = getIntent().getStringExtra("videopath");
            sharedpreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            // Both bars span the whole video; the end starts at its last millisecond.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videopath);
            // The duration comes back as a string of milliseconds; if it is missing, parseInt
            // throws and the catch below stops setup before the bars get a range.
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();

            video_view = findViewById(R.id.video_view);
            video_view.setVideoPath(videopath);
            video_view.start();

            seek_start = findViewById(R.id.seek_start);
            seek_end = findViewById(R.id.seek_end);
            seek_start.setMax(duration);
            seek_end.setMax(duration);
            seek_end.setProgress(duration);

            // Attached only after the setProgress call above, so setting the end bar's first
            // position does not seek the player, which starts from the beginning.
            SeekBar.OnSeekBarChangeListener showPosition = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    video_view.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
            seek_start.setOnSeekBarChangeListener(showPosition);
            seek_end.setOnSeekBarChangeListener(showPosition);

            findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetWallpaper();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SetWallpaper() {
        int start = seek_start.getProgress();
        int end = seek_end.getProgress();
        // Equal values are refused too: with both bars at 3000 the range would be empty, so the
        // toast is shown instead.
        if (end <= start) {
            WorldGlobalClass.ShowErrorToast(VideoTrimActivity.this, "The end must come after the start");
            return;
        }
        // commit() writes synchronously, so the wallpaper engine reads these values.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(AppConstant.SELECTED_VIDEO_PATH, videopath);
        editor.putInt("start", start);
        editor.putInt("end", end);
        editor.commit();

        // The component extra opens the system preview directly on this app's service rather than
        // the full list of wallpapers.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(VideoTrimActivity.this, VideoWallPaperService.class));
        startActivity(intent);
    }
}
