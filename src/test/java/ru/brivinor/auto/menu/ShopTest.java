/*
 * Covers the coins shop and ads on the start menu, starting from the 300 coins of a first launch.
 * Purchases succeed only after OpenIabHelper.setTestPaid(true). Free coins come from an AppLovin
 * rewarded video that a test gives, and otherwise from a Tapjoy offer. Paying for ad removal is
 * saved in preferences, and a later start then shows no banner, no interstitial and no ad-removal
 * button.
 */
package ru.brivinor.auto.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.onepf.oms.OpenIabHelper;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.G;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;

/** Buying coins, removing ads, and free coins. */
public class ShopTest extends AppTest {

    @Test
    public void unpaidPackChangesNothingAndPaidPackAddsCoinsOnce() {
        StartActivity menu = startApp();
        click(menu, R.id.imBtnBuyCoins_SM);
        // With no paid switch set, the purchase changes nothing and the coins stay at 300.
        click(dialog(), R.id.rlContainer300_DGC);
        assertEquals(300, coins());

        OpenIabHelper.setTestPaid(true);
        click(menu, R.id.imBtnBuyCoins_SM);
        click(dialog(), R.id.rlContainer1800_DGC);
        // 300 + 1800 = 2100, and the coin counter on screen shows the same value.
        assertEquals(2100, coins());
        assertEquals("2100", text(menu, R.id.tvCoinsScore_AB));
        assertTrue(toast().contains("1800"));
        // After being credited, the coin pack is not left owned.
        assertFalse(OpenIabHelper.isOwned(G.getProductIdCoins(1800)));
    }

    @Test
    public void paidAdRemovalStopsBannersInterstitialsAndHidesButton() {
        OpenIabHelper.setTestPaid(true);
        StartActivity menu = startApp();
        click(menu, R.id.tvBtnOffBanners_SM);
        assertTrue(SharedPreferencesManager.getADSState(context));
        assertEquals(menu.getString(R.string.billing_ads), toast());

        InterstitialAd.fill = true;
        // Clearing this flag rules it out as a reason for the interstitial not to show, so only
        // the saved ad state can stop it.
        GlobalBannerConstatnts.isAfterShowTapJoy = false;
        StartActivity again = startApp();
        assertFalse(shown(again.findViewById(R.id.tvBtnOffBanners_SM)));
        // The banner container stays empty.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.reklamaMenu)).getChildCount());
        assertEquals(0, InterstitialAd.shown);
    }

    @Test
    public void startShowsInterstitialWhileAdsAreOn() {
        InterstitialAd.fill = true;
        startApp();
        assertEquals(1, InterstitialAd.shown);
    }

    @Test
    public void freeCoinsPayRewardedVideo() {
        // One rewarded ad worth 25: 300 + 25 = 325.
        AppLovinIncentivizedInterstitial.giveRewardedAd("25");
        StartActivity menu = startApp();
        click(menu, R.id.imAddCoins_AM);
        click(dialog(), R.id.rlContainerFree_DGC);
        assertEquals(325, coins());
    }

    @Test
    public void freeCoinsFallBackToTapjoyOffer() {
        // No rewarded video is given, so the free-coins row falls back to the Tapjoy offer of 15:
        // 300 + 15 = 315.
        Tapjoy.giveOffer(15);
        StartActivity menu = startApp();
        click(menu, R.id.imBtnBuyCoins_SM);
        click(dialog(), R.id.rlContainerFree_DGC);
        assertEquals(315, coins());
        assertEquals("315", text(menu, R.id.tvCoinsScore_AB));
    }

    @Test
    public void weeklyVideoRewards() {
        StartActivity menu = startApp();
        AppLovinIncentivizedInterstitial.giveRewardedAd("30");
        // The weekly info dialog's OK plays the video given above, worth 30, making 330.
        DialogEveryDayCoins.showWeekInfo(menu, false);
        click(dialog(), R.id.btnOk_DEWC);
        assertEquals(330, coins());
    }
}
