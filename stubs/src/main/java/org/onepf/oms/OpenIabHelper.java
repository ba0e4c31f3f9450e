// Stand-in for OpenIAB's store helper: an in-memory store; purchases stay owned until consumed.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {
    public static final String NAME_GOOGLE = "google", NAME_YANDEX = "yandex";

    private static final Map<String, Purchase> owned = new HashMap<>();
    private static boolean paid;
    private boolean disposed;

    /** Tests only: whether the user pays in later purchase flows. */
    public static void setTestPaid(boolean p) { paid = p; }

    public static boolean isOwned(String sku) { return owned.containsKey(sku); }

    public static void reset() { paid = false; owned.clear(); }

    public OpenIabHelper(Context context, Options options) {}

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> { if (!disposed) r.run(); });
    }

    public void startSetup(final IabHelper.OnIabSetupFinishedListener l) {
        post(() -> l.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful")));
    }

    public void queryInventoryAsync(final IabHelper.QueryInventoryFinishedListener l) {
        final Inventory inv = new Inventory(owned);
        post(() -> l.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refreshed"), inv));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final IabHelper.OnIabPurchaseFinishedListener l, String payload) {
        final IabResult res;
        Purchase p = null;
        if (!paid) res = new IabResult(IabResult.CANCELED, "User canceled");
        else if (owned.containsKey(sku)) res = new IabResult(IabResult.ALREADY_OWNED, "Item already owned");
        else {
            p = new Purchase(sku, payload);
            owned.put(sku, p);
            res = new IabResult(IabResult.OK, "Success");
        }
        final Purchase fp = p;
        post(() -> l.onIabPurchaseFinished(res, fp));
    }

    public void consumeAsync(final Purchase p, final IabHelper.OnConsumeFinishedListener l) {
        final IabResult res = owned.remove(p.getSku()) != null
                ? new IabResult(IabResult.OK, "Consumed " + p.getSku())
                : new IabResult(IabResult.NOT_OWNED, "Item not owned");
        post(() -> l.onConsumeFinished(p, res));
    }

    /**
     * This always returns false, because purchases here finish without an activity result; in
     * OpenIAB it returns true when it has handled the purchase flow's result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    public void dispose() { disposed = true; }

    public static class Options {
        public static class Builder {
            /**
             * Each option is ignored here, and build gives an empty Options, while OpenIAB uses
             * the verify mode and store keys to check purchase signatures.
             */
            public Builder setVerifyMode(int mode) { return this; }
            public Builder addStoreKeys(Map<String, String> keys) { return this; }
            public Builder setStoreSearchStrategy(int strategy) { return this; }
            public Options build() { return new Options(); }
        }
    }
}
