/*
 * Full-screen viewer for one stored picture. Its file path and a name come from the launching
 * Intent's extras, or from saved state when the activity is recreated. Setup shows the decoded
 * bitmap and records the name and path in SearchHistory. The options menu shares or saves that
 * file, and every onResume loads a fresh banner ad.
 */
package com.ralvolix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fyber.ads.a.b_2;
import com.fyber.ads.a.c;
import com.ralvolix.R;
import com.ralvolix.services.AnalyticsTracker;
import com.ralvolix.services.SearchHistory;
import com.ralvolix.utils.AppUtils;

import java.io.File;

public class DetailActivity extends AdBaseActivity {

    private String logTag = "Detail Activity";
    private ImageView imageView;
    /**
     * Holds a local file path, not a web address: it is decoded for display, wrapped in a File for
     * sharing and passed to the gallery helper.
     */
    private String picUrl;
    /**
     * Stored in search history together with the path and sent with the share and save analytics
     * events.
     */
    private String hashName;
    private AnalyticsTracker tracker;
    private FrameLayout bannerContainer;

    @Override
    protected void onCreate(Bundle bundle) {
        // Called by hand before super.onCreate so that a recreated activity has its path and name
        // before setup runs. The framework calls it again after onStart. A first launch passes a
        // null bundle, which it skips.
        onRestoreInstanceState(bundle);
        super.onCreate(bundle);
        setContentView(R.layout.activity_detail);
        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tied to onResume rather than onCreate, so coming back from another screen or app also
        // reloads the ad.
        loadBannerAd();
    }

    private void setup() {
        findViews();
        tracker = AnalyticsTracker.getInstance(this);
        tracker.sendScreenView("Detail Screen");
        // Reads the same PIC_URL and HASH_NAME keys that onSaveInstanceState writes; when the
        // Intent carries them, they replace any values restored earlier.
        Bundle data = getIntent().getExtras();
        picUrl = data.getString("PIC_URL");
        hashName = data.getString("HASH_NAME");

        if (a() != null) {
            a().a(true);
            a().b(true);
            a().a(hashName);
        }

        // Without a path, nothing is shown and nothing goes into history. With a path, the name
        // and path entry is added and the history is saved at once.
        if (picUrl != null) {
            imageView.setImageBitmap(AppUtils.decodeBitmapFile(picUrl));
            SearchHistory.getInstance(this).addEntry(hashName, picUrl).save();
        }
    }

    private void findViews() {
        imageView = AppUtils.findView(this, R.id.imageZoomViewer, ImageView.class);
        bannerContainer = AppUtils.findView(this, R.id.banner_ad, FrameLayout.class);
        new b.a.a.a.d(imageView).j();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These key names must stay in step with setup and onRestoreInstanceState.
        outState.putString("HASH_NAME", hashName);
        outState.putString("PIC_URL", picUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            picUrl = savedInstanceState.getString("PIC_URL");
            hashName = savedInstanceState.getString("HASH_NAME");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handled items return true so the event stops here; any other id falls through to the
        // superclass.
        switch (menuItem.getItemId()) {
            case R.id.shareImage:
                Intent shareIntent = new Intent();
                shareIntent.setType("image/*");
                shareIntent.setAction(Intent.ACTION_SEND);
                // The caption is the app name, then " - ", then the store URL returned by
                // AppUtils.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.app_name) + " - " + AppUtils.getPlayStoreUrl(getApplicationContext()));

                // The picture goes out as a content URI that the receiving app is allowed to read.
                if (picUrl != null) {
                    // The authority string has to match the FileProvider declared in the manifest,
                    // and the file must lie under one of its configured paths, or getUriForFile
                    // throws.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.ralvolix.fileprovider", new File(picUrl)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                AppUtils.shareWithoutFacebook(this, shareIntent);
                tracker.sendEvent("Share Picture", hashName, "");
                return true;

            case R.id.saveImage:
                AppUtils.addImageToGallery(this, picUrl);
                Toast.makeText(this, R.string.image_save_to_galery, Toast.LENGTH_LONG).show();
                tracker.sendEvent("Save Picture", hashName, "");
                return true;

            // The action bar's up arrow simply finishes this screen, returning to whatever started
            // it.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void loadBannerAd() {
        // Each resume builds a new banner in place of the earlier one. The listener callbacks
        // only log results.
        c bannerAd = new c(this);
        bannerAd.a(com.fyber.mediation.admob.a.c.f);

        bannerAd.a(new b_2() {
            @Override
            public void a(com.fyber.ads.a.a_2 banner, String error) {
                Log.d(logTag, "Banner Load : Fail " + error);
            }

            @Override
            public void a(com.fyber.ads.a.a_2 banner) {
                Log.d(logTag, "Banner Load : Success ");
            }

            @Override
            public void b(com.fyber.ads.a.a_2 banner) {
                Log.d(logTag, "Banner Clicked");
            }

            @Override
            public void c(com.fyber.ads.a.a_2 banner) {
                Log.d(logTag, "Banner Left Application");
            }
        });

        bannerAd.a();
        // The container holds only one banner: its old views are removed before the new ad view is
        // added.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerAd);
    }
}
