// Stand-in for the AppLovin SDK, which no registry serves: just what the ads module calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
