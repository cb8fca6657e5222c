/*
 * Home screen where the user picks a video for the wallpaper, from the gallery or a bundled
 * default, and sets three playback toggles (repeat, sound, scale) kept in shared preferences.
 * onCreate prepares a storage folder, publishes its path in the static location, restores the
 * toggles and wires their click handlers. A gallery pick comes back through onActivityResult,
 * which resolves a file path, grabs one frame into the static bmFrame and opens CropActivity.
 * Choosing the default video or pressing back may first show an interstitial ad. click_code
 * records which action started it, and BackScreen reads that value once the ad closes, or at once
 * when no ad is ready.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

/**
 * The public static fields location, bmFrame and home_activity belong to the class, not to one
 * screen, so each new onCreate or video pick overwrites them.
 */
public class HomeActivity extends Activity {

    /**
     * Request code passed to startActivityForResult for the gallery picker and checked again in
     * onActivityResult.
     */
    private static int REQUEST_TAKE_GALLERY_VIDEO = 2;
    /**
     * Both start empty and are filled only by a successful gallery pick, so choosing the default
     * video leaves them empty.
     */
    private String videoPath = "";
    private String videoname = "";
    ImageView img_select_video;
    ImageView img_repeat;
    ImageView img_sound;
    ImageView img_scale;
    Animation push_animation;

    RelativeLayout rel_native_ad;
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;


    /**
     * These three flags mirror the stored preferences; each toggle click flips the field and the
     * stored value together, so they stay in step.
     */
    boolean is_repeat = false;
    boolean is_sound_on = false;
    boolean is_scale = false;
    File destination;
    SharedPreferences sharedPreferences;
    /**
     * True when the external storage state equals MEDIA_MOUNTED; it decides which of the two
     * folder locations is used.
     */
    boolean isPresent;
    /**
     * Folder path with a trailing slash, for example ".../<app name>/", so a file name can be
     * appended directly.
     */
    public static String location;
    /**
     * Frame taken 5 seconds into the last picked gallery video; replaced on every successful pick.
     */
    public static Bitmap bmFrame;
    /**
     * Set in onCreate and passed as the activity argument to WorldGlobalClass.DoConsentProcess.
     */
    public static Activity home_activity;

    /**
     * Null until LoadAdMobInterstitialAd first runs; each call replaces it with a new instance,
     * and ShowInterstitialAd treats null as having no ad.
     */
    InterstitialAd ad_mob_interstitial;

    AdRequest interstitial_adRequest;
    /**
     * Action to run after an ad: 0 finishes this screen, 1 opens DefaultVideoActivity, 2 opens the
     * crop screen; BackScreen ignores any other value.
     */
    int click_code = 0;

