// Stand-in for the interstitial ad: no ad network here, so a load gets no fill unless a test set fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    /** Test switch: loads fill. */
    public static boolean fill;
    /** Test reader: interstitials shown. */
    public static int shown;

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (listener == null)
                return;
            if (loaded)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(3); // no fill
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
