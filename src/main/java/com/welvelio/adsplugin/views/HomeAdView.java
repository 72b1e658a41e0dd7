/*
 * Shows a full-screen promotional card for one configured app and manages its close. show()
 * inflates the card, starts the icon and banner image loads, adds a transparent overlay to the
 * window and listens for package changes. ImageLoadCallback then puts the card on screen, and
 * ScaleInEndListener starts the auto-close timer. Closing, by tap or timeout, goes through
 * ScaleOutEndListener, which either removes the card or, for cross-promo, grows the banner into
 * the host container. release() detaches views and unregisters the receiver.
 */
package com.welvelio.adsplugin.views;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvelio.adsplugin.R;
import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;
import com.welvelio.adsplugin.ads.listener.PackageChangedListener;
import com.welvelio.adsplugin.utils.ImageLoaders;

public final class HomeAdView implements View.OnClickListener, PackageChangedListener {
  Activity activity;
  FrameLayout container;
  View overlay;
  private AdConfig.AdItem adInfo;
  FrameLayout imageContainer;
  View rootView;
  /**
   * Reset by show() and set by onClick, so it reflects whether the current card was tapped.
   */
  boolean clicked;
  /**
   * Chooses the close path in ScaleOutEndListener and which event names are logged.
   */
  boolean crossPromo;
  /**
   * Guards the shrink animation so the close button and the timer start it at most once between
   * shows.
   */
  boolean closing = false;
  TextView countdownText;
  private View closeButton;
  private PackageChangeReceiver packageReceiver;

  /**
   * container may be null; show() and ScaleOutEndListener check it before use.
   */
  public HomeAdView(Activity activity, FrameLayout container, AdConfig.AdItem adInfo, boolean crossPromo) {
    this.activity = activity;
    this.container = container;
    this.adInfo = adInfo;
    this.crossPromo = crossPromo;
  }

  /**
   * Builds the views but does not add rootView to the window. ImageLoadCallback.onLoadingComplete()
   * does that after the icon request, so the card stays off screen until then.
   */
  public final void show() {
    clicked = false;
    LayoutInflater inflater = LayoutInflater.from(activity);
    // Inflated with no parent; ImageLoadCallback adds it to the decor view after the icon load
    // completes.
    rootView = inflater.inflate(R.layout.b, null);
    View leftView = rootView.findViewById(R.id.n);
    countdownText = rootView.findViewById(R.id.w);
    closeButton = rootView.findViewById(R.id.c);
    closeButton.setOnClickListener(new CloseClickListener(this));
    ImageView iconView = leftView.findViewById(R.id.k);
    leftView.setOnClickListener(new EmptyClickListener(this));
    // Only this child of the left panel opens the store link; the rest of the panel uses the empty
    // listener.
    leftView.findViewById(R.id.x).setOnClickListener(this);
    // The window's decor view, which receives the overlay now and the card later.
    final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    final View progressView = leftView.findViewById(R.id.q);

    ImageLoader loader = ImageLoaders.with(activity);
    loader.displayImage(adInfo.iconUrl, iconView, new ImageLoadCallback(this, progressView, decorView));

    overlay = new FrameLayout(activity);
    overlay.setBackgroundColor(Color.TRANSPARENT);

    // The overlay covers the whole window straight away, before the card itself appears.
    decorView.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    imageContainer = new FrameLayout(activity);
    ImageView imageView = new ImageView(activity);
    imageContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

    ImageView logoView = new ImageView(activity);
    logoView.setImageResource(R.drawable.c);
    // A 20 dp corner logo; at density 2.0 this is 40 px, and at 1.5 it is 30 px, since the cast
    // truncates.
    int logoSize = (int) (activity.getResources().getDisplayMetrics().density * 20);
    imageContainer.addView(logoView, new FrameLayout.LayoutParams(logoSize, logoSize, Gravity.TOP | Gravity.LEFT));

    imageContainer.setOnClickListener(this);
    // The container is emptied now because the banner is later moved into it when a cross-promo
    // close ends.
    if (container != null) {
      container.removeAllViews();
    }
    // The banner load has no callback, so the card can appear before its banner image arrives.
    loader.displayImage(adInfo.imageUrl, imageView);

    // Lets packageChanged hide the banner once the promoted app is installed; release() ends it.
    packageReceiver = new PackageChangeReceiver(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addDataScheme("package");
    // Registered on the activity, so release() must run to unregister it.
    activity.registerReceiver(packageReceiver, filter);

    // The two paths log different event names with the same action and package.
    if (crossPromo)
      AdAppHelper.getInstance(activity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u663e\u793a\u4e92\u63a8\u5e7f\u544a",
              "\u663e\u793a", adInfo.packageName);
    else
      AdAppHelper.getInstance(activity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u5c55\u793a\u70ed\u542f\u52a85s\u5168\u5c4f",
              "\u663e\u793a", adInfo.packageName);
  }

  /**
   * Detaches the card and banner, unregisters the receiver and drops the activity and container.
   * Each view reference is cleared only if that view had a parent. Any exception is swallowed, so
   * later steps may be skipped.
   */
  public final void release() {
    try {
      if (rootView != null) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
          parent.removeView(rootView);
          rootView = null;
        }
      }
      if (imageContainer != null) {
        ViewGroup parent = (ViewGroup) imageContainer.getParent();
        if (parent != null) {
          parent.removeView(imageContainer);
          imageContainer = null;
        }
      }
      if (packageReceiver != null) {
        activity.unregisterReceiver(packageReceiver);
        packageReceiver = null;
      }
      activity = null;
      container = null;
    } catch (Exception e) {
    }
  }

  /**
   * Closes the card programmatically through the close button's listener. It swallows the
   * exception raised when show() has not yet created the button.
   */
  public final void clickClose() {
    try {
      closeButton.performClick();
    } catch (Exception e) {
    }
  }

  /**
   * Opens the promoted app's click URL and logs a click event, for both the banner and the left
   * panel's link view.
   */
  @Override
  public final void onClick(View view) {
    clicked = true;

    String clickUrl = adInfo.clickUrl;
    boolean openInBrowser = adInfo.openInBrowser;
    boolean vending = true;
    try {
      // Checks whether the Play Store app is installed; NameNotFoundException means it is not.
      activity.getPackageManager().getApplicationInfo("com.android.vending", 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      vending = false;
    }
    try {
      Uri uri = Uri.parse(clickUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // The intent is pinned to the Play Store only when it is present and the ad doesn't ask for
      // a browser; otherwise the system picks a handler.
      if (vending && !openInBrowser) {
        intent.setPackage("com.android.vending");
      }
      // NEW_TASK starts the target in its own task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // A bad URL or missing handler is swallowed, and the click is still logged below.
      activity.startActivity(intent);
    } catch (Exception e) {
    }

    if (crossPromo)
      AdAppHelper.getInstance(activity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u70b9\u51fb\u4e92\u63a8\u5e7f\u544a",
              "\u70b9\u51fb", adInfo.packageName);
    else
      AdAppHelper.getInstance(activity).logEvent("\u4e92\u63a8\u4e8b\u4ef6_\u70b9\u51fb\u70ed\u542f\u52a85s\u5168\u5c4f",
              "\u70b9\u51fb", adInfo.packageName);
  }

  @Override
  public final void packageChanged(String packageName, boolean isInstalled) {
    try {
      // Only an install of the promoted package hides the banner; removals and other packages are
      // ignored.
      if (packageName.equals(adInfo.packageName) && isInstalled) {
        imageContainer.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
  }
}
