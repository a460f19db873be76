// Stand-in for the Facebook Audience Network SDK, which no registry serves: just what the ads module calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Every load succeeds: the listener hears onAdLoaded on the main looper. */
final class Loader {
    static void load(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }
}
