/*
 * Wraps the AppLovin SDK as a lazily created singleton interstitial. Load asks the ad service for
 * one ad and keeps it, and status marks that an ad is waiting. Show uses up that ad by clearing
 * status before rendering, so another Load must complete before the next show.
 */
package network.cusomeads.com.customads.interstitial;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class Applovin implements AdBase {

    private static Applovin _network;
    /**
     * True from a received ad until the next Show, and Load does nothing while it is set.
     */
    Boolean status = false;
    private AppLovinAd loadedAd;

    private Applovin(final Activity activity) {
        ini(activity);

    }

    /**
     * Only the first caller's Activity initialises the SDK; later calls return the existing
     * instance unchanged.
     */
    public static Applovin Instance(final Activity activity) {

        if (_network == null) {
            _network = new Applovin(activity);
        }

        return _network;
    }

    @Override
    public void ini(final Activity activity) {
        AppLovinSdk.initializeSdk(activity);

    }

    @Override
    public void Load(final Activity activity) {
        if (status) return;

        AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                status = true;
                Applovin.this.loadedAd = ad;

            }

            // A failed load leaves status false, so the next Load call requests again.
            @Override
            public void failedToReceiveAd(final int errorCode) {

            }
        });

    }

    @Override
    public void Show(final Activity activity) {
        if (status) {
            status = false;
            // A new interstitial view is created for each show and renders the ad stored by the
            // last adReceived callback.
            AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity).showAndRender(loadedAd);
        }

    }

    @Override
    public Boolean Status(final Activity activity) {
        return status;
    }

    @Override
    public void Hide(final Activity activity) {

    }
}
