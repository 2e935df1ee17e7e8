/*
 * Tests the search history on the main screen and the rules of SearchHistory itself. Entries are
 * seeded through SearchHistory and saved before MainActivity launches. Each check then reads the
 * card names from the RecyclerView after forcing a layout, and reads the raw JSON kept under
 * SEARCH_HISTORY in the user_settings preferences. Each confirmation dialog is answered No first,
 * to prove nothing changes, and then Yes.
 */
package com.ralvolix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvolix.activity.MainActivity;
import com.ralvolix.services.SearchHistory;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history on the main screen, and SearchHistory's own rules.
 */
public class HistoryTest extends AppTest {

    /**
     * Gives the raw stored JSON text, or null if nothing was ever saved under the key.
     */
    private String stored() {
        return app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getString("SEARCH_HISTORY", null);
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so the test does that
     * itself before any getChildAt call.
     */
    private static RecyclerView cards(MainActivity main) {
        idle();
        RecyclerView cards = main.findViewById(R.id.recyclerViewHistory);
        // An exact 1000 by 1000 size gives the list room to lay out the cards these tests seed.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 1000);
        return cards;
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        RecyclerView cards = cards(main);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Child order follows adapter order here, so the list reads top to bottom, with one
            // name per card.
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.userName)).getText().toString());
        }
        return names;
    }

    private MainActivity launchWithTwoEntries() throws Exception {
        // addEntry returns the history, so calls chain; alice goes in before bob, which makes bob
        // the newest entry.
        SearchHistory.getInstance(app).addEntry("alice", "/a.png").addEntry("bob", "/b.png").save();
        return (MainActivity) launch();
    }

    @Test
    public void storedHistoryShowsAsCardsNewestFirst() throws Exception {
        MainActivity main = launchWithTwoEntries();
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_list).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_history).getVisibility());
        // The cards show the newest entry first, which is the reverse of insertion order.
        assertEquals(asList("bob", "alice"), names(main));
    }

    @Test
    public void longPressDeletesOneEntryOnceConfirmed() throws Exception {
        MainActivity main = launchWithTwoEntries();
        // Child 1 is alice's card; performLongClick is true only if a long-click listener handled
        // it.
        assertTrue(cards(main).getChildAt(1).performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        text(confirm, "Delete alice from history?");
        text(confirm, "No").performClick();
        // Answering No keeps both cards in place.
        assertEquals(asList("bob", "alice"), names(main));

        cards(main).getChildAt(1).performLongClick();
        text(ShadowDialog.getLatestDialog(), "Yes").performClick();
        assertEquals(asList("bob"), names(main));
        // Saved entries are JSON objects whose name sits under HASH_NAME.
        assertEquals("bob", new JSONArray(stored()).getJSONObject(0).getString("HASH_NAME"));
        assertEquals(1, new JSONArray(stored()).length());
    }

    @Test
    public void clearAllEmptiesHistoryOnceConfirmed() throws Exception {
        MainActivity main = launchWithTwoEntries();
        main.findViewById(R.id.clearHistory).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        text(confirm, "Clear all history?");
        text(confirm, "No").performClick();
        assertEquals(2, new JSONArray(stored()).length());
        assertEquals(asList("bob", "alice"), names(main));

        main.findViewById(R.id.clearHistory).performClick();
        text(ShadowDialog.getLatestDialog(), "Yes").performClick();
        // Clearing stores an empty string rather than removing the key, so stored() gives "" and
        // not null.
        assertEquals("", stored());
        assertEquals(0, names(main).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_history).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.history_list).getVisibility());
    }

    @Test
    public void searchHistoryAddsRemovesAndTrimsByItsRules() throws Exception {
        SearchHistory history = SearchHistory.getInstance(app);
        history.addEntry("joanne", "/j.png").save();
        history.addEntry("ann", "/a.png").save();
        // removeEntry persists on its own, with no save() call; here it gives true with joanne
        // still left.
        assertTrue(history.removeEntry("ann"));
        assertEquals("joanne", new JSONArray(stored()).getJSONObject(0).getString("HASH_NAME"));
        assertEquals(1, new JSONArray(stored()).length());
        // Removing the last entry gives false and leaves "" stored.
        assertFalse(history.removeEntry("joanne"));
        assertEquals("", stored());

        // Adds user00 to user27, which is 28 entries, each saved in turn.
        for (int i = 0; i < 28; i++) history.addEntry(String.format("user%02d", i), "/u.png").save();
        JSONArray kept = new JSONArray(stored());
        // Only 27 are kept: the oldest one, user00, is dropped. The stored array runs oldest
        // first, so user01 is at index 0 and user27 at index 26.
        assertEquals(27, kept.length());
        assertEquals("user01", kept.getJSONObject(0).getString("HASH_NAME"));
        assertEquals("user27", kept.getJSONObject(26).getString("HASH_NAME"));
    }
}
