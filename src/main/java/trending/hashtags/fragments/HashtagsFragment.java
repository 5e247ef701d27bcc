/*
 * Shows hashtag categories as colored, collapsible cards, each with share and copy actions, and
 * filters them as the user types. When the view is created, cards come from the tag store if it
 * holds a list. Otherwise, when online, loadTags fetches the categories from the database once,
 * builds a card for each kept category and saves them to the store. A separate listener keeps
 * validityCheckEnabled in step with a remote setting, and loadTags reads that flag to decide
 * whether to skip categories whose validity is not true. The search box only hides or shows cards
 * already in the list.
 */
package trending.hashtags.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import hashtags.pro.R;
import trending.hashtags.AnalyticsApplication;
import trending.hashtags.Constants;
import trending.hashtags.NetworkUtils;
import trending.hashtags.pojo.TagLoadData;
import trending.hashtags.util.DebugLog;
import trending.hashtags.util.TagPrefs;

public class HashtagsFragment extends Fragment {
    Firebase tagsRef;
    Firebase validityRef;
    /**
     * Kept so onDestroyView can detach this exact listener from validityRef.
     */
    ValueEventListener validityListener;
    List<TagLoadData> tags;
    /**
     * Rebuilt by each loadTags call and saved whole to the tag store once the fetch completes.
     */
    List<TagLoadData> filteredTags;
    boolean initialized = false;
    private TagPrefs tagStore;
    /**
     * Starts true, so a fetch that runs before the validity listener first fires still skips
     * categories whose validity is not true.
     */
    Boolean validityCheckEnabled = true;
    String searchQuery = "";
    /**
     * Set in onCreateView; the card code and the search code find the card list through it, so
     * both need a created view.
     */
    View rootView=null;
    private Tracker tracker;


    public HashtagsFragment() {
    }

