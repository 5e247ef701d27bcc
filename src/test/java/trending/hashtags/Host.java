package trending.hashtags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import hashtags.pro.R;

/** Plays the phone and the database's other users for the tests and the start command. */
public class Host {

    public static Activity launch() {
        return Robolectric.buildActivity(MainActivityFragmentType.class).setup().get();
    }

    public static void setOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Writes a value at a database path and waits until the server has it. */
    public static void put(String path, Object value) {
        final boolean[] done = {false};
        new Firebase(Constants.databaseUrl + path).setValue(value, new Firebase.CompletionListener() {
            public void onComplete(FirebaseError error, Firebase ref) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    /** Runs the main looper until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20000000);
        }
    }

    /** Each card on the Hashtags screen as "title:tags". */
    public static List<String> cards(Activity activity) {
        LinearLayout list = activity.findViewById(R.id.parentPatientList);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(((TextView) list.getChildAt(i).findViewById(R.id.cardTitle)).getText() + ":"
                    + ((TextView) list.getChildAt(i).findViewById(R.id.cardText)).getText());
        }
        return cards;
    }
}
