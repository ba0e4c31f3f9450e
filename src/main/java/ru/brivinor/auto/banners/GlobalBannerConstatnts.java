/*
 * Process-wide mutable flags that FullScreenAds and AdCacheInApp read and set to pace
 * interstitials.
 */
package ru.brivinor.auto.banners;

public class GlobalBannerConstatnts {

    public static boolean isShowChartBoost = true;
    public static boolean isAfterShowTapJoy = false;
	
}
