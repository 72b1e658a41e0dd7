/*
 * Does nothing on click, but attaching it makes the card's left panel clickable, so taps there are
 * consumed instead of reaching views beneath.
 */
package com.welvelio.adsplugin.views;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  private HomeAdView homeView;

  EmptyClickListener(HomeAdView homeView) {
    this.homeView = homeView;
  }

  @Override
  public final void onClick(View view) {
  }
}
