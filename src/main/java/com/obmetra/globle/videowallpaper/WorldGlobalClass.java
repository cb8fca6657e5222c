/*
 * Static helpers that keep no state. The network test asks ConnectivityManager for the active
 * network, and every toast is short. The consent dialog records its answer through one private
 * method that always writes both FastSave flags together.
 */
package com.obmetra.globle.videowallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Helpers the screens share: the network check, error toasts and the ads consent question.
 */
public class WorldGlobalClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network (null) counts as offline, and so does one that exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks an EEA user whether ads may be personalised. The answer is saved as ADS_CONSENT_SET and
     * SHOW_NON_PERSONALIZE_ADS, which the screens read on their next resume.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog is built on the activity, which supplies its window; the context is used only
        // for the title string.
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("May we show you ads personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes means personalised ads are allowed, hence non_personalized is false;
                        // No below stores true.
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveConsent(true);
                    }
                })
                .show();
    }

    private static void SaveConsent(boolean non_personalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