    /**
     * Setup runs inside one try block, so an exception is only printed and every step after it is
     * skipped, leaving later views without listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_home);
            home_activity = HomeActivity.this;

            push_animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.push_up_in);

            // Uses a folder named after the app on external storage when that storage is mounted.
            // Otherwise it falls back to a private app directory from getDir().
            isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // mkdirs also creates any missing parent folders on external storage.
            if (isPresent) {
                destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                if (!destination.exists()) {
                    destination.mkdirs();
                }
            } else {
                // getDir returns a folder private to the app, creating it when it is missing.
                destination = getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
            }
            // Tries once more if the folder is still absent; mkdir creates only the last level, so
            // it fails when the parent is missing too.
            if (!destination.exists()) {
                destination.mkdir();
            }
            location = destination + "/";
            sharedPreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            img_select_video = findViewById(R.id.img_select_vidoe);
            img_select_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showVideoSelectionDialog();
                }
            });


            // Each value defaults to false when nothing is stored, so on first launch all three
            // toggles show their off icons.
            is_repeat = sharedPreferences.getBoolean(AppConstant.IS_REPEAT, false);
            is_sound_on = sharedPreferences.getBoolean(AppConstant.IS_SOUND_ON, false);
            is_scale = sharedPreferences.getBoolean(AppConstant.IS_SCALE, false);

            img_repeat = findViewById(R.id.img_repeat);
            img_sound = findViewById(R.id.img_sound);
            img_scale = findViewById(R.id.img_scale);


            // Set each icon from the restored flag so the screen matches the stored state before
            // any click.
            if (is_repeat == true) {
                img_repeat.setImageResource(R.drawable.repeat_video_on);
            } else {
                img_repeat.setImageResource(R.drawable.repeat_video_off);
            }

            if (is_sound_on == true) {
                img_sound.setImageResource(R.drawable.sound_on);
            } else {
                img_sound.setImageResource(R.drawable.sound_off);
            }

            if (is_scale == true) {
                img_scale.setImageResource(R.drawable.scale_video_on);
            } else {
                img_scale.setImageResource(R.drawable.scale_video_off);
            }


            // Each click inverts the flag, stores the new value and swaps the icon; commit writes
            // synchronously before the handler returns.
            img_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    if (is_repeat == true) {
                        is_repeat = false;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_REPEAT, false);
                        img_repeat.setImageResource(R.drawable.repeat_video_off);

                    } else {
                        is_repeat = true;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_REPEAT, true);
                        img_repeat.setImageResource(R.drawable.repeat_video_on);
                    }
                    sharedPreferencesEditor.commit();
                }
            });

            img_sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                    if (is_sound_on == true) {
                        is_sound_on = false;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_SOUND_ON, false);
                        img_sound.setImageResource(R.drawable.sound_off);
                    } else {
                        is_sound_on = true;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_SOUND_ON, true);
                        img_sound.setImageResource(R.drawable.sound_on);
                    }
                    sharedPreferencesEditor.commit();
                }
            });

            img_scale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                    if (is_scale == true) {
                        is_scale = false;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_SCALE, false);
                        img_scale.setImageResource(R.drawable.scale_video_off);
                    } else {
                        is_scale = true;
                        sharedPreferencesEditor.putBoolean(AppConstant.IS_SCALE, true);
                        img_scale.setImageResource(R.drawable.scale_video_on);
                    }
                    sharedPreferencesEditor.commit();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a two-button chooser: gallery hands off to the system picker, and default goes through
     * the ad flow to DefaultVideoActivity.
     */
    private void showVideoSelectionDialog() {

        final Dialog dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_selection);

