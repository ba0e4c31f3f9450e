// Stand-in for a Tapjoy placement: its content is the test-given offer; the first show earns it.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private final TJPlacementListener listener;
    private int[] content;

    public TJPlacement(Context context, String name, TJPlacementListener l) { listener = l; }

    /**
     * Fails when no test offer is set; Tapjoy reports success with no content available.
     */
    public void requestContent() {
        final int[] o = Tapjoy.offer;
        Tapjoy.post(() -> {
            content = o;
            if (o == null) listener.onRequestFailure(this, new TJError());
            else {
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            }
        });
    }

    public void showContent() {
        final int[] o = content;
        if (o == null || o != Tapjoy.offer) return;
        Tapjoy.offer = null;
        Tapjoy.balance += o[0];
        Tapjoy.post(() -> {
            listener.onContentShow(this);
            if (Tapjoy.earnedListener != null) Tapjoy.earnedListener.onEarnedCurrency(Tapjoy.CURRENCY, o[0]);
            listener.onContentDismiss(this);
        });
    }
}
