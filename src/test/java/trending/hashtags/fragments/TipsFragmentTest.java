/*
 * Robolectric tests of the Tips screen and of screen reporting. Each test opens the app offline so
 * no database call is needed, switches screens with the bottom buttons, and idles the main looper
 * to apply the queued fragment change. The row tests read the VIEW intent each row starts; the
 * last test reads the in-memory Tracker and the AppBrain stub's started field.
 */
package trending.hashtags.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hashtags.pro.R;
import trending.hashtags.AnalyticsApplication;
import trending.hashtags.Constants;
import trending.hashtags.Host;

@RunWith(RobolectricTestRunner.class)
public class TipsFragmentTest {

    private static Activity openTips() {
        Host.setOffline();
        Activity activity = Host.launch();
        activity.findViewById(R.id.btnTips).performClick();
        // The button only commits the replace, so the looper is idled before the test looks for
        // views on the Tips screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the row and returns the URI of the intent it started, failing unless that intent's
     * action is VIEW.
     */
    private static String openedUrl(Activity activity, int row) {
        activity.findViewById(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void tipsButtonOpensTipsAndHashtagsButtonReturns() {
        Activity activity = openTips();
        assertNotNull(activity.findViewById(R.id.twitterapp));
        // Tips takes the container from Hashtags, so the card list is gone; the Hashtags button
        // reverses this.
        assertNull(activity.findViewById(R.id.parentPatientList));
        activity.findViewById(R.id.btnHashtags).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.parentPatientList));
        assertNull(activity.findViewById(R.id.twitterapp));
    }

    @Test
    public void rowsOpenMarketUrlsWithoutRemoteSetting() {
        // The stub keeps settings in a static map for the whole run, so any setting left behind by
        // another test is cleared first.
        AppBrain.getSettings().values.clear();
        Activity activity = openTips();
        // With no remote setting, each row falls back to its market search URL from Constants.
        assertEquals(Constants.twitterFollowMarketUrl, openedUrl(activity, R.id.twitterapp));
        assertEquals(Constants.growFollowersMarketUrl, openedUrl(activity, R.id.instaapp));
    }

    @Test
    public void rowsOpenRemoteSettingWhenSet() {
        Activity activity = openTips();
        // The settings are put in after launch yet are still used, so the rows must read them on
        // each click.
        AppBrain.getSettings().values.put("twitter_app_url", "https://example.test/twitter");
        AppBrain.getSettings().values.put("insta_app_url", "https://example.test/insta");
        assertEquals("https://example.test/twitter", openedUrl(activity, R.id.twitterapp));
        assertEquals("https://example.test/insta", openedUrl(activity, R.id.instaapp));
        // Cleared so that later tests see no settings.
        AppBrain.getSettings().values.clear();
    }

    @Test
    public void screensReportToTrackerAndStartAds() {
        // Reset so the check below sees only an init from this launch.
        AppBrain.started = null;
        Host.setOffline();
        Activity activity = Host.launch();
        Tracker tracker = ((AnalyticsApplication) activity.getApplication()).getTracker(AnalyticsApplication.TrackerType.APP_TRACKER);
        // The launch names the screen Insta Tags and sends two hits, the second holding a field
        // whose key and value are both "Insta Tags".
        assertEquals("Insta Tags", tracker.screenName);
        assertEquals(2, tracker.hits.size());
        assertEquals("Insta Tags", tracker.hits.get(1).get("Insta Tags"));
        assertNotNull(AppBrain.started);
        // Reset again so the next check proves the Tips screen starts ads on its own.
        AppBrain.started = null;
        activity.findViewById(R.id.btnTips).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ShowTips", tracker.screenName);
        // Hit 3 exists, so the Tips screen sent at least two more hits; the stub stamps the
        // current screen name under &cd.
        assertEquals("ShowTips", tracker.hits.get(3).get("&cd"));
        assertNotNull(AppBrain.started);
    }
}
