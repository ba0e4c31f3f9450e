/*
 * Shows a full-screen AdMob interstitial for an activity. onCreate builds the ad and installs a
 * listener that shows it as soon as it finishes loading. showInterstitial starts a load only when
 * stored preferences allow it. onCreate must run before showInterstitial, because showInterstitial
 * uses both fields that onCreate sets.
 */
package ru.brivinor.auto.banners;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;

public class AdCacheInApp {

	private InterstitialAd googleAd;
	private Activity mAcivity;

	public AdCacheInApp() {
	}

	public void onCreate(final Activity _activity) {
		mAcivity = _activity;

		googleAd = new InterstitialAd(_activity);
		googleAd.setAdUnitId(_activity.getString(R.string.admob_page_id));
		googleAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Display is driven by the load callback, so every successful loadAd call ends
                // with the ad being shown.
                googleAd.show();
            }
        });
	}

	public void onResume() {
	}

	public void onPause() {
	}
	
	public void onDestroy() {
	}

    public void showInterstitial() {
        if (!SharedPreferencesManager.getADSState(mAcivity.getApplicationContext())) {
            int watchedPos = SharedPreferencesManager.getWatchedPosition(mAcivity.getApplicationContext());
            // The stored position defaults to 1, so a load happens only after a position of 11 or
            // more has been saved.
            if (watchedPos > 10) {
                GlobalBannerConstatnts.isAfterShowTapJoy = true;
                googleAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
