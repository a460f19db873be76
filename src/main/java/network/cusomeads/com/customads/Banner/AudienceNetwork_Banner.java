/*
 * Keeps one process-wide Audience Network banner. Instance builds it on first use, which
 * initializes the SDK. Load then creates a fresh 50-dp-high AdView for the banner placement id,
 * makes it the only child of the activity's banner_container and requests an ad, and its listener
 * sets status once an ad arrives. Status reports that flag, Show does nothing because Load already
 * places the view, and Hide destroys the current view.
 */
package network.cusomeads.com.customads.Banner;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import network.cusomeads.com.customads.Consts;
import network.cusomeads.com.customads.R;
import network.cusomeads.com.customads.interstitial.AdBase;

public class AudienceNetwork_Banner implements AdBase {

    private static  AudienceNetwork_Banner _network;
    private AdView adView;
    /**
     * Set true on the first loaded ad and never reset, since onError leaves it alone, so Status
     * stays true after later failed loads.
     */
    Boolean status=false;
    private AudienceNetwork_Banner(Activity activity)
    {
        ini(activity);
    }
    public static AudienceNetwork_Banner Instance(Activity activity) {
        if (_network==null) {
            _network = new AudienceNetwork_Banner(activity);
        }

        return _network ;
    }

    @Override
    public void ini(Activity activity) {
        AudienceNetworkAds.initialize(activity);
    }

    @Override
    public void Load(final Activity activity) {

        // Each Load creates a new AdView and puts it in banner_container in place of the earlier
        // one.
        adView = new AdView(activity, Consts.Facebook_Banner, AdSize.BANNER_HEIGHT_50);

        // The activity must contain a LinearLayout with id banner_container; removeAllViews drops
        // the previous banner so repeated Load calls keep only one.
        LinearLayout adContainer = activity.findViewById(R.id.banner_container);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                status=true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView.setAdListener(adListener);

        // Request an ad
        adView.loadAd();
    }

    @Override
    public void Show(Activity activity) {
    }

    @Override
    public Boolean Status(Activity activity) {
        return status;
    }

    @Override
    public void Hide(Activity activity) {
        // The destroyed view stays in the container and status is left unchanged.
        if(adView!=null)
            adView.destroy();
    }
}
