/*
 * Adds banner and interstitial ads on top of BaseSocialActivity. setContentView binds the views
 * and, when the stored ads state is false, puts a Yandex banner into the banner container. A
 * failed Yandex load replaces that banner with a Google one. Lifecycle callbacks forward resume,
 * pause and destroy to both banner views and start and stop to Tapjoy and EasyTracker. Each resume
 * with a network connection shows an interstitial if FullScreenAds allows it.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.Tapjoy;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.FullScreenAds;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.banners.GoogleAdView;
import ru.brivinor.auto.banners.YandexAdView;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.utils.NetworkUtilities;

public abstract class BaseAdsActivity extends BaseSocialActivity {

    private FullScreenAds mFullScreenAds;

    /**
     * Bound by ButterKnife only inside setContentView, so code that touches it must run after the
     * layout has been set.
     */
    @BindView(R.id.reklama)
    LinearLayout mReklama;

    private final GoogleAdView googleAdView = new GoogleAdView();
    /**
     * Only the failure callback acts: it swaps the container's content for the Google banner.
     */
    private final YandexAdView yandexAdView = new YandexAdView(new AdEventListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {

            loadGoogleAd();
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }
    });

    public FullScreenAds getFullScreenAds() {
        return mFullScreenAds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and used by showFullScreenAds on every resume. The activity itself receives
        // the ad callbacks through the AdsListener implementation in BaseSocialActivity.
        mFullScreenAds = new FullScreenAds(this);
        mFullScreenAds.setAdsListener(this);
        // Set to false on create, while BaseSocialActivity.onPause sets it back to true.
        GlobalBannerConstatnts.isShowChartBoost = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow super.setContentView so that the bound views exist.
        // initializeAdMob depends on that binding.
        ButterKnife.bind(this);
        initializeAdMob();
    }

    private void initializeAdMob() {
        if (!SharedPreferencesManager.getADSState(getApplicationContext())) {
            // The container is cleared first so that only one banner is ever shown in it.
            mReklama.removeAllViews();
            mReklama.addView(yandexAdView.getView(this));


        }
    }

    private void loadGoogleAd() {
        mReklama.removeAllViews();
        mReklama.addView(googleAdView.getView(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        Tapjoy.onActivityStart(this);
        EasyTracker.getInstance().activityStart(this);
    }


    @Override
    protected void onResume() {
        // Both banners are resumed even though at most one of them is attached to the container.
        yandexAdView.resume();
        googleAdView.resume();
        super.onResume();
        if (NetworkUtilities.isNetworkAvailable()) {

            showFullScreenAds();
        }
    }

    @Override
    protected void onPause() {

        yandexAdView.pause();
        googleAdView.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tapjoy.onActivityStop(this);
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        yandexAdView.destroy();
        googleAdView.destroy();
        super.onDestroy();
    }

    /**
     * An interstitial is requested only when FullScreenAds reports that ads may be shown.
     */
    protected void showFullScreenAds() {
        boolean showAds = mFullScreenAds.isShowAds();
        if (showAds) {
            mFullScreenAds.showInterstitial();
        }
    }
}
