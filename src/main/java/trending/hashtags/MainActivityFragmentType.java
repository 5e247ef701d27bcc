/*
 * Hosts both screens in one container: the Hashtags and Tips buttons each swap a new fragment into
 * R.id.container, and a fresh launch shows Hashtags.
 */
package trending.hashtags;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import hashtags.pro.R;
import trending.hashtags.fragments.HashtagsFragment;
import trending.hashtags.fragments.TipsFragment;

public class MainActivityFragmentType extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnHashtags).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showFragment(new HashtagsFragment());
            }
        });
        findViewById(R.id.btnTips).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showFragment(new TipsFragment());
            }
        });
        // Only on a fresh start, because after recreation the fragment manager restores the
        // previous fragment itself, and adding one here would replace it.
        if (savedInstanceState == null) {
            showFragment(new HashtagsFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds; commit only queues the change,
        // which runs later on the main thread.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
