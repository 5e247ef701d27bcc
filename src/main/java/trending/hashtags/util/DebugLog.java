/*
 * Sends every message to Android's error-level log under a tag prefixed with INSTA_.
 */
package trending.hashtags.util;

import android.util.Log;

public class DebugLog {

    public  static void log(String tag, String message){
        Log.e("INSTA_"+tag, "LOG: " +message);
    }
}
