package com.welvelio.adsplugin.ads.listener;

/**
 * Told when a package is installed or removed.
 */
public interface PackageChangedListener {
    /**
     * isInstalled is true only for PACKAGE_ADDED; any other action gives false.
     */
    void packageChanged(String packageName, boolean isInstalled);
}
