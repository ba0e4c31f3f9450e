/*
 * Shows one banner in the reklama_online layout of each subclass's view. After the view is created
 * it tries the Yandex banner, and when Yandex reports a load failure it swaps in the Google
 * banner. Both banner holders live as long as the fragment. The resume, pause and destroy
 * callbacks pass to both banners before calling the parent, so subclasses that override them must
 * call super.
 */
package ru.brivinor.auto.ui.base.fragments;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GoogleAdView;
import ru.brivinor.auto.banners.YandexAdView;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

public abstract class BaseAdsFragment extends BaseRxFragment {

    private final GoogleAdView googleAdView = new GoogleAdView();
    /**
     * Only the failure callback does anything, and it is what moves the slot from Yandex to
     * Google.
     */
    private final YandexAdView yandexAdView = new YandexAdView(new AdEventListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            // Если не загрузился яндекс, то говорим google.
            loadGoogleAd();
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {
        }
    });

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, before the banner is placed, so subclasses get their bound views
        // without binding them themselves.
        ButterKnife.bind(this, view);
        initializeAdMob();
    }

    private void initializeAdMob() {
        if (getView() != null) {
            // Nothing is shown when getADSState returns true. The container is emptied before
            // adding, so a repeated call still leaves just one banner in it.
            if (!SharedPreferencesManager.getADSState(getActivity().getApplicationContext())) {

                // Пытаемся загрузить Yandex, если не загруэиться, то он вызовет метод -> loadGoogleAd();
                ((RelativeLayout) getView().findViewById(R.id.reklama_online)).removeAllViews();
                ((RelativeLayout) getView().findViewById(R.id.reklama_online))
                        .addView(yandexAdView.getView(getActivity()));
            }
        }
    }

    private void loadGoogleAd() {
        // Skips the swap when the fragment has no view at the moment the Yandex failure callback
        // runs.
        if (getView() != null) {
            ((RelativeLayout) getView().findViewById(R.id.reklama_online)).removeAllViews();
            ((RelativeLayout) getView().findViewById(R.id.reklama_online))
                    .addView(googleAdView.getView(getActivity()));
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        yandexAdView.resume();
        googleAdView.resume();

        super.onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        yandexAdView.pause();
        googleAdView.pause();

        super.onPause();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        yandexAdView.destroy();
        googleAdView.destroy();

        super.onDestroy();
    }
}
