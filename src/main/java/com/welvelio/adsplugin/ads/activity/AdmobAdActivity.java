package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.utils.ServiceUtils;

/**
 * Shows one AdMob native ad full screen and reports its open and close as AdMobNativeFull.
 */
public class AdmobAdActivity extends Activity implements View.OnClickListener {
    // An ad object cannot travel in the Intent, so show() leaves it here for the activity.
    private static UnifiedNativeAd nextAd;
    private static int nextPosition;
    private static String nextTag;
    private static AdStateListener nextListener;

    private int position;
    private AdStateListener listener;

    /**
     * The static fields hold one pending show, so a second call before onCreate replaces the first
     * and the earlier ad is never shown.
     */
    public static void show(Context ctx, UnifiedNativeAd ad, int position, String tag, AdStateListener listener) {
        nextAd = ad;
        nextPosition = position;
        nextTag = tag;
        nextListener = listener;
        ServiceUtils.startActivity(ctx, new Intent(ctx, AdmobAdActivity.class));
    }

    /**
     * Inflates layoutRes inside the SDK's native ad view and fills in the ad's texts; handing the
     * ad to that view records its impression.
     */
    public static View bindNativeAd(Context ctx, int layoutRes, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = new UnifiedNativeAdView(ctx);
        // The layout is attached as a child of adView, and adView, not the inflated layout, is
        // returned.
        LayoutInflater.from(ctx).inflate(layoutRes, adView);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());
        ((TextView) adView.findViewById(R.id.ad_action)).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
        return adView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are copied into instance fields so that onDestroy reports this screen's position
        // and listener even if show() runs again meanwhile.
        position = nextPosition;
        listener = nextListener;
        setContentView(bindNativeAd(this, R.layout.admob_full, nextAd));
        findViewById(R.id.ad_close).setOnClickListener(this);
        if (listener != null) {
            // Opens carry the tag, but closes do not.
            listener.onAdOpen(AdType.AdMobNativeFull, position, nextTag);
        }
    }

    @Override
    public void onClick(View view) {
        // Closing goes through finish(), so onDestroy sends the close event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClosed(AdType.AdMobNativeFull, position);
        }
    }
}
