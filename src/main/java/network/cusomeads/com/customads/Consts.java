/*
 * Mutable static placement ids and app keys read by the ad code; AudienceNetwork_Banner passes
 * Facebook_Banner to its AdView.
 */
package network.cusomeads.com.customads;

public class Consts {

    public static  String Facebook_Banner="YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static  String Facebook_interstitail="YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static  String Facebook_native="YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static  String StartApp="YOUR_STARTAPP_APP_ID";
    public static  String IronSource="YOUR_IRONSOURCE_APP_KEY";
}
