/*
 * Tests sharing and saving on the detail screen, and rating and sharing on the main screen. Fake
 * share targets are installed through Robolectric's package manager shadow, each with a label, a
 * blue icon and one ACTION_SEND activity for a MIME type. The detail screen is built with PIC_URL
 * and HASH_NAME extras, and the checks read the started intents, the chooser list, the media
 * inserts and the toasts.
 */
package com.ralvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvolix.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The detail screen's share and save, the main screen's rate and share.
 */
public class ShareTest extends AppTest {

    /**
     * The app's store page, expected both as the rate target and at the end of the share text.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.ralvolix";

    /** Installs an app with one activity that handles ACTION_SEND of the type. */
    private void handler(String packageName, String label, String type) {
        // Installing the package lets its label and icon resolve; the blue ColorDrawable is
        // checked in the chooser rows.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(this.app.getPackageManager()).installPackage(app);
        shadowOf(this.app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = packageName + ".Share";
        handler.activityInfo.applicationInfo = app.applicationInfo;
        shadowOf(this.app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), handler);
    }

    private static String picture() {
        // Only a path; no file is written at it for these tests.
        return new File(Environment.getExternalStorageDirectory(), "InstaBigProfilePhoto/alice.png").getPath();
    }

    private static DetailActivity detail(String picture) {
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("PIC_URL", picture).putExtra("HASH_NAME", "alice")).setup().get();
    }

    @Test
    public void shareImageListsTheHandlersButFacebookAndStartsThePick() {
        handler("com.facebook.katana", "Facebook", "image/*");
        handler("com.example.mail", "Mail", "image/*");
        handler("com.example.chat", "Chat", "image/*");
        // Share runs first on a detail with no picture; the dialog read below is the latest one,
        // from the second detail.
        shadowOf(detail(null)).clickMenuItem(R.id.shareImage);
        DetailActivity detail = detail(picture());
        shadowOf(detail).clickMenuItem(R.id.shareImage);
        idle();

        TextView chat = text(ShadowDialog.getLatestDialog(), "Chat");
        ListView rows = (ListView) chat.getParent();
        // Three handlers are installed but only two rows are listed, because the Facebook package
        // is left out.
        assertEquals(2, rows.getAdapter().getCount());
        // Each row shows the app icon as its left compound drawable.
        assertTrue(chat.getCompoundDrawables()[0] instanceof ColorDrawable);
        rows.performItemClick(chat, rows.getPositionForView(chat), 0);
        Intent shared = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.example.chat.Share", shared.getComponent().getClassName());
        assertEquals("com.example.chat", shared.getPackage());
        // The picture is shared as a FileProvider content URI under the pictures path, keeping the
        // file name.
        assertEquals(Uri.parse("content://com.ralvolix.fileprovider/pictures/alice.png"),
                shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("RalvoLix - " + STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveImageAddsThePictureToTheGallery() {
        DetailActivity detail = detail(picture());
        // Save inserts a row into the external images table whose DATA column is the picture path,
        // and then shows a toast.
        shadowOf(detail).clickMenuItem(R.id.saveImage);
        ShadowContentResolver.InsertStatement insert =
                shadowOf(detail.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(picture(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Picture saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainMenuRatesAndSharesTheApp() throws Exception {
        Activity main = launch();
        shadowOf(main).clickMenuItem(R.id.menuRate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page with ACTION_VIEW.
        assertEquals(Uri.parse(STORE), rate.getData());

        shadowOf(main).clickMenuItem(R.id.menuShare);
        // With no text/plain handlers installed, share starts nothing and shows no dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        handler("com.facebook.katana", "Facebook", "text/plain");
        handler("com.example.mail", "Mail", "text/plain");
        shadowOf(main).clickMenuItem(R.id.menuShare);
        // With Facebook left out, Mail is the one handler left, and its activity is the one
        // started with the share text.
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.mail.Share", shared.getComponent().getClassName());
        assertEquals("RalvoLix - " + STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