    /**
     * Fetches every category once, rebuilds the card list and saves the shown ones to the tag
     * store.
     */
    private void loadTags() {
        // Each call gets a fresh list, so a second load does not append to the first one's
        // results.
        filteredTags = new ArrayList<>();
        filteredTags.clear();
        tagsRef = new com.firebase.client.Firebase(Constants.databaseUrl + Constants.dataPath);
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Hashtags...");
        progressDialog.show();

        // Registered as a continuous listener but removed at the end of the first onDataChange, so
        // only one snapshot is handled.
        tagsRef.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                String tagsText = "";
                String categoryName = "";
                Boolean validity;
                String Id = "";
                // Starts at -1 and is raised before each kept category, so the first card gets 0
                // and colors follow shown cards, not skipped ones.
                int nCount = -1;
                LinearLayout parentPatientList = (LinearLayout) rootView.findViewById(R.id.parentPatientList);
                // Clearing first means cached cards put there by displayTags are replaced, not
                // doubled.
                parentPatientList.removeAllViews();

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Both branches build the same card; with the remote check off, every category
                    // is kept whatever its validity.
                    if (validityCheckEnabled == true) {
                        Id = (String) postSnapshot.child("id").getValue();
                        categoryName = (String) postSnapshot.child("categoryName").getValue();
                        tagsText = "";
                        validity = (Boolean) postSnapshot.child("validity").getValue();
                        // A missing validity field counts as invalid, and the skipped category
                        // uses up no color index.
                        if (validity == null || validity == false) {
                            continue;
                        }
                        nCount++;
                        for (DataSnapshot postDataSnapshot : postSnapshot.child("tags").getChildren()) {
                            String textVal = (String) postDataSnapshot.child("tag").getValue();
                            // Each tag gets a space in front, so tags a and b give " a b" with a
                            // leading space, and that string is what share and copy later use.
                            tagsText = tagsText + " " + textVal;
                        }

                        DebugLog.log("text", Id + categoryName + tagsText);
                        TagLoadData tag = new TagLoadData();
                        tag.setCategory(categoryName);
                        tag.setTag(tagsText);
                        filteredTags.add(tag);
                    } else {
                        Id = (String) postSnapshot.child("id").getValue();
                        categoryName = (String) postSnapshot.child("categoryName").getValue();
                        tagsText = "";
                        nCount++;
                        for (DataSnapshot postDataSnapshot : postSnapshot.child("tags").getChildren()) {
                            String textVal = (String) postDataSnapshot.child("tag").getValue();
                            tagsText = tagsText + " " + textVal;
                        }
                        DebugLog.log("text", Id + categoryName + tagsText);
                        TagLoadData tag = new TagLoadData();
                        tag.setCategory(categoryName);
                        tag.setTag(tagsText);
                        filteredTags.add(tag);
                    }

                    // A fragment that has left its activity still saves the tags, but shows no card.
                    if (isAdded()) {
                        addCard(categoryName, tagsText, nCount);
                    }
                }
                // Runs after the loop, so the store then holds exactly the list that displayTags
                // will show the next time the view is created.
                closeDialog(progressDialog);
                tagStore.saveTags(filteredTags);
                tagsRef.removeEventListener(this);
            }

            // On failure only the dialog closes; the card list and the store stay as they were.
            public void onCancelled(FirebaseError firebaseError) {
                closeDialog(progressDialog);
            }
        });
    }

    /** Dismisses the dialog, unless its activity is gone and has already closed it. */
    private static void closeDialog(ProgressDialog progressDialog) {
        if (progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends the card's tag string, then " via " and this app's store page link built from its
     * package name, to an app that accepts plain text.
     */
    private void shareTag(String tag) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                tag + " via " + "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        startActivity(shareIntent);
    }

    private String getStringRes(int id) {
        return getResources().getString(id);
    }

    /**
     * Puts the tag string on the clipboard with an empty label and confirms with a short toast.
     */
    private void copyToClipboard(String tag) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", tag);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity().getApplicationContext(), getStringRes(R.string.cclipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        rootView = inflator.inflate(R.layout.fragment_hashtags, container, false);
        // The store must be set before displayTags runs below, since it and loadTags read or write
        // it.
        tagStore = TagPrefs.getInstance(getActivity().getApplicationContext());

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        AppBrain.init(getActivity().getApplicationContext());
        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        tracker = application.getTracker(AnalyticsApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("Insta Tags");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.ScreenViewBuilder().set("Insta Tags", "Insta Tags").build());
        final EditText searchText = (EditText) rootView.findViewById(R.id.search_text);
        Button tryButton = (Button) rootView.findViewById(R.id.btnTry);
        ImageView refreshButton = (ImageView) rootView.findViewById(R.id.actionRefresh);
        // Refresh always fetches again when online, even if the store already holds tags.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
                    loadTags();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getStringRes(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Offline, no validity listener is added and the try button keeps its laid-out visibility.
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            tryButton.setVisibility(View.GONE);
            validityCheckEnabled = true;
            validityRef = new Firebase(Constants.databaseUrl + Constants.checkPath);
            // The listener returned here is the one onDestroyView later removes.
            validityListener = validityRef.addValueEventListener(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Each child overwrites the flag, so the last child's checkValidity value
                        // is the one that holds.
                        validityCheckEnabled = (Boolean) postSnapshot.child("checkValidity").getValue();
                    }
                }

                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
        // Runs after the listener is added, but that listener fires asynchronously, so a load
        // started here can still see the initial true.
        displayTags();
        searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable e) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Matches the query case-insensitively as a substring of each card's title or tag
            // text. An empty query matches everything, so clearing the box shows every card again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LinearLayout parentPatientList = (LinearLayout) rootView.findViewById(R.id.parentPatientList);
                String queryText = String.valueOf(s);


                for (int i = 0; i < parentPatientList.getChildCount(); i++) {
                    View childView = parentPatientList.getChildAt(i);
                    TextView txtView1 = (TextView) childView.findViewById(R.id.cardTitle);
                    TextView txtView2 = (TextView) childView.findViewById(R.id.cardText);
                    String txtVal1 = txtView1.getText().toString();
                    String txtVal2 = txtView2.getText().toString();

                    if(txtVal1.toLowerCase().contains(queryText.toLowerCase()) || txtVal2.toLowerCase().contains(queryText.toLowerCase())){
                        childView.setVisibility(View.VISIBLE);
                    } else {
                        childView.setVisibility(View.GONE);
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The validity listener is added each time the view is created, so it goes with the view.
        if (validityRef != null) {
            validityRef.removeEventListener(validityListener);
        }
    }

    /**
     * Inflates one card, colors its header from nCount, wires the header, share and copy actions,
     * and appends the card to the list; needs rootView and an attached activity.
     */
    public void addCard(String title, String text, final int nCount) {
        LayoutInflater inflator = (LayoutInflater) getActivity().getApplicationContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        LinearLayout parentPatientList = (LinearLayout) rootView.findViewById(R.id.parentPatientList);

        View view = inflator.inflate(R.layout.card_child, null);
        final TextView textView = (TextView) view.findViewById(R.id.cardTitle);
        final TextView cardText = (TextView) view.findViewById(R.id.cardText);
        ImageView imageView = (ImageView) view.findViewById(R.id.drop);
        LinearLayout headerLayout= (LinearLayout) view.findViewById(R.id.header) ;

        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
        LinearLayout copyLayout = (LinearLayout) view.findViewById(R.id.copyLayout);

        // Colors repeat every eight cards: nCount 9 gives 9 % 8 = 1, purple. Callers pass counts
        // from zero, so they never reach the default case.
        switch (nCount % 8) {
            case 0:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.red));
                break;
            case 1:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.purple));
                break;
            case 2:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.green));
                break;
            case 3:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.yellow));
                break;
            case 4:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.pink));
                break;
            case 5:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.indigo));
                break;
            case 6:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.orange));
                break;
            case 7:
                headerLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            default:
                break;
        }
        textView.setText(title);
        cardText.setText(text);
        headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // Tapping the header toggles the tag text between shown and gone; any other
                // visibility state is left unchanged.
                if(cardText.getVisibility() == View.VISIBLE){
                    cardText.setVisibility(View.GONE);
                } else if(cardText.getVisibility() == View.GONE){
                    cardText.setVisibility(View.VISIBLE);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // text is captured when the card is built, so share and copy use that string, not
                // whatever the TextView shows later.
                shareTag(text);
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                copyToClipboard(text);
            }
        });
        parentPatientList.addView(view);
    }

    /**
     * Shows the stored list when there is one. A null list means nothing is stored, and only then
     * does a fetch run, if online. An empty stored list shows no cards and fetches nothing.
     */
    public void displayTags() {
        tags = tagStore.getTags();
        if (tags != null) {
            LinearLayout parentPatientList = (LinearLayout) rootView.findViewById(R.id.parentPatientList);
            parentPatientList.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                // The index i gives the same color sequence that loadTags gave, since both count
                // the shown categories from zero.
                addCard(tags.get(i).getCategory(), tags.get(i).getTag(), i);
            }
        } else {
            if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
                loadTags();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getStringRes(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
