// Stand-in for Yandex's banner view: no ad network here, so a load finds no fill unless a test gave one.
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static boolean fill;
    private AdEventListener listener;
    private boolean destroyed;

    /** Tests only: whether later loads find an ad. */
    public static void setTestFill(boolean f) { fill = f; }

    public static void reset() { fill = false; }

    public AdView(Context context) { super(context); }

    public void setBlockId(String blockId) {}

    public void setAdSize(AdSize size) {}

    public void setAdEventListener(AdEventListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        final boolean f = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (f) listener.onAdLoaded();
            else listener.onAdFailedToLoad(new AdRequestError());
        });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() { destroyed = true; }
}
