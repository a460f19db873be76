// Stand-in for the StartApp SDK, which no registry serves: just what the ads module calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Every load succeeds on the main looper; a show marks the ad displayed. */
public class StartAppAd extends Ad {
    public boolean displayed;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(final AdEventListener listener) {
        displayed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    /**
     * Only sets displayed; the SDK shows the ad.
     */
    public boolean showAd() {
        displayed = true;
        return true;
    }
}