        View bt_gallery = dialog.findViewById(R.id.bt_gallery);
        bt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before leaving, so it is gone when the user returns to
                // this screen.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_PICK);
                // The picker's answer arrives in onActivityResult with request code 2.
                startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
            }
        });

        View bt_default = dialog.findViewById(R.id.bt_default);
        bt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Set before the ad step so that BackScreen, whether it runs now or after the ad
                // closes, opens DefaultVideoActivity.
                click_code = 1;
                if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
                    // ShowInterstitialAd either shows the loaded ad or calls BackScreen right
                    // away; the reload that follows prepares a fresh ad for the next time.
                    ShowInterstitialAd();
                    LoadAdMobInterstitialAd();
                } else {
                    BackScreen();
                }
            }
        });
        dialog.show();
    }


    //------------------------------------------------------------------------------------------------------------------

    // This method is get Real path of the Video From URI
    public String getRealPathFromURI(Uri contentUri) {
        // Queries the DATA column for the URI through managedQuery and reads the first row; a
        // missing column throws IllegalArgumentException, which returns null, while any other
        // exception reaches the caller.
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any result reaches the path lookup unless it is for request code 2 with null data. Example:
     * code 2 with data runs the lookup; code 2 with null data shows "Sorry No Video Selected".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode != REQUEST_TAKE_GALLERY_VIDEO || data != null) {
                try {
                    // Any failure from here on, including a null path or an unreadable file, ends
                    // in the catch below and shows "Sorry Video is Not Selected".
                    videoPath =
                            getRealPathFromURI(data.getData());

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    // 5000000 microseconds is 5 seconds; the frame returned is near that time and
                    // may be null when no frame can be taken.
                    bmFrame = retriever.getFrameAtTime(5000000); //unit in microsecond
                    // Frees the retriever's native resources before the screen changes.
                    retriever.release();
                    videoname = new File(videoPath).getName();

                    // No ad on this path: click_code is set to 2 and the crop screen opens
                    // directly.
                    click_code = 2;
                    CropScreen();
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Sorry Video is Not Selected", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Toast.makeText(getApplicationContext(), "Sorry No Video Selected", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the ad chain on every resume, which also reloads the native ad after onPause
        // destroys it.
        AdMobConsent();
    }

    /**
     * REMOVE_ADS set or no network hides the ad area; an EEA user without ADS_CONSENT_SET goes to
     * the consent flow; every other case loads ads.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
            if (WorldGlobalClass.isOnline(HomeActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        WorldGlobalClass.DoConsentProcess(HomeActivity.this, home_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; otherwise the ad area is
     * hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadUnifiedNativeAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    /**
     * Looks up ad_layout each time, so it works even if called before anything else has set
     * rel_native_ad.
     */
    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }


    /**
     * Builds a loader for the native ad unit in WorldGlobalHelper; when an ad arrives it is
     * inflated into native_ad_unified, filled in, and put in place of whatever native_ad_layout
     * held.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder Native_Ad_Builder = new AdLoader.Builder(this, WorldGlobalHelper.ad_mob_native_ad_id);

        Native_Ad_Builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout Native_Ad_frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing first keeps a single ad in the frame when resumes load new ads again
                // and again.
                Native_Ad_frameLayout.removeAllViews();
                Native_Ad_frameLayout.addView(adView);
            }
        });

        // Video ads in the native slot begin muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();

        Native_Ad_Builder.withNativeAdOptions(adOptions);

        // A failed load is only logged; the frame keeps whatever it already showed.
        AdLoader adLoader = Native_Ad_Builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        // The "npa" = "1" extra asks AdMob for non-personalized ads; it is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);
    }


    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Kept so onPause and onDestroy can destroy this ad.
        unified_native_ad = nativeAd;
        VideoController vc = nativeAd.getVideoController();

        // The callback only calls the default behaviour, so the end of a video has no effect here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starRatingView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);
        View callToActionView = adView.findViewById(R.id.ad_call_to_action);

        // Registering each asset view lets the SDK link the views to the ad's assets and handle
        // clicks on them.
        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starRatingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // The static image view is never shown; the media view displays the main content
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        mainImageView.setVisibility(View.GONE);

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.

        if (nativeAd.getHeadline() == null) {
            headlineView.setVisibility(View.GONE);
        } else {
            ((TextView) headlineView).setText(nativeAd.getHeadline());
            headlineView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getBody() == null) {
            bodyView.setVisibility(View.GONE);
        } else {
            ((TextView) bodyView).setText(nativeAd.getBody());
            bodyView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.GONE);
        } else {
            ((Button) callToActionView).setText(nativeAd.getCallToAction());
            callToActionView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // Price, store, rating and advertiser use INVISIBLE rather than GONE, so their space
            // in the layout stays when the asset is missing.
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView).setRating(nativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These run after the per-asset checks and override them: body, store and price are always
        // hidden, and rating and advertiser are always shown, even when the ad supplied no value
        // for them.
        bodyView.setVisibility(View.GONE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);


        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    } // End Populate Unified Native Ad View




    /**
     * Releases the native ad when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    /**
     * The native ad is destroyed on every pause as well; onResume then loads a new one through
     * AdMobConsent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }



    /**
     * Builds a request (non-personalized when SHOW_NON_PERSONALIZE_ADS is set), creates a new
     * interstitial for the ad unit in WorldGlobalHelper and starts loading it; exceptions are only
     * printed.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(WorldGlobalHelper.ad_mob_interstitial_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad continues with whatever action click_code holds at that
                    // moment.
                    BackScreen();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * super.onBackPressed is not called, so the screen closes only through BackScreen, with
     * click_code 0, either at once or after the ad closes.
     */
    @Override
    public void onBackPressed() {
        click_code = 0;
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == false) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }


    /**
     * When the ad is shown, BackScreen waits for onAdClosed; when there is no ad object or it has
     * not loaded, BackScreen runs at once, so the user is never held up.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Only case 0 finishes this screen; cases 1 and 2 start another screen on top and leave this
     * one in the back stack.
     */
    private void BackScreen() {
        switch (click_code) {
            case 0:
                finish();
                break;
            case 1:
                Intent intent_demo = new Intent(HomeActivity.this, DefaultVideoActivity.class);
                startActivity(intent_demo);
                break;
            case 2:
                CropScreen();
                break;
        }
    }

    /**
     * The trimmed values go into WorldGlobalHelper and the untrimmed ones into the "videopath" and
     * "videoname" extras. Example: a path ending "clip.mp4" gives videoname "clip.mp4" in both
     * places.
     */
    private void CropScreen() {
        WorldGlobalHelper.selected_video_name = videoname.trim();
        WorldGlobalHelper.selected_video_path = videoPath.trim();

        Intent intent = new Intent(HomeActivity.this, CropActivity.class);
        intent.putExtra("videopath", videoPath);
        intent.putExtra("videoname", videoname);
        startActivity(intent);
    }
}
