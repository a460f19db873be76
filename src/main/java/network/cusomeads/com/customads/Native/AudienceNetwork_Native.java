package network.cusomeads.com.customads.Native;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import network.cusomeads.com.customads.Consts;
import network.cusomeads.com.customads.R;
import network.cusomeads.com.customads.interstitial.AdBase;

public class AudienceNetwork_Native implements AdBase {

    /**
     * One instance per process; the Activity passed to the first Instance call is the one used for
     * SDK initialisation.
     */
    private static AudienceNetwork_Native _network;
    Boolean status = false;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    private AudienceNetwork_Native(final Activity activity) {

        ini(activity);

    }

    /**
     * Later calls ignore their Activity argument and return the existing instance.
     */
    public static AudienceNetwork_Native Instance(final Activity activity) {

        if (_network == null) {
            _network = new AudienceNetwork_Native(activity);
        }

        return _network;
    }

    @Override
    public void ini(final Activity activity) {
        AudienceNetworkAds.initialize(activity);

    }

    @Override
    public void Load(final Activity activity) {

        // Each Load destroys the previous NativeAd through Hide and replaces it, so only the newest
        // request is tracked.
        Hide(activity);
        nativeAd = new NativeAd(activity, Consts.Facebook_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from an earlier NativeAd that was replaced by a later Load, so
                // a stale ad never gets inflated.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Rendering happens here as soon as the ad arrives, so Show has nothing to do and
                // status stays false.
                inflateAd(nativeAd, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });


        // Request an ad
        nativeAd.loadAd();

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
        // Hide only destroys the ad object; the inflated view stays in the container until the
        // next ad replaces it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

    }

    /**
     * Requires the Activity layout to contain R.id.native_ad_container; findViewById returns null
     * otherwise and addView throws.
     */
    private void inflateAd(NativeAd nativeAd, Activity activity) {
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and added explicitly in place of the earlier ad's view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_layout, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);
        // Put the AdOptionsView into the ad choices container.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is passed as the NativeAdLayout the options view belongs to.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Set the Text.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to clicks; media and icon are passed separately
        // below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

}
