/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad ever fills, as with
 * no network: a load with a listener reports that it failed, and nothing is ever loaded.
 */
package com.google.android.gms.ads;

public class VideoController {

    /**
     * Drops the callbacks, so onVideoEnd never fires here.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
