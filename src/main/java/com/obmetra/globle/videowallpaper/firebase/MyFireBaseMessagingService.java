/*
 * Handles Firebase Cloud Messaging callbacks for the app. For each incoming message it logs the
 * sender and payloads and reads the message and AnotherActivity values from the data map. Unless
 * FastSave holds REMOVE_ADS as true, it then posts a notification titled with the app name.
 * Tapping that notification opens StartActivity, with AnotherActivity passed as an extra. The
 * bitmap and channel_id fields are overwritten on every message, so they only carry values from
 * onMessageReceived into sendNotification.
 */
package com.obmetra.globle.videowallpaper.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obmetra.globle.videowallpaper.R;
import com.obmetra.globle.videowallpaper.StartActivity;

public class MyFireBaseMessagingService extends FirebaseMessagingService {
    public static final String FIRE_BASE_TOKEN = "fire_base_token";
    private static final String TAG = "FireBaseMessageService";
    Bitmap bitmap;
    String channel_id;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String s) {
        Log.d("token", "registration token refreshed");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Each key is read from the data map and is null when absent; the notification payload's
        // body is only logged, never shown.
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String anotherActivity = remoteMessage.getData().get("AnotherActivity");
        try {
            this.bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // FastSave must be initialised with a context before getInstance is used.
            FastSave.init(getApplicationContext());
            // The default of false means notifications are posted unless REMOVE_ADS has been
            // stored as true.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, this.bitmap, anotherActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    private void sendNotification(String messageBody, Bitmap largeIcon, String activity) {
        NotificationChannel notificationChannel;
        this.channel_id = "id_product";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, this.channel_id);
        // Channels exist only from API 26. Creating a channel whose id already exists keeps its
        // old importance, so changing the importance below has no effect where the channel is
        // already present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel = new NotificationChannel(this.channel_id, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(this.channel_id);
        }
        Intent intent = new Intent(this, StartActivity.class);
        // FLAG_ONE_SHOT below lets the intent be sent only once; FLAG_UPDATE_CURRENT gives it this
        // message's extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", activity);
        // Every notification uses request code 0 and an intent that differs only in its extras, so
        // they all share one PendingIntent, and FLAG_UPDATE_CURRENT puts the newest
        // AnotherActivity value into earlier notifications too.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = getNotificationIcon();
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setSmallIcon(icon);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultUri);
        notificationBuilder.setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(getRandomInteger(1000, 0), notificationBuilder.build());
    }

    /**
     * Returns a value from minimum up to but not including maximum; with (1000, 0), a
     * Math.random() of 0.4567 gives (int)456.7 = 456. The result is the notification id, so a new
     * message usually appears beside earlier ones rather than replacing them.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return (int) (Math.random() * (maximum - minimum)) + minimum;
    }

    /**
     * The status-bar icon is used from API 21; older versions fall back to the launcher icon.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_state_notify;
        }
        return R.mipmap.ic_launcher;
    }
}
