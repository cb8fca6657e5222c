/*
 * Lets the user choose a fixed 4:6 crop box on a video frame, crops the video to that box with
 * FFmpeg, and hands a video path to VideoTrimActivity. The frame bitmap comes from
 * HomeActivity.bmFrame, and the cropped file is written under HomeActivity.location. The crop
 * button runs CropVideo, which stores the box offsets and cropped bitmap in static fields.
 * ConfirmDialog then builds the FFmpeg command, and ExecuteFFMPEGTask runs it; on success
 * BackScreen opens the trimmer. The IsBack and IsNocrop flags must be set before BackScreen runs,
 * because they choose between closing, forwarding the original video, or forwarding the cropped
 * output.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import nl.bravobit.ffmpeg.FFtask;

public class CropActivity extends Activity {
    /**
     * Static handle to the running screen, assigned in onCreate.
     */
    public static Activity crop_activity;
    String TAG = "CropActivity :";
    public static Bitmap croppedImage;

    /**
     * Left and top offset of the crop box in the frame bitmap's pixels, set by CropVideo and read
     * when the FFmpeg crop filter is built.
     */
    public static int xposition, yposition;
    /**
     * Source path and file name from the launching intent; the part of videoname before its first
     * dot names the output file.
     */
    public static String videopath, videoname;

    private CropImageView imageView;
    Dialog progressDialog;
    FFtask ffmpeg_task;
    ImageView img_crop, img_no_crop, img_back;
    Formatter formatter;
    StringBuilder formatBuilder;

    /**
     * Branch selectors for BackScreen: IsBack only closes, IsNocrop forwards the original video,
     * and neither set forwards the cropped output.
     */
    boolean IsBack = false,IsNocrop=false;

    /**
     * Empty until the crop is confirmed, so the cropped-output branch of BackScreen points at a
     * real file only after ConfirmDialog has set it.
     */
    String video_name="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_crop);

            crop_activity = this;
            // Checks FFmpeg support and runs "-version" only to log the result; cropping later
            // uses the same FFmpeg instance.
            loadFFMpegBinary();
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());

            imageView = findViewById(R.id.imageView1);
            // HomeActivity.bmFrame must already hold the frame, because every crop value is
            // measured on this bitmap.
            imageView.setImageBitmap(HomeActivity.bmFrame);

            Intent intent = getIntent();
            videopath = intent.getStringExtra("videopath");
            videoname = intent.getStringExtra("videoname");



            imageView.setFixedAspectRatio(true);
            // A 4:6 ratio makes the crop box portrait, its height 1.5 times its width.
            imageView.setAspectRatio(4, 6);


            img_crop = findViewById(R.id.img_crop);
            img_crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CropVideo();
                }
            });

            img_no_crop = findViewById(R.id.img_nocrop);
            img_no_crop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // IsBack is cleared so an earlier back press cannot turn this into a plain
                    // close.
                    IsBack=false;
                    IsNocrop=true;
                    BackScreen();
                }
            });

            img_back = findViewById(R.id.img_back);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IsBack=true;
                    BackScreen();
                }
            });


        } catch (Exception e) {
            // A failure during setup is only printed; the screen stays open, possibly with some
            // views unbound.
            e.printStackTrace();
        }

    }

    public void ShowDialog() {
        // Opened from the FFmpeg onStart callback and closed in onFinish through this same field.
        progressDialog = new Dialog(CropActivity.this, R.style.TransparentBackground);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.show();
    }

    protected void CropVideo() {
        croppedImage = imageView.getCroppedImage();


        // Takes the first two numbers inside the parentheses of the rectangle's text form. For
        // example, "(12.7, 40.2, 300.0, 500.0)" gives x=12 and y=40, because the int cast truncates
        // the fractions.
        String s = imageView.getActualCropRect().toString();
        String tempXY = s.substring(s.indexOf("(") + 1);
        String cropXY = tempXY.substring(0, tempXY.indexOf(")"));
        String[] strings = cropXY.split("\\s*,\\s*");
        double x = Double.parseDouble(strings[0]);
        double y = Double.parseDouble(strings[1]);

        xposition = (int) x;
        yposition = (int) y;


        ConfirmDialog();
    }

    private void ConfirmDialog() {

        final Dialog confirm_dialog = new Dialog(CropActivity.this, R.style.TransparentBackground);
        confirm_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm_dialog.setContentView(R.layout.dialog_cropmsg);

        ImageView bt_yes = confirm_dialog.findViewById(R.id.bt_yes);
        ImageView bt_no = confirm_dialog.findViewById(R.id.bt_no);

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The output keeps the input name up to the first dot and always ends in .mp4,
                    // e.g. "clip.v2.mov" becomes "clip.mp4" in HomeActivity.location; -y lets a
                    // new crop of the same video replace the earlier one.
                    String name = videoname.split("\\.")[0];
                    video_name=name+".mp4";

                    // Width and height come from the cropped bitmap, x and y from the crop
                    // rectangle, so all four values are in frame-bitmap pixels; a 300x450 crop at
                    // (12, 40) gives "crop=300:450:12:40:exact=0", and Locale.US keeps the digits
                    // ASCII.
                    String[] complexCommand = {"-y", "-i", videopath, "-vf", String.format(Locale.US, "crop=%d:%d:%d:%d:exact=0", croppedImage.getWidth(), croppedImage.getHeight(), xposition, yposition), "-threads", "5", "-preset", "ultrafast", "-strict", "-2", HomeActivity.location + video_name};

                    Log.e(TAG, complexCommand.toString());

                    ExecuteFFMPEGTask(complexCommand);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                // The dialog closes as soon as the task has been started; the task runs
                // asynchronously and the progress dialog takes over.
                confirm_dialog.dismiss();
            }
        });

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_dialog.dismiss();
            }
        });

        confirm_dialog.show();

    }

    private void loadFFMpegBinary() {
        try {
            if (FFmpeg.getInstance(this).isSupported()) {
                versionFFmpeg();
            } else {
                Log.e("FFMPEG :", "ffmpeg not supported!");
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception no controlada : " + e);
        }
    }

    private void versionFFmpeg() {
        FFmpeg.getInstance(CropActivity.this).execute(new String[]{"-version"}, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                Log.d("VideoActivity", message);
            }

            @Override
            public void onProgress(String message) {
                Log.d("VideoActivity", message);
            }
        });
    }

    private void ExecuteFFMPEGTask(final String[] command) {

        // The task handle is kept so onDestroy can stop an unfinished run.
        ffmpeg_task = FFmpeg.getInstance(CropActivity.this).execute(command, new ExecuteBinaryResponseHandler() {

            @Override
            public void onStart() {
                Log.e(TAG, "Started command : ffmpeg " + command);
                ShowDialog();
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "Finished command : ffmpeg " + command);
                // Guarded because onFinish can arrive without onStart having created the dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String message) {

                Log.e(TAG, "SUCCESS with output : " + message);

                // delete vk.log
                File tempfile = new File(HomeActivity.location + "vk.log");
                tempfile.delete();

                // Clearing both flags selects the branch that forwards the freshly written cropped
                // file.
                IsBack=false;
                IsNocrop=false;
                BackScreen();
            }

            @Override
            public void onProgress(String message) {

                Log.d("TAG", "progress : " + message);

            }

            @Override
            public void onFailure(String message) {
                Log.d(TAG, "FAILED with output : " + message);
                // On failure the user stays on this screen; onFinish still closes the progress
                // dialog.
                WorldGlobalClass.ShowErrorToast(CropActivity.this, "Error in Command!");
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IsBack=true;
        BackScreen();
    }

    /**
     * Each branch finishes this screen, so it never stays under the trimmer on the back stack.
     */
    public void BackScreen() {
            if (IsBack) {
            overridePendingTransition(0, 0);
            finish();
        }else if (IsNocrop) {
            Intent intent = new Intent(getApplicationContext(), VideoTrimActivity.class);
            intent.putExtra("videopath",videopath );
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(getApplicationContext(), VideoTrimActivity.class);
            // Built from the same location and name as the FFmpeg output argument, so it points at
            // the file just written.
            intent.putExtra("videopath",HomeActivity.location + video_name);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        if (ffmpeg_task != null) {
            // Only a task still running gets the quit signal; a finished one is left alone.
            if (!ffmpeg_task.isProcessCompleted()) {
                ffmpeg_task.sendQuitSignal();
            }
        }
        super.onDestroy();
    }


}
