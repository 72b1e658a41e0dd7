package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdType;
import com.welvelio.adsplugin.ads.listener.AdStateListener;
import com.welvelio.adsplugin.utils.ServiceUtils;
import com.facebook.ads.NativeAdBase;

/**
 * Shows a Facebook native full-screen ad and reports its open and close as
 * AdType.FacebookNativeFull.
 */
public class FacebookAdActivity extends Activity {
    private static NativeAdBase nativeAd;
    private static AdStateListener listener;
    private static int position;

    /**
     * The ad waits in static fields for onCreate, and a later call replaces one that has not yet
     * started.
     */
    public static void show(Context ctx, NativeAdBase ad, AdStateListener adListener, int index) {
        nativeAd = ad;
        listener = adListener;
        position = index;
        ServiceUtils.startActivity(ctx, new Intent(ctx, FacebookAdActivity.class));
    }

    /**
     * Inflates layoutRes, puts the ad's texts into ad_headline, ad_body and ad_action, and
     * registers the view with the ad, which then reports its impression.
     */
    public static View bind(Context ctx, int layoutRes, NativeAdBase ad) {
        // This inflates with no parent, so the layout root's own layout params are dropped.
        View view = LayoutInflater.from(ctx).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.ad_headline)).setText(ad.getAdvertiserName());
        ((TextView) view.findViewById(R.id.ad_body)).setText(ad.getAdBodyText());
        ((TextView) view.findViewById(R.id.ad_action)).setText(ad.getAdCallToAction());
        ad.registerViewForInteraction(view);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = bind(this, R.layout.facebook_full, nativeAd);
        view.findViewById(R.id.ad_close).setOnClickListener(v -> finish());
        setContentView(view);
        if (listener != null) {
            // Unlike the AdMob screen, the open is reported without a tag.
            listener.onAdOpen(AdType.FacebookNativeFull, position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener and position are read from the static fields here, so a show() call between
        // open and close changes who gets onAdClosed.
        if (listener != null) {
            listener.onAdClosed(AdType.FacebookNativeFull, position);
        }
    }
}
