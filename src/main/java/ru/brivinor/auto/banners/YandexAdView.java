/*
 * Yandex banner that is created, configured and loaded in a single getView call. The other
 * lifecycle calls act on the last view built and do nothing before the first getView.
 */
package ru.brivinor.auto.banners;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;

import ru.brivinor.auto.R;

public final class YandexAdView extends BannerView {

    private final AdEventListener adEventListener;
    private AdView adView;

    public YandexAdView(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    @Override
    public View getView(final Context context) {
        adView = new AdView(context);
        // A boolean resource chooses between the tablet block id with a 728x90 size and the phone
        // block id with a 320x50 size.
        if (context.getResources().getBoolean(R.bool.tablet)) {
            adView.setBlockId(context.getString(R.string.yandex_admob_id_tablet));
            adView.setAdSize(AdSize.BANNER_728x90);
        } else {
            adView.setBlockId(context.getString(R.string.yandex_admob_id));
            adView.setAdSize(AdSize.BANNER_320x50);
        }
        final AdRequest adRequest = AdRequest.builder().build();
        // The caller's listener is attached before loadAd so it can receive events from this
        // request.
        adView.setAdEventListener(adEventListener);
        adView.loadAd(adRequest);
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
