/*
 * Runs after the card has shrunk away. For a cross-promo card with a host container, it adds the
 * banner to the decor view and grows it from half the window height to its final place over 600
 * ms, with ExpandEndListener finishing the move. Otherwise it removes the card and reports the ad
 * closed.
 */
package com.welvelio.adsplugin.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdType;

final class ScaleOutEndListener extends AnimatorListenerAdapter {
  private HomeAdView homeView;

  ScaleOutEndListener(HomeAdView homeView) {
    super();
    this.homeView = homeView;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    try {

      if (homeView.crossPromo && homeView.container != null) {
        int[] location = new int[2];
        // The container's window location is only logged; the animation uses the decor view's size
        // instead.
        homeView.container.getLocationInWindow(location);
        int x, y;
        ViewGroup decorView = (ViewGroup) homeView.activity.getWindow().getDecorView();
        // The banner reuses the container's layout params while it animates over the decor view.
        decorView.addView(homeView.imageContainer, homeView.container.getLayoutParams());
        x = decorView.getWidth() / 2;
        // For a decor view 1920 px tall, y is 960, so the banner starts 960 px below its resting
        // place.
        y = decorView.getHeight() / 2;
        Log.d("HomeAdView", "positionY=" + location[1] + ", x=" + x + ", y=" + y);
        homeView.imageContainer.setTranslationY(y);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(homeView.imageContainer, "scaleX", 0f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(homeView.imageContainer, "scaleY", 0f, 1.f);
        // Translation runs from y back to 0 while scaling from zero, so the banner rises and grows
        // at once.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(homeView.imageContainer, "translationY", y, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, translationY);
        set.addListener(new ExpandEndListener(homeView));
        set.setDuration(600);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
      } else {
        // Only this branch removes the card; in the expand branch ExpandEndListener removes it.
        ViewGroup parent = (ViewGroup) homeView.rootView.getParent();
        if (parent != null)
          parent.removeView(homeView.rootView);
        AdAppHelper.getInstance(homeView.activity).getInnerListener().onAdClosed(AdType.HomeRecommend, 0);
      }
    } catch (Exception e) {
    }
  }
}
