package com.welvelio.adsplugin.ads;

/**
 * Request round over a loader's list of ad units: how many are ready, whether a request is running,
 * the unit being requested and how many rounds have gone through the whole list.
 */
final class RequestState {
    /**
     * Every field starts at zero or false before the first request.
     */
    int readyCount;
    boolean requesting;
    int requestIndex;
    int roundCount;
}
