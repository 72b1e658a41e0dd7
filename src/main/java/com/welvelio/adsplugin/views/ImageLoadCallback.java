/*
 * Puts the card on screen once its icon has loaded. It hides the progress view, pads the card
 * below the status bar unless the window is full screen, adds it to the decor view and scales it
 * in over 300 ms. ScaleInEndListener then takes over.
 */
package com.welvelio.adsplugin.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Icon load callback. Only onLoadingComplete acts, and show() relies on it to put the card on screen.
 */
class ImageLoadCallback implements ImageLoadingListener {
  private HomeAdView homeView;
  private View placeholder;
  private ViewGroup decorView;

  ImageLoadCallback(HomeAdView homeView, View placeholder, ViewGroup decorView) {
    this.homeView = homeView;
    this.placeholder = placeholder;
    this.decorView = decorView;
  }

  @Override
  public final void onLoadingStarted(String imageUri, View imageView) {

  }

  @Override
  public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
    try {
      int pt;
      placeholder.setVisibility(View.GONE);
      homeView.rootView.setVisibility(View.VISIBLE);
      // Reads FLAG_FULLSCREEN from the window; a full-screen window gets no top padding.
      boolean fullScreen = (homeView.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
      if (!fullScreen) {
        // Looks up the platform's status bar height; if the dimension resolves to 63 px, the card
        // gets 63 px of top padding, and a missing resource gives 0.
        int resourceId = homeView.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
          pt = homeView.activity.getResources().getDimensionPixelSize(resourceId);
        } else {
          pt = 0;
        }
      } else {
        pt = 0;
      }
      homeView.rootView.setPadding(0, pt, 0, 0);
      // The card is attached only here, so before this point it is never visible.
      decorView.addView(homeView.rootView);
      // The card grows from zero to full size on both axes, the reverse of the close animation.
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(homeView.rootView, "scaleX", 0f, 1.f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(homeView.rootView, "scaleY", 0f, 1.f);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(scaleX, scaleY);
      set.addListener(new ScaleInEndListener(homeView));
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      set.setDuration(300);
      set.start();

    } catch (Exception e) {
    }
  }

  @Override
  public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {

  }

  @Override
  public final void onLoadingCancelled(String imageUri, View imageView) {

  }
}
