/*
 * Counts down the card's display time and closes the card when the time runs out.
 * ScaleInEndListener starts it once the scale-in animation ends. Each tick writes the remaining
 * whole seconds into the card's countdown text. On finish it plays the same 300 ms shrink as the
 * close button and hands off to ScaleOutEndListener, and the shared closing flag lets only one of
 * the two shrinks start.
 */
package com.welvelio.adsplugin.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.animation.AccelerateDecelerateInterpolator;

final class AutoCloseTimer extends CountDownTimer {
  private ScaleInEndListener owner;

  AutoCloseTimer(ScaleInEndListener owner, long millisInFuture, long countDownInterval) {
    // The super call uses a fixed 6000 ms span and a 1000 ms tick, so the countdown runs six
    // seconds whatever values are passed in.
    super(6000, 1000);
    this.owner = owner;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 5400 ms left shows "5 s".
    owner.homeView.countdownText.setText((millisUntilFinished / 1000) + " s");
  }

  @Override
  public void onFinish() {
    HomeAdView homeView = owner.homeView;

    // closing is shared with CloseClickListener, so if a tap already began the shrink, the timer
    // does nothing here.
    if (!homeView.closing) {
      homeView.closing = true;
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(homeView.rootView, "scaleX", 1.f, 0f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(homeView.rootView, "scaleY", 1.f, 0f);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(scaleX, scaleY);
      set.addListener(new ScaleOutEndListener(homeView));
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      set.setDuration(300);
      set.start();
    }
  }
}
