// Stand-in for the Google Mobile Ads SDK (not available here): the SDK's full-screen ad activity.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
