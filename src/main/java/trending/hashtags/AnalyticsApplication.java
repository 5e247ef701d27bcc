/*
 * Sets up the app process: onCreate gives the Firebase client the application context, and
 * getTracker lazily creates one Tracker per TrackerType and caches it, so callers asking for the
 * same type share one.
 */
package trending.hashtags;

import android.app.Application;

import com.firebase.client.Firebase;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

    public enum TrackerType {
        APP_TRACKER
    }

    private final HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }

    /**
     * Synchronized so that two threads asking at once cannot both create a tracker for the same
     * type.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, new Tracker());
        }
        return trackers.get(trackerId);
    }
}
