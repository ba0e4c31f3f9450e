// Stand-in for OpenIAB's billing listener interfaces.
package org.onepf.oms.appstore.googleUtils;

/**
 * Listeners only; in OpenIAB, IabHelper is a class.
 */
public interface IabHelper {
    interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }

    interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }

    interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
}
