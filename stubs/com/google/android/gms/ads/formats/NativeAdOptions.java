/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad ever fills, as with
 * no network: a load with a listener reports that it failed, and nothing is ever loaded.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        /**
         * Ignored here; the SDK applies these to native video.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
