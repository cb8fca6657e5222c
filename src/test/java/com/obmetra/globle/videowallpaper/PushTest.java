/*
 * Checks the push path in one run. The manifest must route the messaging event to
 * MyFireBaseMessagingService. A message built from a Bundle must post one notification whose tap
 * intent carries the message's target screen on to StartActivity. All notifications are cancelled
 * between steps so each check reads only the newest one, and with REMOVE_ADS set nothing is
 * posted.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.RemoteMessage;
import com.obmetra.globle.videowallpaper.firebase.MyFireBaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messagePostsANotificationThatOpensTheAppUnlessAdsAreRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Querying by action within the app's own package shows the service is registered in the
        // manifest for that action.
        assertEquals(MyFireBaseMessagingService.class.getName(), receivers.get(0).serviceInfo.name);
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle message = new Bundle();
        // Keys other than "from" reach the service as message data: the text to show and the
        // screen named in AnotherActivity.
        message.putString("from", "sender");
        message.putString("message", "Ten new videos");
        message.putString("AnotherActivity", "HomeActivity");
        service.onNewToken("token");
        service.onMessageReceived(new RemoteMessage(message));

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new videos", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("HomeActivity", open.getStringExtra("AnotherActivity"));
        // Android 12 and later require every PendingIntent to state its mutability; this one must
        // be immutable.
        assertTrue(posted.get(0).contentIntent.isImmutable());

        notifications.cancelAll();
        message.putString("AnotherActivity", "DefaultVideoActivity");
        service.onMessageReceived(new RemoteMessage(message));
        open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The extra is passed through as given, whatever screen it names.
        assertEquals("DefaultVideoActivity", open.getStringExtra("AnotherActivity"));

        notifications.cancelAll();
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        service.onMessageReceived(new RemoteMessage(message));
        // With ads removed, the message is dropped and no notification is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
