// Stand-in for the AppLovin SDK, which no registry serves: just what the ads module calls.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    /** The ad shown last. */
    public AppLovinAd shown;

    /**
     * Only records the ad; the SDK displays it.
     */
    public void showAndRender(AppLovinAd ad) {
        shown = ad;
    }
}
