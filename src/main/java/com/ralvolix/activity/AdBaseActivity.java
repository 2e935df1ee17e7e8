/*
 * Each resume passes an app id and security token to the ad SDK, for this class and every
 * subclass.
 */
package com.ralvolix.activity;

import android.support.v7.a.d;

public class AdBaseActivity extends d {

  @Override protected void onResume() {
    super.onResume();
    com.fyber.utils.a_2.a(true);
    com.fyber.a_2.a("YOUR_FYBER_APP_ID", this)
        .b("YOUR_FYBER_SECURITY_TOKEN")
        .b();
  }
}
