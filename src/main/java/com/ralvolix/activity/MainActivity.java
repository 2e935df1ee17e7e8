/*
 * Runs the home screen, where a typed or saved name is looked up and its profile picture is
 * fetched and shown. The download button cleans the typed name, and searchProfile requests JSON
 * through HttpHelper and hands the picture URL to ImageDownloadTask. The result comes back through
 * onBitmapReady, which either opens DetailActivity or first launches an offer intent cached by
 * checkOffers. In the offer case, onActivityResult opens the detail screen when request code 9012
 * returns. Saved searches come from SearchHistory and fill a horizontal list, whose adapter
 * reports taps and long taps back here. All dialogs share the alertDialog field, and the username
 * field carries the searched name until the detail screen opens.
 */
package com.ralvolix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.c;
import com.fyber.g.g;
import com.ralvolix.R;
import com.ralvolix.adapter.UserAdapter;
import com.ralvolix.callbacks.BitmapCallback;
import com.ralvolix.callbacks.BooleanCallback;
import com.ralvolix.callbacks.Marker;
import com.ralvolix.callbacks.StringCallback;
import com.ralvolix.model.User;
import com.ralvolix.services.AnalyticsTracker;
import com.ralvolix.services.HttpHelper;
import com.ralvolix.services.ImageDownloadTask;
import com.ralvolix.services.PreferenceStore;
import com.ralvolix.services.RemoteConfigManager;
import com.ralvolix.services.SearchHistory;
import com.ralvolix.utils.AppUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AdBaseActivity
    implements View.OnClickListener, BooleanCallback, StringCallback, BitmapCallback, Marker,
    hotchemi.android.rate.c {

  /**
   * Static, so it holds whichever instance called setUpdateListener last; setListeners registers
   * this activity.
   */
  private static Marker updateListener;
  private EditText searchInput;
  private Button downloadButton;
  private TextView clearHistoryButton;
  /**
   * One slot shared by every dialog on this screen. Each new dialog overwrites it, and callbacks
   * set it to null after cancelling so later checks skip a closed dialog.
   */
  private c alertDialog;
  private RecyclerView historyRecycler;
  private LinearLayout noHistoryLayout;
  private LinearLayout historyListLayout;
  private AnalyticsTracker analytics;
  private RemoteConfigManager remoteConfig;
  /**
   * Offer intent cached by checkOffers on each resume. Null means no offer, and onBitmapReady then
   * goes straight to the detail screen.
   */
  private Intent adIntent;
  private FrameLayout bannerContainer;

  private String logTag = "Main Activity";
  /**
   * Set by a download click or a history tap, and read again when DetailActivity is launched, so
   * it must still hold the searched name when the image arrives.
   */
  private String username;
  private ArrayList<User> historyItems = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    setup();
  }

  @Override protected void onStart() {
    super.onStart();
    // History is reloaded each time the activity becomes visible, so entries removed or added
    // while away show up. setup also loads it once on first creation.
    loadHistory();
    if (searchInput != null) {
      searchInput.setText("");
    }
    AppUtils.toggleKeyboard(getApplicationContext(), InputMethodManager.SHOW_FORCED);
  }

  @Override protected void onResume() {
    super.onResume();
    // The offer check runs before each banner load. Its answer arrives later through the callbacks
    // and only sets adIntent.
    checkOffers();
    loadBannerAd();
  }

  private void setup() {
    // Views must be bound before listeners are attached and before loadHistory touches the
    // recycler, or those calls would reach null fields.
    bindViews();
    setListeners();
    loadHistory();

    analytics = AnalyticsTracker.getInstance(this);
    analytics.sendScreenView("Home Screen");

    remoteConfig = RemoteConfigManager.getInstance(this);

    // The rating prompt builder is configured and finished in one chain, with this activity passed
    // as its listener.
    hotchemi.android.rate.a_2.a((Context) this)
        .b(0)
        .a(3)
        .c(2)
        .a(true)
        .b(false)
        .a(this)
        .a();
  }

  private void bindViews() {
    searchInput = AppUtils.findView(this, R.id.SearchName, EditText.class);
    downloadButton = AppUtils.findView(this, R.id.downloadBtn, Button.class);
    clearHistoryButton = AppUtils.findView(this, R.id.clearHistory, TextView.class);
    historyRecycler = AppUtils.findView(this, R.id.recyclerViewHistory, RecyclerView.class);
    noHistoryLayout = AppUtils.findView(this, R.id.no_history, LinearLayout.class);
    historyListLayout = AppUtils.findView(this, R.id.history_list, LinearLayout.class);
    bannerContainer = AppUtils.findView(this, R.id.banner_ad, FrameLayout.class);
  }

  private void setListeners() {
    downloadButton.setOnClickListener(this);
    ImageDownloadTask.setCallback(this);
    clearHistoryButton.setOnClickListener(this);
    UserAdapter.setListener(this);
    setUpdateListener(this);
    RemoteConfigManager.setListener(this);
  }

  private void loadHistory() {
    // The raw stored string only picks the layout: an empty string shows the no-history layout,
    // and any other value shows the list layout.
    String stringList = PreferenceStore.getInstance(this).getString("SEARCH_HISTORY", "");
    if (stringList.isEmpty()) {
      setHistoryVisible(false);
    } else {
      setHistoryVisible(true);
    }

    if (historyItems != null) {
      // The old adapter is detached before the list it wraps is emptied and refilled below.
      historyRecycler.setAdapter(null);
      historyItems.clear();
    }

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    historyRecycler.setLayoutManager(linearLayoutManager);
    JSONArray jsonArray = SearchHistory.getInstance(this).load();
    if (jsonArray != null) {
      // Walks the array from its end, so the last stored entry appears first. For example, with
      // three entries the indices 2, 1, 0 are added in that order.
      for (int i = jsonArray.length() - 1; i >= 0; i--) {
        User user = new User();
        try {
          user.setUsername(jsonArray.getJSONObject(i).getString("HASH_NAME"));
          user.setImageUrl(jsonArray.getJSONObject(i).getString("PIC_URL"));
          historyItems.add(user);
        } catch (JSONException e) {
          // Entries that cannot be read are skipped.
        }
      }
      // A new adapter is attached only when the store returned an array. On null, the recycler
      // keeps no adapter and the list stays empty.
      UserAdapter userAdapter = new UserAdapter(historyItems);
      historyRecycler.setAdapter(userAdapter);
    }
  }

  private void loadBannerAd() {

    // A fresh banner view is created on every resume. Its listener callbacks only log.
    com.fyber.ads.a.c bannerAdView = new com.fyber.ads.a.c(this);
    bannerAdView.a(com.fyber.mediation.admob.a.c.f);

    bannerAdView.a(new com.fyber.ads.a.b_2() {
      @Override public void a(com.fyber.ads.a.a_2 banner, String error) {
        Log.d(logTag, "Banner Load : Fail " + error);
      }

      @Override public void a(com.fyber.ads.a.a_2 banner) {
        Log.d(logTag, "Banner Load : Success ");
      }

      @Override public void b(com.fyber.ads.a.a_2 banner) {
        Log.d(logTag, "Banner Clicked");
      }

      @Override public void c(com.fyber.ads.a.a_2 banner) {
        Log.d(logTag, "Banner Left Application");
      }
    });

    bannerAdView.a();
    // The banner from an earlier resume gives way to this one.
    bannerContainer.removeAllViews();
    bannerContainer.addView(bannerAdView);
  }

  public static void setUpdateListener(Marker updateListener) {
    MainActivity.updateListener = updateListener;
  }

  private void searchProfile() {
    if (alertDialog != null) {
      alertDialog.cancel();
      alertDialog = null;
    }
    // Any previous dialog is cancelled first so two dialogs never stack. The new one is reused for
    // either the empty-name warning or the loading state.
    alertDialog = new c(this, 5);
    // An empty name shows a warning whose button returns focus to the input, and no request is
    // sent.
    if (username.isEmpty()) {
      alertDialog.a(3);
      alertDialog.a(getString(R.string.empty_title));
      alertDialog.b(getString(R.string.empty_content));
      alertDialog.d(getString(R.string.okay));
      alertDialog.b(new c.a_2() {
        @Override public void a(c sweetAlertDialog) {
          if (searchInput != null) {
            searchInput.requestFocus();
          }
          sweetAlertDialog.dismiss();
        }
      });
      alertDialog.show();
    } else {
      alertDialog.a(getString(R.string.loading));
      alertDialog.b().a(R.color.load_color);
      alertDialog.show();
      AppUtils.toggleKeyboard(getApplicationContext(), InputMethodManager.SHOW_IMPLICIT);
      // The trimmed name plus "/?__a=1" is passed as the request path. For example, " alice "
      // becomes "alice/?__a=1".
      HttpHelper.get(username.trim() + "/?__a=1", null, new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
          try {
            JSONObject userObject = response.getJSONObject("user");
            // For example, ".../s150x150/p.jpg" becomes ".../p.jpg".
            String url = userObject.getString("profile_pic_url").replace("s150x150/", "");

            //Loads High Res Image.
            Log.d(logTag, "User Name : " + url);
            // The loading dialog stays open here; onBitmapReady closes it when the download
            // finishes.
            ImageDownloadTask.newInstance(url).execute(new String[0]);
          } catch (JSONException e) {
            // A response without "user" or "profile_pic_url" lands here and ends in the error
            // dialog.
            if (alertDialog != null) {
              alertDialog.cancel();
              showErrorDialog();
            }
          }
        }

        @Override public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
          Log.d(logTag, "Values : " + t.getMessage());
          // Only a "Not Found" message shows the error dialog; other failures close the loading
          // dialog.
          switch (String.valueOf(t.getMessage())) {
            case "Not Found":
              showErrorDialog();
              break;
            default:
              // Hands off to the other overload, which only closes the loading dialog.
              onFailure(statusCode, headers, t, (JSONObject) null);
          }
        }

        // Failures with no readable body, such as a timeout, arrive here.
        @Override public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
          if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog = null;
          }
        }
      });
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.downloadBtn:
        // When offline, a click only shows a notice; the input is read and cleaned only when
        // connected.
        if (AppUtils.isNetworkConnected(this)) {
          username = AppUtils.cleanUsername(searchInput.getText().toString());
          searchProfile();
          // Logged after the search has started, with the cleaned name, which may be empty.
          analytics.sendEvent("Show Picture", username, "");
        } else {
          alertDialog = new c(this, 3);
          alertDialog.a(getString(R.string.no_internet_connection));
          alertDialog.d(getString(R.string.okay));
          alertDialog.b(new c.a_2() {
            @Override public void a(c sweetAlertDialog) {
              sweetAlertDialog.cancel();
            }
          });
          alertDialog.show();
        }
        break;
      case R.id.clearHistory:
        analytics.sendEvent("Clear All", "Show", "");
        alertDialog = new c(this, 3);
        alertDialog.a(getString(R.string.clear_all_title));
        alertDialog.d(getString(R.string.yes));
        alertDialog.c(getString(R.string.no));
        alertDialog.b(new c.a_2() {
          @Override public void a(c sweetAlertDialog) {
            // Confirming clears the on-screen list and the stored history together. Declining only
            // logs the choice.
            historyRecycler.setAdapter(null);
            historyItems.clear();
            setHistoryVisible(false);
            analytics.sendEvent("Clear All", "Yes", "");
            SearchHistory.getInstance(getApplicationContext()).clear();
            sweetAlertDialog.cancel();
          }
        });
        alertDialog.a(new c.a_2() {
          @Override public void a(c sweetAlertDialog) {
            analytics.sendEvent("Clear All", "No", "");
            sweetAlertDialog.cancel();
          }
        });
        alertDialog.show();
        break;
    }
  }

  /**
   * Called when the image download finishes; the detail screen gets the saved path from
   * ImageDownloadTask and the current username.
   */
  @Override public void onBitmapReady(Bitmap bitmapImage) {
    if (alertDialog != null) {
      alertDialog.cancel();
      alertDialog = null;
    }
    // A null saved path opens nothing; only the loading dialog is closed.
    if (ImageDownloadTask.savedPath != null) {
      // With a cached offer, the offer runs first, and the detail screen opens from
      // onActivityResult once the offer returns with request code 9012.
      if (adIntent == null) {
        startActivity(
            new Intent(this, DetailActivity.class).putExtra("PIC_URL", ImageDownloadTask.savedPath)
                .putExtra("HASH_NAME", username));
      } else {
        showOffer();
      }
    }
  }

  /**
   * Empties the shared dialog slot, then builds a separate dialog with an error image. Its button
   * returns focus to the input and forces the keyboard up.
   */
  private void showErrorDialog() {
    if (alertDialog != null) {
      alertDialog.cancel();
      alertDialog = null;
    }
    ImageView errorImage = new ImageView(this);
    errorImage.setImageResource(R.drawable.username_error);

    android.support.v7.a.c.a_2 builder = new android.support.v7.a.c.a_2(this);
    builder.a(getString(R.string.any_error)).a(R.string.okay, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        if (searchInput != null) {
          searchInput.requestFocus();
        }
        AppUtils.toggleKeyboard(getApplicationContext(), InputMethodManager.SHOW_FORCED);
        dialog.dismiss();
      }
    }).b(errorImage).b();
    builder.c();
  }

  private void setHistoryVisible(boolean historyVisible) {
    // Does nothing if either layout is unbound. Otherwise the two layouts always get opposite
    // visibility.
    if (noHistoryLayout != null && historyListLayout != null) {
      noHistoryLayout.setVisibility(historyVisible ? View.GONE : View.VISIBLE);
      historyListLayout.setVisibility(historyVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * A history tap uses the stored name as it is, without cleanUsername, and then follows the same
   * search path as the download button.
   */
  @Override public void onItemClick(String username) {
    this.username = username;
    searchProfile();
    analytics.sendEvent("History Item", "Click", username);
  }

  @Override public void onItemLongClick(String username) {
    alertDialog = new c(this, 3);
    alertDialog.a(getString(R.string.delete_title, username));
    alertDialog.d(getString(R.string.yes));
    alertDialog.c(getString(R.string.no));
    alertDialog.b(new c.a_2() {
      @Override public void a(c sweetAlertDialog) {
        // After the entry is removed, loadHistory rebuilds the list from storage so the screen
        // matches it.
        SearchHistory.getInstance(getApplicationContext()).removeEntry(username);
        loadHistory();
        sweetAlertDialog.cancel();
        analytics.sendEvent("History Item", "Delete", username);
      }
    });
    alertDialog.a(new c.a_2() {
      @Override public void a(c sweetAlertDialog) {
        sweetAlertDialog.cancel();
      }
    });
    alertDialog.show();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  /**
   * Rate and share both use the store URL; any other item goes to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menuRate:
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(AppUtils.getPlayStoreUrl(getApplicationContext()))));
        analytics.sendEvent("Hide Menu", "Rate", "");
        return true;
      case R.id.menuShare:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
            getString(R.string.app_name) + " - " + AppUtils.getPlayStoreUrl(getApplicationContext()));
        AppUtils.shareWithoutFacebook(this, shareIntent);
        analytics.sendEvent("Hide Menu", "Share", "");
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onResult(boolean success) {
    // The remote "app_version" is parsed as an int and compared with the installed version code.
    // For example, remote 12 against installed 10 shows the dialog only when success is true,
    // while a remote 0 never shows it.
    int versionCode = Integer.valueOf(remoteConfig.getRemoteConfig().a("app_version"));
    if (success && (versionCode > AppUtils.getVersionCode(getApplicationContext())
        && versionCode != 0)) {
      analytics.sendEvent("Update Alert", "Show", "");
      alertDialog = new c(this);
      alertDialog.b(R.drawable.ic_sync_black_24dp);
      alertDialog.a(getString(R.string.update_title));
      alertDialog.b(getString(R.string.update_content, getString(R.string.update)));
      alertDialog.d(getString(R.string.update));
      alertDialog.b(new c.a_2() {
        @Override public void a(c sweetAlertDialog) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(AppUtils.getPlayStoreUrl(getApplicationContext()))));
          analytics.sendEvent("Update Alert", "Update", "");
          sweetAlertDialog.cancel();
        }
      });
      alertDialog.c(getString(R.string.no));
      alertDialog.a(new c.a_2() {
        @Override public void a(c sweetAlertDialog) {
          analytics.sendEvent("Update Alert", "No", "");
          sweetAlertDialog.cancel();
        }
      });
      alertDialog.show();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results from showOffer's request code 9012 that come back with RESULT_OK are handled.
    if (resultCode == RESULT_OK && requestCode == 9012) {
      com.fyber.ads.interstitials.b_2 status =
          (com.fyber.ads.interstitials.b_2) data.getSerializableExtra("AD_STATUS");
      // Any of these four statuses opens the detail screen with the saved path and current
      // username. Any other status leaves the user on this screen.
      if (status.equals(com.fyber.ads.interstitials.b_2.ReasonUserClickedOnAd)
          || status.equals(com.fyber.ads.interstitials.b_2.ReasonUserClosedAd)
          || status.equals(com.fyber.ads.interstitials.b_2.ReasonError)
          || status.equals(com.fyber.ads.interstitials.b_2.ReasonUnknown)) {
        startActivity(
            new Intent(this, DetailActivity.class).putExtra("PIC_URL", ImageDownloadTask.savedPath)
                .putExtra("HASH_NAME", username));
      }
    }
  }

  private void checkOffers() {
    // Each outcome overwrites adIntent, so it reflects only the answer to the latest request.
    com.fyber.g.d.a(new com.fyber.g.f() {
      @Override public void a(Intent intent) {
        adIntent = intent;
        Log.d(logTag, "Offers are available");
      }

      @Override public void a(com.fyber.ads.b_2 code) {
        adIntent = null;
        Log.d(logTag, "No ad available");
      }

      @Override public void a(g exception) {
        adIntent = null;
        Log.d(logTag, "Something went wrong with the request: " + exception.a());
      }
    }).a(this);
  }

  private boolean hasOffer() {
    return adIntent != null;
  }

  private void showOffer() {
    // Uses request code 9012, which onActivityResult matches to open the detail screen afterwards.
    if (hasOffer()) startActivityForResult(adIntent, 9012);
  }
}
