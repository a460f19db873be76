/*
 * Static entry points for interstitial, banner and native ads across the networks Configs lists.
 * Ini initializes each configured network and then loads them. Ad shows the first network whose
 * Status is true and schedules a reload seven seconds later, so Ini must run before the first Ad
 * call for any ad to be ready. The banner and native helpers drive the Audience Network
 * singletons, and CrossPromoGrid hands the layout's grid to MoreAppsHelper.
 */
package network.cusomeads.com.customads;

import android.app.Activity;
import android.os.Handler;
import android.widget.GridView;

import java.util.Collections;
import java.util.List;

import network.cusomeads.com.customads.Banner.AudienceNetwork_Banner;
import network.cusomeads.com.customads.CrossPromoHelper.Configs;
import network.cusomeads.com.customads.CrossPromoHelper.MoreAppsHelper;
import network.cusomeads.com.customads.DTO.NetworkFactory;
import network.cusomeads.com.customads.DTO.Networks;
import network.cusomeads.com.customads.Native.AudienceNetwork_Native;

public class AdsController {

    public static void Ini(final Activity activity)
    {
        for (Networks item : Configs.Configs()) {
           NetworkFactory.getNetwork(item,activity).ini(activity);
        }
        Load_Interstitial(activity);

    }
    public static  void Ad(final Activity activity)
    {
        Log("add called");
        Show_Interstitial(activity);
        // new Handler() binds to the calling thread's looper, so Ad must be called on a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Load_Interstitial(activity);
            }
        }, 7000);
    }
    public static  void CrossPromoGrid(Activity activity)
    {
        // The layout must contain R.id.grid_view, or a null grid is passed on.
        GridView gv = activity.findViewById(R.id.grid_view);
        MoreAppsHelper.MoreApps(activity,gv);

    }
    static void Load_Interstitial(final Activity activity)
    {
        List<Networks> cList = Configs.Configs();
        // Configs builds a new list on each call, so shuffling changes only the load order here;
        // Show_Interstitial still checks the fixed Configs order.
        Collections.shuffle(cList);
        for (Networks item : cList) {
            NetworkFactory.getNetwork(item,activity).Load(activity);
        }
    }
    static void Show_Interstitial(final Activity activity)
    {

        for (Networks item : Configs.Configs()) {
            Log(item.toString()+"available "+NetworkFactory.getNetwork(item,activity).Status(activity));
            // The first network in Configs order with a ready ad is shown and the loop stops, so
            // one call shows at most one interstitial; with none ready, nothing is shown.
            if(NetworkFactory.getNetwork(item,activity).Status(activity)) {
                NetworkFactory.getNetwork(item,activity).Show(activity);
                break;
            }
        }
    }

    public static void Show_Banner(Activity activity)
    {
        AudienceNetwork_Banner.Instance(activity).ini(activity);
        AudienceNetwork_Banner.Instance(activity).Load(activity);
    }

    public static  void Show_Native(Activity activity)
    {
        AudienceNetwork_Native.Instance(activity).ini(activity);
        AudienceNetwork_Native.Instance(activity).Load(activity);
    }

    /**
     * Empty, so every Log call in this class does nothing.
     */
    static void Log(String message)
    {
    }

}
