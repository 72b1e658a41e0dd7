// Stand-in for the Facebook Audience Network SDK (not available here): the activity that shows its full-screen ads.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
