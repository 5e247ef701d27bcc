/*
 * Persists a list of TagLoadData in a private SharedPreferences file as one Gson-encoded JSON
 * string, through a lazily created instance shared by the whole process. getInstance must be
 * called first, because its constructor sets the static preferences and editor that getTags and
 * saveTags read.
 */
package trending.hashtags.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import trending.hashtags.pojo.TagLoadData;
import trending.hashtags.pojo.UserData;

public class TagPrefs {

    private static TagPrefs instance;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;
    private static List<UserData> userList;

    private TagPrefs(Context context) {
        preferences = context.getSharedPreferences("instapreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; any Context passed
     * after that first call is ignored.
     */
    public static synchronized TagPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new TagPrefs(context);
        }

        return instance;
    }



    public List<TagLoadData> getTags() {
        Gson gson = new Gson();
        // This is null when nothing has been saved; Gson returns null for a null string, so
        // callers get null rather than an empty list.
        String json = preferences.getString("user_type1", null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // TagLoadData objects rather than generic maps.
        Type type = new TypeToken<List<TagLoadData>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void saveTags(List<TagLoadData> tagLoadDataList) {
        Gson gson = new Gson();
        String json = gson.toJson(tagLoadDataList);
        editor.putString("user_type1", json);
        // commit writes synchronously and blocks the caller until the write finishes.
        editor.commit();
    }

}
