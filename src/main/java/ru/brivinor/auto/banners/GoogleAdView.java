/*
 * Wraps an AdMob banner as a BannerView: getView builds it and starts its load, and resume, pause
 * and destroy pass on to it, doing nothing until getView has run.
 */
package ru.brivinor.auto.banners;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ru.brivinor.auto.R;

public final class GoogleAdView extends BannerView {

    /**
     * Replaced on each getView call, so the lifecycle calls reach only the newest view.
     */
    private AdView adView;

    @Override
    public View getView(final Context context) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(context.getString(R.string.admob_banner_id));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    @Override
    public void resume() {
        if (adView != null)
            adView.resume();
    }

    @Override
    public void pause() {
        if (adView != null)
            adView.pause();
    }

    @Override
    public void destroy() {
        if (adView != null)
            adView.destroy();
    }
}
