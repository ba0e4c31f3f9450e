/*
 * Loads and shows AdMob interstitials, and uses shared static flags to decide whether one should
 * be shown now. The constructor wires a listener that reports load results to an optional
 * AdsListener and shows the ad once it has loaded. showInterstitial sets the flag that makes the
 * next isShowAds call return false.
 */
package ru.brivinor.auto.banners;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru.brivinor.auto.R;
import ru.brivinor.auto.TheApplication;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

public class FullScreenAds {

    private Context mContext;
    private InterstitialAd googleAd;
    AdsListener mAdsListener;

    public FullScreenAds(Context context) {
        mContext = context;
        googleAd = new InterstitialAd(context);
        googleAd.setAdUnitId(context.getString(R.string.admob_page_id));
        googleAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The listener is optional and may be set or replaced at any time before the
                // callback fires.
                if (mAdsListener != null)
                    mAdsListener.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdsListener != null)
                    mAdsListener.onAdLoaded();
                googleAd.show();
            }
        });
    }

    public void showInterstitial() {
        GlobalBannerConstatnts.isAfterShowTapJoy = true;
        googleAd.loadAd(new AdRequest.Builder().build());
    }

    public void setAdsListener(AdsListener _listener) {
        this.mAdsListener = _listener;
    }

    /**
     * Returns false whenever the stored ADS state is true, and in that case also turns the global
     * show flag off for good. Right after showInterstitial it returns false once and clears that
     * mark. Example: flags true/false with ADS false gives true; flags true/true gives false and
     * resets the second flag.
     */
    public boolean isShowAds() {
        boolean isShowChartBoost = GlobalBannerConstatnts.isShowChartBoost;
        if (isShowChartBoost) {
            isShowChartBoost = !GlobalBannerConstatnts.isAfterShowTapJoy;
            if (isShowChartBoost) {
                boolean adsState = SharedPreferencesManager.getADSState(TheApplication.getContext());
                if (adsState) {
                    GlobalBannerConstatnts.isShowChartBoost = false;
                    isShowChartBoost = false;
                } else
                    isShowChartBoost = true;
            } else
                GlobalBannerConstatnts.isAfterShowTapJoy = false;
        }
        return isShowChartBoost;
    }

    public static interface AdsListener {
        public void onAdLoaded();

        public void onAdFailedToLoad();
    }
}
