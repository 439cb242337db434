/*
 * Receives Firebase Cloud Messaging pushes. When the service is created, it registers a default
 * notification channel. For each message that carries a notification payload, it plays a short
 * tone and opens an alert screen showing the payload's title and body.
 */
package si.galsavo.mm.marinamaster.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import si.galsavo.common.enums.SoundType;
import si.galsavo.common.utils.Logger;
import si.galsavo.mm.marinamaster.util.ActivityUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("Setting up Firebase messaging service");
        // Notification channels exist only from Android 8.0 (API 26), so older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.log("Creating default channel");
            NotificationChannel channel = new NotificationChannel("default_channel_id", "Default Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Registering a channel whose id already exists does not create a second one, so
                // repeating this on every service start is harmless.
                notificationManager.createNotificationChannel(channel);
                Logger.log("Default channel created successfully");
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part, so they pass through with no tone and no
        // screen.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            ActivityUtils.playSoundByType(SoundType.INFO);
            ActivityUtils.showAlertDialogActivity(this, title, message);
        }
    }
}
