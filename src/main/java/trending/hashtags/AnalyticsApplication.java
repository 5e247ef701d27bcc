package trending.hashtags;

import android.app.Application;

import com.firebase.client.Firebase;
import com.google.android.gms.analytics.f;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

    public enum TrackerType {
        APP_TRACKER
    }

    private final HashMap<TrackerType, f> trackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }

    public synchronized f getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, new f());
        }
        return trackers.get(trackerId);
    }
}
