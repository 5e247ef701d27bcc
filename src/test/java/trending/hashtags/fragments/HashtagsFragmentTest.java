/*
 * Robolectric tests of the Hashtags screen against the database server and the TagPrefs store.
 * Every test starts with the store cleared. Online tests write the validity switch and the
 * categories through Host.put, launch the activity, and poll with Host.until until cards appear.
 * Offline tests save TagLoadData lists first and cut the network before launching. The tests check
 * which categories become cards, the header colours, what gets stored, search filtering, header
 * toggling, and the share and copy actions.
 */
package trending.hashtags.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hashtags.pro.R;
import trending.hashtags.Constants;
import trending.hashtags.Host;
import trending.hashtags.MainActivityFragmentType;
import trending.hashtags.pojo.TagLoadData;
import trending.hashtags.util.TagPrefs;

@RunWith(RobolectricTestRunner.class)
public class HashtagsFragmentTest {

    /**
     * Runs before every test so that tags stored by one test cannot send another test down the
     * stored-cards path; the getTags() != null wait in leavingBeforeTagsArriveStillStoresThem
     * depends on the store being empty here.
     */
    @Before
    public void emptyStore() {
        store().saveTags(null);
    }

    /**
     * This is the store the app reads on launch; the tests fill it, clear it and read back what
     * the app saved.
     */
    private static TagPrefs store() {
        return TagPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Puts the validity switch and the categories in the database: the second invalid, the third without validity. */
    private static void putCategories(boolean checkValidity, String... names) {
        // A single child c1 under checkPath holds the switch; when it is true, categories whose
        // validity is false or missing are left out.
        Host.put(Constants.checkPath, Map.of("c1", Map.of("checkValidity", checkValidity)));
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            // Each category gets its index as a string id, its name and two tags; for example, i=3
            // with "Travel" becomes the card "Travel: #Travel #more".
            Map<String, Object> category = new HashMap<>(Map.of("id", "" + i, "categoryName", names[i],
                    "tags", Map.of("t1", Map.of("tag", "#" + names[i]), "t2", Map.of("tag", "#more"))));
            // Index 1 is marked invalid and index 2 has no validity field, so with four names only
            // indexes 0 and 3 count as valid.
            if (i != 2) {
                category.put("validity", i != 1);
            }
            // The expected card order in the tests follows these keys, k0 to k3.
            data.put("k" + i, category);
        }
        // setValue replaces the whole dataPath node, so categories from an earlier call are
        // removed, as the refresh test relies on.
        Host.put(Constants.dataPath, data);
    }

