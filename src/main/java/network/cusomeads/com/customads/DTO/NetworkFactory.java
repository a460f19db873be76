/*
 * Maps a Networks value to the singleton AdBase for that network. The chosen class creates its
 * instance on first use with the given Activity and returns that same instance on later calls.
 */
package network.cusomeads.com.customads.DTO;

import android.app.Activity;

import network.cusomeads.com.customads.interstitial.AdBase;
import network.cusomeads.com.customads.interstitial.Applovin;
import network.cusomeads.com.customads.interstitial.AudienceNetwork;
import network.cusomeads.com.customads.interstitial.CrossPromo;
import network.cusomeads.com.customads.interstitial.StartApp;

public class NetworkFactory {


    public static AdBase getNetwork(Networks network, Activity context) {

        if (network == Networks.AudienceNetwork) {
            return AudienceNetwork.Instance(context);
        } else if (network == Networks.Applovin) {
            return Applovin.Instance(context);
        } else if (network == Networks.StartApp) {
            return StartApp.Instance(context);
        } else if (network == Networks.Cross) {
            return CrossPromo.Instance(context);
        } else {
            // Values without their own branch (TickTok, Chartboost) land here, and so does null,
            // since the == checks never dereference it; all of them get CrossPromo, the same as
            // Cross.
            return CrossPromo.Instance(context);
        }

    }


}
