/*
 * Robolectric tests of the push service. Each test builds the service, hands a RemoteMessage
 * straight to onMessageReceived, and inspects the application's notification manager. A
 * notification message must be posted with its title and text, auto-cancel set, and an intent that
 * opens the main activity; a missing title must become Hashtags; a data-only message must only be
 * logged.
 */
package trending.hashtags.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import trending.hashtags.MainActivityFragmentType;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * setupService creates the service before the message is delivered; the returned manager is
     * where any posted notification appears.
     */
    private static NotificationManager receive(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void notificationIsPostedAndOpensApp() {
        Notification posted = shadowOf(receive(new RemoteMessage(Map.of(),
                new RemoteMessage.Notification("Trending", "New tags")))).getNotification(0);
        assertEquals("Trending", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New tags", posted.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_AUTO_CANCEL is one bit of flags, so it is tested with a mask rather than by
        // equality.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content intent must target MainActivityFragmentType, so that tapping the
        // notification opens the app.
        assertEquals(MainActivityFragmentType.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationWithoutTitleIsTitledHashtags() {
        Notification posted = shadowOf(receive(new RemoteMessage(Map.of(),
                new RemoteMessage.Notification(null, "New tags")))).getNotification(0);
        assertEquals("Hashtags", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dataOnlyMessageIsLoggedAndPostsNothing() {
        // Nothing is posted, and the payload map's toString is logged under the tag
        // INSTA_MyFirebaseMsgService.
        assertEquals(0, shadowOf(receive(new RemoteMessage(Map.of("tag", "#new"), null))).size());
        assertEquals("LOG: Message data payload: {tag=#new}",
                ShadowLog.getLogsForTag("INSTA_MyFirebaseMsgService").get(0).msg);
    }
}
