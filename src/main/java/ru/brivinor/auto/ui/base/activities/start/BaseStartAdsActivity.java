/*
 * Ties third-party services to the Android lifecycle: Facebook, VK and AppLovin are set up in
 * onCreate, Tapjoy and Google Analytics sessions open in onStart and close in onStop, and VK is
 * kept in step on resume and destroy. It also owns a FullScreenAds instance whose load callbacks
 * come back here and close any progress dialog from the base class.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.google.analytics.tracking.android.EasyTracker;
import com.tapjoy.Tapjoy;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.banners.FullScreenAds;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.facebook.FacebookManager;

public abstract class BaseStartAdsActivity extends BaseDialogActivity implements FullScreenAds.AdsListener {

	private FacebookManager mFacebookManager;
	public FacebookManager getFacebookManager() {
		return mFacebookManager;
	}
	
	private FullScreenAds mFullScreenAds;
	
	@Override
	protected void onStart(){
		super.onStart(); 
	    //Open Views API session
	    Tapjoy.onActivityStart(this);
	    //Google Analytics
	    EasyTracker.getInstance().activityStart(this); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Social
		mFacebookManager = new FacebookManager();
		mFacebookManager.init(this);
		VKUIHelper.onCreate(this);
		
		// ADS
		mFullScreenAds = new FullScreenAds(this);
		// Registering this activity means onAdLoaded and onAdFailedToLoad below receive the
		// interstitial's outcome.
		mFullScreenAds.setAdsListener(this);
		
		AppLovinSdk.initializeSdk(this);
	}
	
	protected void onPause() {
		super.onPause();
		GlobalBannerConstatnts.isShowChartBoost = true;
	};
	
	protected void onResume() {
		super.onResume();
		VKUIHelper.onResume(this);
	};
	
	protected void onStop() {
		super.onStop();
		//Close Views API session
	    Tapjoy.onActivityStop(this);
	    //Google Analytics
	    EasyTracker.getInstance().activityStop(this);
	};
	
	protected void onDestroy() {
	  super.onDestroy();
	   
	  VKUIHelper.onDestroy(this);
	};
	
	/**
	 * The interstitial is shown only when FullScreenAds reports it may be; otherwise nothing
	 * happens.
	 */
	protected void showFullScreenAds() {
		boolean isShowAds = mFullScreenAds.isShowAds();
		if (isShowAds)
			mFullScreenAds.showInterstitial();
	}
	
	@Override
	public void onAdLoaded() {
		dismissDialog();
	}

	@Override
	public void onAdFailedToLoad() {
		dismissDialog();
	}

}
