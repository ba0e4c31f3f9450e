/*
 * Handles in-app purchases of coin packs of 300, 750, 1800 and 3000 and of ad removal through
 * OpenIAB, with Google and Yandex stores configured. Construction starts setup at once; only after
 * setup reports success are purchases allowed and the inventory queried, and the first owned
 * product found there is consumed. A finished purchase credits the coin count carried in its
 * developer payload to the menu fragment's worker when one was given, otherwise to the
 * GameActivity's worker, then consumes the purchase so it can be bought again. OnDestroy disposes
 * the helper, after which the purchase methods do nothing.
 */
package ru.brivinor.auto.server.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.SkuManager;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class BillingCoinsManager {
    private static final String TAG = "inApp";

    private Activity mActivity;
    private MenuFragment mFragmentMenu;
    /**
     * Stays false until the setup callback reports success; both purchase methods silently do
     * nothing while it is false.
     */
    private Boolean setupDone = false;

    /**
     * Static, yet rebuilt with both store keys by each new instance's setup.
     */
    private static Map<String, String> STORE_KEYS_MAP;
    /**
     * Public, and null after OnDestroy; the purchase methods check for that.
     */
    public OpenIabHelper mHelper;

    /**
     * With a null fragment, coins go to the activity's game worker, so the activity must then be a
     * GameActivity or crediting throws ClassCastException.
     */
    public BillingCoinsManager(Activity _Activity, MenuFragment currentFragmanet) {
        mActivity = _Activity;
        mFragmentMenu = currentFragmanet;

        initialiseBilling();
    }

    private void initialiseBilling() {
        STORE_KEYS_MAP = new HashMap<>();
        STORE_KEYS_MAP.put(OpenIabHelper.NAME_GOOGLE, mActivity.getString(R.string.google_store_key));
        STORE_KEYS_MAP.put(OpenIabHelper.NAME_YANDEX, mActivity.getString(R.string.yandex_store_key));

        // SkuManager is a process-wide singleton, so the Yandex SKUs are mapped only when none
        // exist yet, which keeps a second instance from mapping them again; each maps a base id to
        // the same id prefixed with yandex., for example com.brivinor300coins to
        // yandex.com.brivinor300coins.
        if (SkuManager.getInstance().getAllStoreSkus(OpenIabHelper.NAME_YANDEX) == null)
            SkuManager.getInstance()
                    .mapSku(G.getProductIdCoins(300), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(300))
                    .mapSku(G.getProductIdCoins(750), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(750))
                    .mapSku(G.getProductIdCoins(1800), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(1800))
                    .mapSku(G.getProductIdCoins(3000), OpenIabHelper.NAME_YANDEX, "yandex." + G.getProductIdCoins(3000))
                    .mapSku(G.getAds(), OpenIabHelper.NAME_YANDEX, "yandex." + G.getAds());

        OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder()
                .setVerifyMode(0)
                .addStoreKeys(STORE_KEYS_MAP);

        builder.setStoreSearchStrategy(2);

        mHelper = new OpenIabHelper(mActivity, builder.build());

        // Setup finishes asynchronously, so a purchase attempted right after construction is
        // ignored until this callback sets setupDone.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    setupDone = false;
                } else {
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    setupDone = true;
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    /**
     * Sends a coin change to the menu fragment's worker when a fragment was given, otherwise to
     * the GameActivity's worker.
     */
    public void changeScore(int value) {
        if (mFragmentMenu != null)
            mFragmentMenu.menuWorker.changeScoreCoins(value);
        else
            ((GameActivity)mActivity).mActionGameWorker.changeScoreCoins(value);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Checks owned products in a fixed order, 300, 750, 1800, 3000 coins and then ad removal,
        // and consumes only the first one found; any others stay owned after this pass. Consuming
        // here credits no coins and saves no ad status.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            Log.d(TAG, "Query inventory finished.");

            if (result.isFailure()) {
                return;
            }
            Log.d(TAG, "Query inventory was successful.");

            // Consume the first owned item found
            Purchase purch300 = inventory.getPurchase(G.getProductIdCoins(300));
            if (purch300 != null && verifyDeveloperPayload(purch300)) {
                mHelper.consumeAsync(purch300, mConsumeFinishedListener);
                return;
            }

            Purchase purch750 = inventory.getPurchase(G.getProductIdCoins(750));
            if (purch750 != null && verifyDeveloperPayload(purch750)) {
                mHelper.consumeAsync(purch750, mConsumeFinishedListener);
                return;
            }

            Purchase purch1800 = inventory.getPurchase(G.getProductIdCoins(1800));
            if (purch1800 != null && verifyDeveloperPayload(purch1800)) {
                mHelper.consumeAsync(purch1800, mConsumeFinishedListener);
                return;
            }

            Purchase purch3000 = inventory.getPurchase(G.getProductIdCoins(3000));
            if (purch3000 != null && verifyDeveloperPayload(purch3000)) {
                mHelper.consumeAsync(purch3000, mConsumeFinishedListener);
                return;
            }

            Purchase purchAds = inventory.getPurchase(G.getAds());
            if (purchAds != null && verifyDeveloperPayload(purchAds)) {
                mHelper.consumeAsync(purchAds, mConsumeFinishedListener);
                return;
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    /**
     * Only logs the outcome; coins and ad status are applied before consumption, in the purchase
     * listener.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

        }
    };

    /**
     * The coin count both selects the SKU and travels as developer payload: 750 gives SKU
     * com.brivinor750coins and payload "750", which the purchase listener parses to credit 750
     * coins. Nothing happens unless setup succeeded and Google Play services are available.
     */
    public void BuyCoins(int coins) {
        if (mHelper != null && setupDone && GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS) {
            mHelper.launchPurchaseFlow(mActivity, G.getProductIdCoins(coins), 1001, mPurchaseFinishedListener, Integer.toString(coins));
        }
    }

    /**
     * The payload "0" matches no coin case in the purchase listener, so ad removal is recognised
     * there by its SKU instead.
     */
    public void removeAds() {
        if (mHelper != null && setupDone && GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS) {
            mHelper.launchPurchaseFlow(mActivity, G.getAds(), 1007, mPurchaseFinishedListener, "0");
        }
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // A failed purchase credits nothing and consumes nothing.
            if (result.isFailure()) {
                return;
            }

            Log.d(TAG, "Purchase successful.");
            if (purchase != null) {
                // the developer payload holds the number of purchased coins
                switch (Integer.parseInt(purchase.getDeveloperPayload())) {
                    // Each pack credits its coins, shows a toast with the amount, then starts
                    // consumption, in that order.
                    case 300:
                        Log.d(TAG, "Purchase is 300 monets. Starting monet consumption.");
                        if(mFragmentMenu!=null)mFragmentMenu.menuWorker.changeScoreCoins(300);
                        else ((GameActivity)mActivity).mActionGameWorker.changeScoreCoins(300);
                        Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " " + 300 + " " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 750:
                        Log.d(TAG, "Purchase is 750 monets. Starting monet consumption.");
                        if(mFragmentMenu!=null)mFragmentMenu.menuWorker.changeScoreCoins(750);
                        else ((GameActivity)mActivity).mActionGameWorker.changeScoreCoins(750);
                        Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " " + 750 + " " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 1800:
                        Log.d(TAG, "Purchase is 1800 monets. Starting monet consumption.");
                        if(mFragmentMenu!=null)mFragmentMenu.menuWorker.changeScoreCoins(1800);
                        else ((GameActivity)mActivity).mActionGameWorker.changeScoreCoins(1800);
                        Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " " + 1800 + " " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 3000:
                        Log.d(TAG, "Purchase is 3000 monets. Starting monet consumption.");
                        if(mFragmentMenu!=null)mFragmentMenu.menuWorker.changeScoreCoins(3000);
                        else ((GameActivity)mActivity).mActionGameWorker.changeScoreCoins(3000);
                        Toast.makeText(mActivity, mActivity.getString(R.string.billing_succes) + " " + 3000 + " " + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    default:
                        break;
                }

                // Runs after the switch for every successful purchase; only the ad-removal SKU
                // saves the no-ads status and is consumed here.
                if (purchase.getSku().equals(G.getAds())) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.billing_ads), Toast.LENGTH_LONG).show();
                    SharedPreferencesManager.saveADSStatus(mActivity, true);
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * Disposes the helper and clears the reference, so later BuyCoins and removeAds calls are
     * skipped by their null check.
     */
    public void OnDestroy() {
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }
}
