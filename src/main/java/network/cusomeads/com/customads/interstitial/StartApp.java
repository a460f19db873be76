/*
 * Wraps the StartApp SDK as a singleton interstitial. Initialisation sets up the SDK, turns off
 * its splash screen and creates one StartAppAd that every Load and Show reuses. Status is set when
 * an ad arrives and cleared on Show.
 */
package network.cusomeads.com.customads.interstitial;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import network.cusomeads.com.customads.Consts;

public class StartApp implements AdBase {

    private static StartApp _network;
    Boolean status = false;
    private StartAppAd startAppAd;

    private StartApp(final Activity activity) {

        ini(activity);

    }

    public static StartApp Instance(final Activity activity) {

        if (_network == null) {
            _network = new StartApp(activity);
        }

        return _network;
    }

    @Override
    public void ini(final Activity activity) {
        StartAppSDK.init(activity, Consts.StartApp, true);
        StartAppAd.disableSplash();

        // This single StartAppAd is bound to the Activity from the first Instance call, and the
        // Activities later passed to Load or Show are not used for it.
        startAppAd = new StartAppAd(activity);

    }

    @Override
    public void Load(final Activity activity) {
        // Skips the request while a received ad is still waiting to be shown.
        if (status) return;
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                status = true;//AD Loaded
            }

            // A failure leaves status false, so the next Load tries again.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                //AD Failed to load
            }
        });

    }

    @Override
    public void Show(final Activity activity) {
        // Cleared before showing, as the other interstitials do, so the next Load fetches a new ad.
        if (status) {
            status = false;
            startAppAd.showAd();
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
