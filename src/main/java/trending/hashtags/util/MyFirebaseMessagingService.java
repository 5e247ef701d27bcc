/*
 * Receives Firebase Cloud Messaging messages and, when one carries a notification payload, shows
 * it as a system notification that opens MainActivityFragmentType. onMessageReceived only logs a
 * data payload and takes no other action on it. For a notification payload it picks a title,
 * falling back to "Hashtags", and passes the body and title to showNotification. showNotification
 * wraps the launch intent in a PendingIntent and posts the notification under a fixed ID of 0, so
 * each new message replaces the one shown before.
 */
package trending.hashtags.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hashtags.pro.R;

import trending.hashtags.MainActivityFragmentType;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            DebugLog.log(TAG, "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            DebugLog.log(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Default title, used when the notification payload carries none.
            String title = "Hashtags";
            if (remoteMessage.getNotification().getTitle() != null) {
                title = remoteMessage.getNotification().getTitle();
            }
            showNotification(remoteMessage.getNotification().getBody(),title);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void showNotification(String messageBody, String title) {
        Intent intent = new Intent(this, MainActivityFragmentType.class);
        // If the activity is already in the task, the activities above it are closed and it comes
        // to the front, so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when it is tapped; the sound is the device's
        // default notification tone.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
