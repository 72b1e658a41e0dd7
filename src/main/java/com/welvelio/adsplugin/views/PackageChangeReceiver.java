package com.welvelio.adsplugin.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelio.adsplugin.ads.listener.PackageChangedListener;

/**
 * Tells its listener which package was added (installed) or removed.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
  private PackageChangedListener listener;

  PackageChangeReceiver(PackageChangedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The data URI has the form package:<name>, so its scheme-specific part is the package name.
    listener.packageChanged(intent.getData().getSchemeSpecificPart(),
            Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()));
  }
}
