/*
 * Wraps the Audience Network interstitial as a singleton. Load builds a new InterstitialAd and
 * requests it, and the onAdLoaded callback sets status. Show clears status and then displays, so
 * each loaded ad is shown once. Show does nothing until a load has succeeded, and callers can
 * check this in advance through Status.
 */
package network.cusomeads.com.customads.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import network.cusomeads.com.customads.Consts;

public class AudienceNetwork implements AdBase {

    private static AudienceNetwork _network;
    Boolean status = false;
    /**
     * Holds the most recent request, and is kept after showing until the next Load destroys it.
     */
    private InterstitialAd interstitialAd;

    private AudienceNetwork(final Activity activity) {

        ini(activity);

    }

    public static AudienceNetwork Instance(final Activity activity) {

        if (_network == null) {
            _network = new AudienceNetwork(activity);
        }

        return _network;
    }

    @Override
    public void ini(final Activity activity) {
        AudienceNetworkAds.initialize(activity);

    }

    @Override
    public void Load(final Activity activity) {

        // An ad that is loaded but not yet shown is kept rather than reloaded.
        if (status) return;
        // Replaces any earlier InterstitialAd, destroying it first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Built with the Activity passed to this Load, not the one used for SDK initialisation.
        interstitialAd = new InterstitialAd(activity, Consts.Facebook_interstitail);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Only success sets status, and errors leave it false so the next Load retries.
                status = true;
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });

        interstitialAd.loadAd();

    }

    @Override
    public void Show(final Activity activity) {

        if (status) {
            status = false;
            // Shows the ad whose onAdLoaded set status; Load cannot replace it while status is
            // true.
            interstitialAd.show();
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
