/*
 * Runs a video as a live wallpaper. Each engine reads the chosen video and its playback settings
 * from shared preferences once, then posts setWallpaper, which builds a MediaPlayer on the
 * engine's surface. Bundled videos, stored as raw resource ids, play through from start. A file
 * path also runs seekPlayer, a self-rescheduling check that jumps back to start whenever playback
 * reaches end. The player and video path are fields of the service, not of the engine, so all
 * engines share one player, and a setWallpaper or releasePlayer call from any engine replaces or
 * frees it.
 */
package com.obmetra.globle.videowallpaper.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.obmetra.globle.videowallpaper.AppConstant;
import com.obmetra.globle.videowallpaper.R;

import java.io.IOException;

public class VideoWallPaperService extends WallpaperService {
    /**
     * Null when no player is built; releasePlayer sets it back to null after each release.
     */
    private MediaPlayer mMediaPlayer;
    private String videoPath;

    private class VideoWallpaperEngine extends WallpaperService.Engine {
        /**
         * Built on the thread that creates the engine, so drawRunner and the seek checks run on
         * that thread's looper.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                setWallpaper();
            }
        };
        private Handler handlerSeekPlayer = new Handler();
        private Runnable runnableSeekPlayer = new Runnable() {
            @Override
            public void run() {
                seekPlayer();
            }
        };
        /**
         * Trim bounds in milliseconds, the unit of seekTo and getCurrentPosition; both default to
         * 0.
         */
        private int start;
        private int end;
        private boolean is_repeat;
        private boolean is_sound_on;
        private boolean is_scale;
        /**
         * Set once a file-path video has started; it decides whether a resume also restarts the
         * trim loop.
         */
        private boolean is_file;
        private boolean visible = true;

        public VideoWallpaperEngine() {
            super();
            try {
                // Settings are read only here, so a preference change applies to engines created
                // afterwards.
                SharedPreferences sharedPreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                videoPath = sharedPreferences.getString(AppConstant.SELECTED_VIDEO_PATH, "");
                this.start = sharedPreferences.getInt("start", 0);
                this.end = sharedPreferences.getInt("end", 0);
                this.is_repeat = sharedPreferences.getBoolean(AppConstant.IS_REPEAT, false);
                this.is_sound_on = sharedPreferences.getBoolean(AppConstant.IS_SOUND_ON, false);
                this.is_scale = sharedPreferences.getBoolean(AppConstant.IS_SCALE, false);
                // Posting setWallpaper, rather than calling it, runs it after the constructor has
                // returned.
                this.handler.post(this.drawRunner);
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // An existing player resumes where it paused, and a file's start/end loop polls again,
            // while a released (null) one is rebuilt and seeks to start.
            if (visible) {
                if (mMediaPlayer == null) {
                    setWallpaper();
                } else {
                    mMediaPlayer.start();
                    if (this.is_file) {
                        seekPlayer();
                    }
                }
            } else if (isPreview()) {
                releasePlayer();
            } else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            this.visible = false;
            // The queued checks are removed but the player is kept; onDestroy is what releases it.
            this.handlerSeekPlayer.removeCallbacks(this.runnableSeekPlayer);
            this.handler.removeCallbacks(this.drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            releasePlayer();
        }

        public void setWallpaper() {
            // A player built before, by this engine or another, is released before it is replaced.
            releasePlayer();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(getSurfaceHolder().getSurface());
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Calling start after completion plays again from the very beginning, not
                        // from start; without is_repeat, playback stays stopped.
                        if (is_repeat) {
                            mMediaPlayer.start();
                        }
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so the completion listener is
                        // not also called.
                        releasePlayer();
                        return true;
                    }
                });
                // Bundled videos are stored as raw resource ids; anything else is a file path
                if (videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_1)) || videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_2)) || videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_3)) || videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_4)) ||
                        videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_5)) || videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_6)) ||
                        videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_7)) || videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_8)) ||
                        videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_9)) ||videoPath.equalsIgnoreCase(String.valueOf(R.raw.video_10))) {
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + Integer.valueOf(videoPath));
                    mMediaPlayer.setDataSource(getApplicationContext(), uri);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.prepare();
                    if (this.is_scale) {
                        mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    } else {
                        mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }
                    if (this.is_sound_on) {
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                    } else {
                        mMediaPlayer.setVolume(0.0f, 0.0f);
                    }
                    // For bundled videos no seekPlayer loop is started, so end is not applied to
                    // them.
                    mMediaPlayer.seekTo(this.start);
                    mMediaPlayer.start();
                    return;
                }
                // Any other value is used as a path. An IOException from it or from prepare() is
                // caught below and releases that player.
                mMediaPlayer.setDataSource(videoPath);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepare();
                if (this.is_scale) {
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } else {
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
                if (this.is_sound_on) {
                    mMediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                }
                mMediaPlayer.seekTo(this.start);
                mMediaPlayer.start();
                // Marking is_file lets onVisibilityChanged restart the loop after a pause.
                this.is_file = true;
                seekPlayer();
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
            }
        }

        public void releasePlayer() {
            // Pending runnables are cancelled first, so no queued seekPlayer runs against a
            // released or null player and no queued setWallpaper rebuilds one.
            this.handler.removeCallbacks(this.drawRunner);
            this.handlerSeekPlayer.removeCallbacks(this.runnableSeekPlayer);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        // Loops playback back to the trimmed start once the trimmed end is reached
        public void seekPlayer() {
            // With end 5000: at position 4000, i is 1000 and is halved, so the next check comes in
            // 500 ms. At 4900, i is 100 and is used as is. At 5100, i is -100, so playback seeks
            // to start and the next check is posted with no wait.
            int i = this.end - mMediaPlayer.getCurrentPosition();
            if (i <= 0) {
                mMediaPlayer.seekTo(this.start);
            }
            // Removing first keeps at most one check queued, even when seekPlayer is called again
            // from onVisibilityChanged.
            this.handlerSeekPlayer.removeCallbacks(this.runnableSeekPlayer);
            // While hidden, no further check is queued, so the loop ends until a resume calls
            // seekPlayer.
            if (isVisible()) {
                if (i > 100) {
                    i /= 2;
                }
                this.handlerSeekPlayer.postDelayed(this.runnableSeekPlayer, i);
            }
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new VideoWallpaperEngine();
    }
}
