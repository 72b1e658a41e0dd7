// Stand-in for the Facebook Audience Network SDK (not available here): the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
