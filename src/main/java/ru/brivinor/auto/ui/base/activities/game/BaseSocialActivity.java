/*
 * Sets up the social and payment layer for game activities. onCreate starts the VK UI helper and
 * AppLovin and creates the Facebook and billing managers. These are used by the lifecycle and
 * activity-result forwarding that follow. Activity results go to the billing helper first, then to
 * VK and Facebook. isHaveCoins blocks play and opens the coin purchase dialog when the worker
 * reports zero coins. The ad listener callbacks are empty, which leaves subclasses free to
 * override them.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.content.Intent;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.banners.FullScreenAds;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.game_offline.ActionGameWorker;

public abstract class BaseSocialActivity extends BaseGameDialogActivity implements FullScreenAds.AdsListener{
    private FacebookManager mFacebookManager;
    private BillingCoinsManager mBillingManager;

    public FacebookManager getFacebookManager() {
        return mFacebookManager;
    }

    public BillingCoinsManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VKUIHelper.onCreate(this);
        AppLovinSdk.initializeSdk(this);
        mFacebookManager = new FacebookManager();
        mFacebookManager.init(this);
        // The billing manager is created without a second argument. onDestroy and onActivityResult
        // both use it without a null check.
        if (mBillingManager == null)
            mBillingManager = new BillingCoinsManager(this, null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        VKUIHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the flag true on every pause, while BaseAdsActivity.onCreate sets it to false.
        GlobalBannerConstatnts.isShowChartBoost = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBillingManager.OnDestroy();
        VKUIHelper.onDestroy(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handler runs only when the billing helper exists and does not consume the
        // result.
        if (mBillingManager.mHelper != null
                && !mBillingManager.mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        VKUIHelper.onActivityResult(requestCode, resultCode, data);
        if (mFacebookManager != null)
            mFacebookManager.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isHaveCoins() {
        // Only exactly zero counts as empty. For example, 0 opens the payment dialog and returns
        // false, while 5 or any negative value returns true.
        boolean isEmpty = (getActionGameWorker().getCoins() == 0);
        if (isEmpty) {
            new DialogPaymentCoins(this, mBillingManager).show();
            return false;
        }
        return true;
    }

    /**
     * Subclasses supply the worker whose coin count isHaveCoins checks.
     */
    protected abstract ActionGameWorker getActionGameWorker();

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad() {

    }
}
