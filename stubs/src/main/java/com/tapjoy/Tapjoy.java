// Stand-in for Tapjoy's SDK: connect succeeds; the only offer is one a test gave; keeps the balance.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    static final String CURRENCY = "Coins";
    static int[] offer; // {coins} of the test-given offer, null when none
    static int balance;
    static TJEarnedCurrencyListener earnedListener;
    private static boolean connected;

    /** Tests only: one offer worth the given coins for the next placement requests. */
    public static void giveOffer(int coins) { offer = new int[]{coins}; }

    public static void reset() {
        offer = null;
        balance = 0;
        earnedListener = null;
        connected = false;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               final TJConnectListener l) {
        connected = true;
        post(l::onConnectSuccess);
    }

    public static void onActivityStart(Activity activity) {}

    public static void onActivityStop(Activity activity) {}

    public static void setGcmSender(String sender) {}

    public static void setPushNotificationDisabled(boolean disabled) {}

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener l) { earnedListener = l; }

    public static void setVideoListener(TJVideoListener l) {}

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener l) {
        final int b = balance;
        final boolean c = connected;
        post(() -> {
            if (c) l.onGetCurrencyBalanceResponse(CURRENCY, b);
            else l.onGetCurrencyBalanceResponseFailure("Not connected");
        });
    }
}
