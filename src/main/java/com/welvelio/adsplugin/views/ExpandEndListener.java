/*
 * Finishes the cross-promo close once the banner image has grown into place over the decor view:
 * it moves the banner into the host container and reports the ad closed. ScaleOutEndListener
 * attaches it to the 600 ms grow animation. onAnimationStart makes imageContainer visible as that
 * animation begins.
 */
package com.welvelio.adsplugin.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvelio.adsplugin.ads.AdAppHelper;
import com.welvelio.adsplugin.ads.AdType;

final class ExpandEndListener extends AnimatorListenerAdapter {
  private HomeAdView homeView;

  ExpandEndListener(HomeAdView homeView) {
    super();
    this.homeView = homeView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    Log.d("HomeAdView", "onAnimationEnd");
    try {
      // Translation is reset before reparenting so the banner sits at the container's origin, not
      // offset by the animation's last frame.
      homeView.imageContainer.setTranslationX(0);
      homeView.imageContainer.setTranslationY(0);
      // The container is emptied and imageContainer detached from the decor view first, because
      // addView throws if the child still has a parent.
      homeView.container.removeAllViews();
      ViewGroup parent = (ViewGroup) homeView.imageContainer.getParent();
      if (parent != null)
        parent.removeView(homeView.imageContainer);

      // The card and the transparent overlay from show() are removed here, so nothing from the ad
      // stays on the decor view.
      parent = (ViewGroup) homeView.rootView.getParent();
      if (parent != null)
        parent.removeView(homeView.rootView);

      parent = (ViewGroup) homeView.overlay.getParent();
      if (parent != null)
        parent.removeView(homeView.overlay);

      homeView.container.addView(homeView.imageContainer,
              new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
      // An exception at any earlier step is swallowed and skips this onAdClosed report.
      AdAppHelper.getInstance(homeView.activity).getInnerListener().onAdClosed(AdType.HomeRecommend, 0);
    } catch (Exception e) {
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    Log.d("HomeAdView", "onAnimationStart");
    homeView.imageContainer.setVisibility(View.VISIBLE);
    super.onAnimationStart(animation);
  }
}
