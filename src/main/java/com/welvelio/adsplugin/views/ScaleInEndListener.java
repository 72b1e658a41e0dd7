/*
 * Runs when the card's scale-in ends. It starts the six-second AutoCloseTimer and reports the ad
 * as opened to the helper's inner listener.
 */
package com.welvelio.adsplugin.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdType;

final class ScaleInEndListener extends AnimatorListenerAdapter {
  /**
   * Package-visible because AutoCloseTimer reaches the card through owner.homeView.
   */
  final HomeAdView homeView;

  ScaleInEndListener(HomeAdView homeView) {
    super();
    this.homeView = homeView;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    try {
      AutoCloseTimer timer = new AutoCloseTimer(this, 6000, 1000);
      timer.start();
    } catch (Exception e) {
    }
    // This sits outside the try, so the open event still fires if starting the timer throws.
    AdAppHelper.getInstance(homeView.activity).getInnerListener().onAdOpen(AdType.HomeRecommend, 0);
  }
}
