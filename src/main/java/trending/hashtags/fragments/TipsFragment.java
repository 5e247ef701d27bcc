/*
 * Shows a tips screen with two tappable layouts, each opening a URL through a view intent in
 * whatever app handles it. Each URL comes from a remote AppBrain setting when one is set for that
 * layout's key, and otherwise from a constant. Creating the view also initializes AppBrain and
 * records screen views with the analytics tracker.
 */
package trending.hashtags.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hashtags.pro.R;
import trending.hashtags.AnalyticsApplication;
import trending.hashtags.Constants;

public class TipsFragment extends Fragment {

    View rootView = null;
    ImageView headerImage = null;
    TextView titleView = null;
    TextView subtitleView = null;
    Button primaryButton = null;
    Button secondaryButton = null;
    Context context = null;
    private Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflator.inflate(R.layout.activity_show_tips, container, false);
        context=getActivity().getApplicationContext();
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        // Runs before the click handlers are set, so settings are read only after this init.
        AppBrain.init(context);
        tracker = application.getTracker(AnalyticsApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("ShowTips");
        // Two screen-view hits are sent: a plain one, and one that carries an extra "ShowTips"
        // field.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.ScreenViewBuilder().set("ShowTips", "ShowTips").build());
        final LinearLayout twitterLayout = (LinearLayout) rootView.findViewById(R.id.twitterapp);
        final LinearLayout instaLayout = (LinearLayout) rootView.findViewById(R.id.instaapp);
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A value under twitter_app_url replaces the constant market URL; the intent goes
                // to whichever app handles that URI.
                intent.setData(Uri.parse(getUrlOrDefault("twitter_app_url", Constants.twitterFollowMarketUrl)));
                startActivity(intent);
            }
        });
        instaLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Same lookup as the other layout, under the insta_app_url key with its own
                // fallback constant.
                intent.setData(Uri.parse(getUrlOrDefault("insta_app_url", Constants.growFollowersMarketUrl)));
                startActivity(intent);
            }
        });
        return rootView;
    }


    // Returns the remote AppBrain setting for the key if it is set,
    // otherwise the provided default URL.
    private String getUrlOrDefault(String key, String defaultUrl) {
        if (AppBrain.getSettings().get(key) != null) {
            return AppBrain.getSettings().get(key);
        } else {
            return defaultUrl;
        }
    }
}
