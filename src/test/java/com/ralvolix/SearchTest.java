/*
 * Tests the search flow against a local ProfileServer whose root is a temporary folder. Before
 * each test the server starts and its URL goes into the profile.server.url system property. Each
 * user is served by a JSON file named after them, and a 40 by 30 PNG is written for alice.
 * Searches typed into MainActivity should end on DetailActivity with the saved picture. Error
 * cases show their dialogs, history cards search again, and an offer is shown before the detail
 * screen. Native graphics mode makes Bitmap compress and decode work on real pixels, so sizes can
 * be checked.
 */
package com.ralvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvolix.activity.DetailActivity;
import com.ralvolix.activity.MainActivity;
import com.ralvolix.services.SearchHistory;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import profileserver.ProfileServer;

/**
 * Search: a profile looked up on the replacement server ends on the detail screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends AppTest {

    /**
     * A fresh folder per test, removed afterwards, so files from one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ProfileServer server;

    @Before
    public void startServer() throws Exception {
        // The server is built on the folder root, where the JSON and picture files below are
        // written.
        server = new ProfileServer(folder.getRoot());
        System.setProperty("profile.server.url", server.url());
        // Width and height differ (40 and 30), so later checks can tell the decoded file from the
        // shown bitmap.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        folder.newFolder("pics");
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "pics/alice.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URL carries an s150x150/ segment, and no file sits at that path in the folder; only
        // pics/alice.png exists.
        write("alice.json", "{\"user\":{\"profile_pic_url\":\"" + server.url() + "pics/s150x150/alice.png\"}}");
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property keeps the next test from reaching this
        // instance.
        server.stop();
        System.clearProperty("profile.server.url");
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Types the name and taps the download button; it is shared with the other tests in the
     * package.
     */
    static void search(MainActivity main, String typed) {
        ((EditText) main.findViewById(R.id.SearchName)).setText(typed);
        main.findViewById(R.id.downloadBtn).performClick();
    }

    static Intent nextStarted(final MainActivity main) throws Exception {
        // peekNextStartedActivity leaves the start queued, and the get below then takes it off.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchOpensTheDetailScreenWithTheSavedPicture() throws Exception {
        MainActivity main = (MainActivity) launch();
        // The typed "@ali ce" should reach the detail screen as alice, with the '@' and the space
        // gone.
        search(main, "@ali ce");
        Intent detail = nextStarted(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("alice", detail.getStringExtra("HASH_NAME"));
        File saved = new File(detail.getStringExtra("PIC_URL"));
        // The picture is saved under InstaBigProfilePhoto on external storage with a .png name,
        // and its width of 40 shows it holds the served image.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "InstaBigProfilePhoto"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // Builds the detail screen from that same intent; it should show the name as title, the up
        // arrow, the 30-pixel-high picture and a touch listener on the image.
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("alice", shown.getActionBar().getTitle().toString());
        assertTrue((shown.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ImageView image = shown.findViewById(R.id.imageZoomViewer);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        assertNotNull(shadowOf(image).getOnTouchListener());
        // A successful search also writes a history entry holding the saved file path.
        JSONArray history = new JSONArray(app.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
                .getString("SEARCH_HISTORY", null));
        assertEquals("alice", history.getJSONObject(0).getString("HASH_NAME"));
        assertEquals(saved.getPath(), history.getJSONObject(0).getString("PIC_URL"));

        // The home (up) item finishes the detail screen.
        shadowOf(shown).clickMenuItem(android.R.id.home);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void searchErrorsShowTheirDialogs() throws Exception {
        MainActivity main = (MainActivity) launch();
        // A name of only "@" and spaces leaves nothing, which gives the "No name" warning at once.
        search(main, " @ ");
        Dialog warning = ShadowDialog.getLatestDialog();
        text(warning, "No name");
        text(warning, "OK").performClick();
        assertTrue(!warning.isShowing());

        // No bob.json exists, so the lookup ends in the not-found alert with the username_error
        // image.
        search(main, "bob");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No profile found under that name.", shadowOf(notFound).getTitle().toString());
        assertEquals(R.drawable.username_error,
                shadowOf(((ImageView) shadowOf(notFound).getView()).getDrawable()).getCreatedFromResId());

        // A JSON reply without a user object also gives the not-found alert.
        write("carol.json", "{\"status\":\"ok\"}");
        search(main, "carol");
        // Waits for a new alert object, since the old one would still match the title check.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != notFound);
        assertEquals("No profile found under that name.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A reply that is not JSON is only required to close the loading dialog; no error dialog
        // is checked.
        write("dave.json", "busy");
        search(main, "dave");
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());

        // With no active network, the "No internet connection" dialog is expected right after the
        // tap, without idling.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(main, "alice");
        text(ShadowDialog.getLatestDialog(), "No internet connection");
    }

    @Test
    public void historyCardSearchesThatName() throws Exception {
        // The saved path does not exist; tapping the card searches the name again and starts an
        // activity with HASH_NAME set.
        SearchHistory.getInstance(app).addEntry("alice", "/nowhere.png").save();
        MainActivity main = (MainActivity) launch();
        RecyclerView cards = main.findViewById(R.id.recyclerViewHistory);
        cards.getChildAt(0).performClick();
        assertEquals("alice", nextStarted(main).getStringExtra("HASH_NAME"));
    }

    @Test
    public void offerShowsBeforeTheDetailScreenUntilARequestFails() throws Exception {
        // With an offer intent set before launch, the first activity started is that offer and not
        // the detail screen.
        com.fyber.g.d.offer = new Intent("offer.SHOW");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        search(main, "alice");
        Intent offer = nextStarted(main);
        assertEquals("offer.SHOW", offer.getAction());
        // A RESULT_OK carrying ReasonUserClosedAd as AD_STATUS lets the detail start go ahead.
        shadowOf(main).receiveResult(offer, Activity.RESULT_OK,
                new Intent().putExtra("AD_STATUS", com.fyber.ads.interstitials.b_2.ReasonUserClosedAd));
        // The offer was already taken off the queue by nextStarted, so this next start is the
        // detail screen.
        assertEquals("alice", shadowOf(main).getNextStartedActivity().getStringExtra("HASH_NAME"));

        // After an error is set and the activity is paused and resumed, the banner holds one view.
        com.fyber.g.d.error = "Request timed out";
        controller.pause().resume();
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.banner_ad)).getChildCount());
        // onBitmapReady is called directly with null, and it still starts DetailActivity with no
        // offer in between.
        main.onBitmapReady(null);
        assertEquals(DetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
