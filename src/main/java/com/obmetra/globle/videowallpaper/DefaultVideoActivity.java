/*
 * Shows ten bundled videos as a two-column thumbnail grid and makes a tapped one the live
 * wallpaper. A tap stores the matching raw resource id under SELECTED_VIDEO_PATH in shared
 * preferences, then opens the system live-wallpaper screen for VideoWallPaperService. bg_list and
 * video_list are matched by index, so a thumbnail's grid position picks its video. On each resume,
 * flags from FastSave, the network state and ad consent decide whether a banner ad is loaded or
 * the ad area is hidden.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obmetra.globle.videowallpaper.adapter.BgListAdapter;
import com.obmetra.globle.videowallpaper.service.VideoWallPaperService;
import com.obmetra.globle.videowallpaper.util.GridSpacingItemDecoration;
import com.obmetra.globle.videowallpaper.util.RecyclerItemClickListener;

public class DefaultVideoActivity extends Activity {
    public static Activity default_video_activity;
    RecyclerView backgroundRecyclerView;
    /**
     * Screen size in pixels, stored statically each time onCreate runs.
     */
    public static int display_height, display_width;

    /**
     * Parallel arrays: the thumbnail at index i previews the video at index i, so both need the
     * same order and length or a tap plays the wrong video.
     */
    int[] bg_list;
    int[] video_list;

    BgListAdapter bgListAdapter;
    SharedPreferences sharedpreferences;

    AdView ad_mob_banner_view;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_select_theme);

            default_video_activity = this;

            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            display_height = display.getHeight();
            display_width = display.getWidth();

            bg_list = new int[]{R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3

                    , R.drawable.thumb_4, R.drawable.thumb_5, R.drawable.thumb_6, R.drawable.thumb_7, R.drawable.thumb_8
                    , R.drawable.thumb_9, R.drawable.thumb_10};

            video_list = new int[]{R.raw.video_1, R.raw.video_2, R.raw.video_3

                    , R.raw.video_4, R.raw.video_5, R.raw.video_6, R.raw.video_7, R.raw.video_8

                    , R.raw.video_9, R.raw.video_10};

            sharedpreferences = getSharedPreferences(AppConstant.MyPREFERENCES, Context.MODE_PRIVATE);

            backgroundRecyclerView = findViewById(R.id.backgroundRecyclerView);

            backgroundRecyclerView.setHasFixedSize(true);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

            backgroundRecyclerView.setHasFixedSize(true);
            backgroundRecyclerView.setLayoutManager(gridLayoutManager);
            backgroundRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));


            bgListAdapter = new BgListAdapter(this, bg_list);
            backgroundRecyclerView.setAdapter(bgListAdapter);
            backgroundRecyclerView.setVisibility(View.VISIBLE);



            backgroundRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(this, backgroundRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // The stored value is the raw resource id written as decimal text, not
                            // a file path, whatever the key name suggests.
                            editor.putString(AppConstant.SELECTED_VIDEO_PATH, String.valueOf(video_list[position]));
                            // commit writes synchronously, so the choice is saved before the
                            // wallpaper screen opens.
                            editor.commit();

                            // This action with the component extra opens the system preview for
                            // this app's wallpaper service, not the generic wallpaper list.
                            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(DefaultVideoActivity.this, VideoWallPaperService.class));
                            startActivity(intent);

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    })
            );

        } catch (Exception e) {
            // Any setup failure is swallowed, leaving the grid possibly empty.
            e.toString();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so changes to REMOVE_ADS, connectivity or consent apply when
        // the user returns.
        AdMobConsent();
    }

    /**
     * Ads removed or no network hides the ad area; an EEA user without saved consent goes through
     * the consent flow; everyone else goes on to AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (WorldGlobalClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        //ConsentProcess
                        WorldGlobalClass.DoConsentProcess(this, default_video_activity);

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

    private void AdsProcess() {
        // Banners are only requested for installs whose installer was recorded as the Play Store
        // at app start; all others get the ad area hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        // The layout is looked up on each call because this can run before LoadAd has ever set the
        // field.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The extras bundle is attached only in the non-personalized branch below; the other
            // request ignores it.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                // Creating non-personalized ad request
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                // Creating ad request
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);

            // Removing all views if any ads is shown previously
            rel_ad_layout.removeAllViews();

            // Creating  a banner view
            ad_mob_banner_view = new AdView(this);
            // SMART_BANNER sizes the banner to the screen width.
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            // The unit id is filled at app start from the "::"-separated string returned by the
            // native method.
            ad_mob_banner_view.setAdUnitId(WorldGlobalHelper.ad_mob_banner_id);

            // Requesting the ad
            ad_mob_banner_view.loadAd(banner_adRequest);

            // Adding to new banner ads to layout
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // BackScreen only finishes the screen.
        BackScreen();
    }

    private void BackScreen() {
        finish();
    }

}
