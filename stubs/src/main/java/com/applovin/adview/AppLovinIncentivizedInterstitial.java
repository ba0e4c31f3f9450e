// Stand-in for AppLovin's rewarded video: the only ad is one a test gave; showing it uses it up.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private static Ad given;
    private Ad ad;

    private static final class Ad implements AppLovinAd {
        final String amount;

        Ad(String amount) { this.amount = amount; }
    }

    /** Tests only: one rewarded ad worth the given amount, e.g. "25". */
    public static void giveRewardedAd(String amount) { given = new Ad(amount); }

    public static void reset() { given = null; }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Unlike AppLovin, which requests an ad from its servers, this preload only reports the ad a
     * test gave, or error 204, on the main looper.
     */
    public void preload(final AppLovinAdLoadListener l) {
        final Ad a = given;
        post(() -> {
            ad = a;
            if (a != null) l.adReceived(a);
            else l.failedToReceiveAd(204);
        });
    }

    public boolean isAdReadyToDisplay() { return ad != null && ad == given; }

    public void show(Activity activity, final AppLovinAdRewardListener l) {
        if (!isAdReadyToDisplay()) return;
        final Ad a = ad;
        given = null;
        ad = null;
        post(() -> l.userRewardVerified(a, Collections.singletonMap("amount", a.amount)));
    }
}
