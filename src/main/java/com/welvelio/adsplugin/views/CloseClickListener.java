/*
 * Handles the close button by shrinking the card to nothing over 300 ms and letting
 * ScaleOutEndListener decide what follows. It sets HomeAdView's closing flag before animating, so
 * a second tap or the AutoCloseTimer finishing mid-animation does not start another shrink.
 */
package com.welvelio.adsplugin.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdConfig;

import java.util.Random;

final class CloseClickListener implements View.OnClickListener {
  private HomeAdView homeView;

  CloseClickListener(HomeAdView homeView) {
    this.homeView = homeView;
  }

  @Override
  public final void onClick(View view) {

    AdConfig config = AdAppHelper.getInstance(homeView.activity).getConfig();
    Random random = new Random();
    int value = random.nextInt(100);
    if (config.homeAd.percent > value) {
      boolean clicked = homeView.clicked;
    }

    if (!homeView.closing) {
      homeView.closing = true;
      // Both axes go from full size to zero about the view's pivot, eased at both ends, so the
      // card collapses rather than sliding away.
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(homeView.rootView, "scaleX", 1.f, 0f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(homeView.rootView, "scaleY", 1.f, 0f);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(scaleX, scaleY);
      // The end listener either expands the banner into the host container or removes the card,
      // depending on crossPromo.
      set.addListener(new ScaleOutEndListener(homeView));
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      set.setDuration(300);
      set.start();
    }
  }
}
