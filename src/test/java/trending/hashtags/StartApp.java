package trending.hashtags;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/**
 * The start command (mvn test -Dtest=StartApp): puts the sample data back on the database server,
 * launches the app as a phone does and prints the cards of its Hashtags screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Map<?, ?> data = new ObjectMapper().readValue(new File("stubs/firebase-server/data.json"), Map.class);
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Host.put((String) entry.getKey(), entry.getValue());
        }
        Activity activity = Host.launch();
        Host.until(() -> !Host.cards(activity).isEmpty());
        System.out.println("Hashtags screen:");
        for (String card : Host.cards(activity)) {
            System.out.println("  " + card);
        }
    }
}
