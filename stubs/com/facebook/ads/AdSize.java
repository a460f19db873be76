// Stand-in for the Facebook Audience Network SDK, which no registry serves: just what the ads module calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