    /** Opens the app offline on stored cards. */
    private static Activity openStored(String... names) {
        List<TagLoadData> tags = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TagLoadData tag = new TagLoadData();
            tag.setCategory(names[i]);
            // The text has a leading space, the form the app stores, so the card reads "Love:
            // #tag0".
            tag.setTag(" #tag" + i);
            tags.add(tag);
        }
        store().saveTags(tags);
        // The network is cut before launch so the screen can build its cards only from the store.
        Host.setOffline();
        return Host.launch();
    }

    private static View card(Activity activity, int i) {
        return ((LinearLayout) activity.findViewById(R.id.parentPatientList)).getChildAt(i);
    }

    /**
     * Assumes the header background is a ColorDrawable; the cast fails if the header is drawn any
     * other way.
     */
    private static int headerColor(Activity activity, int i) {
        return ((ColorDrawable) card(activity, i).findViewById(R.id.header).getBackground()).getColor();
    }

    @Test
    public void firstOpenShowsValidCategoriesInColorAndStoresThem() {
        putCategories(true, "Love", "Old", "Plain", "Travel");
        Activity activity = Host.launch();
        // Tags reach the screen asynchronously from the server, so the main looper is idled until
        // the first card exists.
        Host.until(() -> !Host.cards(activity).isEmpty());
        // Old (validity false) and Plain (no validity) are dropped while the switch is on.
        assertEquals(List.of("Love: #Love #more", "Travel: #Travel #more"), Host.cards(activity));
        assertEquals(activity.getColor(R.color.red), headerColor(activity, 0));
        assertEquals(activity.getColor(R.color.purple), headerColor(activity, 1));
        // Only the shown categories are stored, so Travel sits at index 1, with its tags joined
        // behind a leading space.
        assertEquals("Travel", store().getTags().get(1).getCategory());
        assertEquals(" #Travel #more", store().getTags().get(1).getTag());
    }

    @Test
    public void switchOffShowsEveryCategory() {
        putCategories(false, "Love", "Old", "Plain", "Travel");
        Activity activity = Host.launch();
        Host.until(() -> !Host.cards(activity).isEmpty());
        assertEquals(List.of("Love: #Love #more", "Old: #Old #more", "Plain: #Plain #more", "Travel: #Travel #more"),
                Host.cards(activity));
        // With the switch off, all four are stored, including Plain, which has no validity field.
        assertEquals(4, store().getTags().size());
    }

    @Test
    public void leavingBeforeTagsArriveStillStoresThem() {
        putCategories(true, "Love");
        // The activity is created and started but not resumed, and the Tips button then swaps out
        // the Hashtags fragment before the database answers.
        Activity activity = Robolectric.buildActivity(MainActivityFragmentType.class).create().start().get();
        activity.findViewById(R.id.btnTips).performClick();
        // Runs the queued replace now, so the Hashtags fragment is already gone when the data
        // arrives.
        activity.getFragmentManager().executePendingTransactions();
        // Passes only if the data still reaches the store after its fragment has left the screen.
        Host.until(() -> store().getTags() != null);
        assertEquals("Love", store().getTags().get(0).getCategory());
    }

    @Test
    public void laterOpenShowsStoredCardsOffline() {
        Activity activity = openStored("Love", "Travel", "Food");
        // The check runs right after launch with no Host.until, so the stored cards must already
        // be built during setup.
        assertEquals(List.of("Love: #tag0", "Travel: #tag1", "Food: #tag2"), Host.cards(activity));
        assertEquals(activity.getColor(R.color.green), headerColor(activity, 2));
    }

    @Test
    public void offlineWithNothingStoredAsksForInternet() {
        Host.setOffline();
        Activity activity = Host.launch();
        // With no network and an empty store, the launch shows the no_internet toast and builds no
        // cards.
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), Host.cards(activity));
    }

    @Test
    public void refreshReplacesCardsFromDatabaseAndAsksForInternetOffline() {
        putCategories(true, "Love", "Old", "Plain", "Travel");
        Activity activity = Host.launch();
        Host.until(() -> Host.cards(activity).size() == 2);
        // Replaces the data node, leaving Food as the only category.
        putCategories(true, "Food");
        activity.findViewById(R.id.actionRefresh).performClick();
        // Refresh reloads from the database and replaces the two old cards with the single new
        // one.
        Host.until(() -> Host.cards(activity).equals(List.of("Food: #Food #more")));
        Host.setOffline();
        activity.findViewById(R.id.actionRefresh).performClick();
        // An offline refresh shows check_internet_connection, a different string from the
        // no_internet toast shown at launch.
        assertEquals(activity.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHidesCardsWithoutQueryInAnyCase() {
        Activity activity = openStored("Love", "Travel");
        EditText search = activity.findViewById(R.id.search_text);
        // "LOV" matches Love's title regardless of case; Travel is set to GONE rather than
        // INVISIBLE, so it takes up no space.
        search.setText("LOV");
        assertEquals(View.VISIBLE, card(activity, 0).getVisibility());
        assertEquals(View.GONE, card(activity, 1).getVisibility());
        // "#TAG1" matches only Travel's tag text " #tag1", so the search covers tag text as well
        // as titles.
        search.setText("#TAG1");
        assertEquals(View.GONE, card(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, card(activity, 1).getVisibility());
        // An empty query shows every card again.
        search.setText("");
        assertEquals(View.VISIBLE, card(activity, 0).getVisibility());
    }

    @Test
    public void headerTapHidesAndShowsTags() {
        Activity activity = openStored("Love");
        // The first tap on the header hides the card's tag text, and the second tap shows it
        // again.
        card(activity, 0).findViewById(R.id.header).performClick();
        assertEquals(View.GONE, card(activity, 0).findViewById(R.id.cardText).getVisibility());
        card(activity, 0).findViewById(R.id.header).performClick();
        assertEquals(View.VISIBLE, card(activity, 0).findViewById(R.id.cardText).getVisibility());
    }

    @Test
    public void shareSendsTagsWithStoreLink() {
        Activity activity = openStored("Love");
        card(activity, 0).findViewById(R.id.shareLayout).performClick();
        // The started intent itself must be ACTION_SEND, since its action and type are checked
        // directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The text is the stored tag text with its leading space, followed by " via " and the
        // store link.
        assertEquals(" #tag0 via http://play.google.com/store/apps/details?id=hashtags.pro",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTagsOnClipboard() {
        Activity activity = openStored("Love");
        card(activity, 0).findViewById(R.id.copyLayout).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The clipboard holds the tag text unchanged, leading space included.
        assertEquals(" #tag0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.cclipboard), ShadowToast.getTextOfLatestToast());
    }
}
