package com.welvelio.adsplugin.utils;

/**
 * An ad unit record of the loaders: its id and whether it holds a loaded ad.
 */
public class AdUnit {
    public String id;
    public boolean loaded;
}
