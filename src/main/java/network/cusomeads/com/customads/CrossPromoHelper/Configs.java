/*
 * Holds the base URLs for the cross-promotion fetches and the ad network list; Configs builds a
 * new list on every call, always with the same six values in the same order.
 */
package network.cusomeads.com.customads.CrossPromoHelper;

import java.util.ArrayList;
import java.util.List;

import network.cusomeads.com.customads.DTO.Networks;

public class Configs {

    public static String promoURL="https://promo-service.example/scrapee/";
    public static String moreAppsURL="https://more-apps.example/inapp/com";


    public static  List<Networks> Configs()
    {
        List<Networks> cList = new ArrayList<Networks>();
        cList.add(Networks.AudienceNetwork);
        cList.add(Networks.StartApp);
        cList.add(Networks.Applovin);
        cList.add(Networks.TickTok);
        cList.add(Networks.Chartboost);
        cList.add(Networks.Cross);
        return cList;

    }

}
