// Stand-in for the Unity Ads 3 SDK (not available here): one of the activities that show its ads.
package com.unity3d.services.ads.adunit;

import android.app.Activity;

public class AdUnitTransparentActivity extends Activity {
}
