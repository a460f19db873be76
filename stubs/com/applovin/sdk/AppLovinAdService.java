// Stand-in for the AppLovin SDK, which no registry serves: just what the ads module calls.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Every request succeeds: the listener receives a new ad on the main looper. */
public class AppLovinAdService {
    /**
     * Never fails, unlike the SDK.
     */
    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
