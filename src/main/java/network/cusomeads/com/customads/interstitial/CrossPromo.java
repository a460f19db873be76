/*
 * Fallback AdBase with no SDK behind it. It is always ready, needs no loading, and Show opens the
 * ads activity.
 */
package network.cusomeads.com.customads.interstitial;

import android.app.Activity;
import android.content.Intent;

import network.cusomeads.com.customads.CrossPromoHelper.ads;

public class CrossPromo implements AdBase {

    private static CrossPromo _network;
    Boolean status = false;

    public static CrossPromo Instance(Activity activity) {

        if (_network == null) {
            // Unlike the other networks, creation takes no Activity and runs no initialisation.
            _network = new CrossPromo();

        }

        return _network;
    }

    @Override
    public void ini(Activity activity) {

    }

    @Override
    public void Load(Activity activity) {

    }

    @Override
    public void Show(Activity activity) {

        Intent intent = new Intent(activity, ads.class);
        activity.startActivity(intent);
    }

    @Override
    public Boolean Status(Activity activity) {
        // Always true, so a caller that checks Status before Show never skips it.
        return true;
    }

    @Override
    public void Hide(Activity activity) {

    }

}
