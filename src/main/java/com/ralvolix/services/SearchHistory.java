/*
 * Keeps searched names with their picture URLs as a JSON array in memory and persists it as text
 * under SEARCH_HISTORY in PreferenceStore. Each entry is an object holding HASH_NAME and PIC_URL,
 * and addEntry skips a name that is already present. addEntry changes only the in-memory array, so
 * save() must follow to persist it. removeEntry and clear write to storage at once. The duplicate
 * check in addEntry also trims the oldest entries through removeEntry.
 */
package com.ralvolix.services;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistory {
    private String logTag = "Search Historry Helper";
    private JSONArray history = null;
    private static SearchHistory instance;
    private Context context;

    private SearchHistory(Context context) {
        this.context = context;
        // Starts from an empty array when nothing is stored or the stored text does not parse.
        history = load() == null ?  new JSONArray() : load();

    }

    public static SearchHistory getInstance(Context context) {
        if (instance == null) instance = new SearchHistory(context);
        return instance;
    }

    /**
     * Returns the shared instance so save() can be chained, as in getInstance(c).addEntry(name,
     * url).save(). A JSON error is swallowed and leaves the list unchanged.
     */
    public SearchHistory addEntry(String hashName, String picUrl) {

        try {
            if (!containsEntry(hashName)){
                JSONObject entry = new JSONObject();
                entry.put("HASH_NAME", hashName);
                entry.put("PIC_URL", picUrl);
                history.put(entry);
                Log.d(logTag, "New Row : " + hashName + " - " + picUrl);
            }
        } catch (JSONException e) {
        }

        return instance;
    }

    public void save() {
        PreferenceStore.getInstance(context).putString("SEARCH_HISTORY", history.toString());
        Log.d(logTag, "Saved : " + history.toString());
    }

    public void saveJson(String json) {
        PreferenceStore.getInstance(context).putString("SEARCH_HISTORY", json);
        Log.d(logTag, "Saved : " + json);
    }

    public JSONArray load() {
        JSONArray result = null;
        String historyJson = PreferenceStore.getInstance(context).getString("SEARCH_HISTORY", null);
        if (historyJson != null) {
            try {
                result = new JSONArray(historyJson);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    /**
     * Scans the whole array even after a match, because the same pass trims old entries. The loop
     * walks the array captured in array, while removeEntry replaces history with a reloaded copy,
     * so the indices and the length bound stay those of the old array. With 30 entries, i = 0..3
     * are removed, leaving 26 before addEntry appends one.
     */
    private boolean containsEntry(String hashName){
        boolean result = false;
        if  (history != null){
            try {
                JSONArray array = history;
                for(int i=0;i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String hash = object.getString("HASH_NAME");
                    if (hash.equals(hashName)) result = true;
                    // The oldest entries, at the front, are dropped so that 26 stay
                    if (i < array.length() - 26){
                        removeEntry(hash);
                    }
                }
            } catch (JSONException e) {

            }
        }
        return result;
    }

    /**
     * Stores every entry whose name is not hashName and reloads history from that.
     * Returns true if any entry was kept.
     */
    public boolean removeEntry(String hashName){
        boolean result = false;
        if  (history != null){
            try {
                JSONArray withoutSpecifiedUsername = new JSONArray();
                for(int i=0;i < history.length(); i++) {
                    JSONObject object = history.getJSONObject(i);
                    String hash = object.getString("HASH_NAME");
                    if (!hash.equals(hashName)) {
                        withoutSpecifiedUsername.put(history.get(i));
                        result = true;
                    }
                }
                // When no entry is kept, an empty string is stored and history is reset to a new
                // array instead of being reloaded.
                if (withoutSpecifiedUsername.length() <= 0){
                    saveJson("");
                    history = new JSONArray();
                }
                else {
                    saveJson(withoutSpecifiedUsername.toString());
                    // Reloading from the saved text makes history a fresh parse of the kept
                    // entries.
                    history = load();
                }


            } catch (JSONException e) {

            }
        }
        return result;
    }

    /**
     * Persists an empty value and empties the in-memory list at once, with no save() needed.
     */
    public void clear() {
        PreferenceStore.getInstance(context).putString("SEARCH_HISTORY", "");
        history = new JSONArray();
    }


}
