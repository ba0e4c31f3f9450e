/*
 * Coin purchase dialog, built once in the constructor and shown with show(). The four pack rows
 * close the dialog and pass their coin count to BillingCoinsManager.BuyCoins. The free row tries
 * an AppLovin rewarded ad and falls back to a Tapjoy placement when AppLovin has no ad. Rewards
 * from both AppLovin and Tapjoy end in mBillingCoinsManager.changeScore. The three Tapjoy
 * listeners are fields, so the same instances are registered on each connect.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;
import java.util.Map;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.server.billing.BillingCoinsManager;

public class DialogPaymentCoins {

	/**
	 * Placement names passed to TJPlacement; the free-coins flow uses only TAPJOY_PLACEMENT_1.
	 */
	public static final String TAPJOY_PLACEMENT_1 = "Pause";
	public static final String TAPJOY_PLACEMENT_2 = "Virtual Good Purchased";

	/*Тапджои*/

	private final TJEarnedCurrencyListener tjEarnedCurrencyListener = new TJEarnedCurrencyListener() {
		@Override
		public void onEarnedCurrency(String currencyName, int amount) {
			// Adds the amount Tapjoy reports as earned in this event.
			mBillingCoinsManager.changeScore(amount);
		}
	};

	private final TJVideoListener tjvideo = new TJVideoListener() {

		@Override
		public void onVideoStart() {
			// Видео началось
		}

		@Override
		public void onVideoError(int statusCode) {
			// Ошибка
		}

		@Override
		public void onVideoComplete() {
			// After a video completes, the currency balance is fetched, and that balance, as
			// reported, is passed to changeScore.
			Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener(){

				@Override
				public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
					/// получение очков
					mBillingCoinsManager.changeScore(balance);
				}

				@Override
				public void onGetCurrencyBalanceResponseFailure(String error) {
					// Ошибка
				}

			});
		}
	};

	private final TJPlacementListener tjPlacementListener = new TJPlacementListener() {

		@Override
		public void onRequestSuccess(TJPlacement placement) {
			// успешная загрузка
			GlobalBannerConstatnts.isAfterShowTapJoy = true;
			// The flag is set before content is shown; the AppLovin path sets the same flag before
			// its ad.
			placement.showContent();
		}

		@Override
		public void onRequestFailure(TJPlacement placement, TJError error) {
			// неудачная загрузка
		}

		// showContent is also called here, so content can be asked to show from both
		// onRequestSuccess and this callback.
		@Override
		public void onContentReady(TJPlacement placement) {
			// загрузка контента для отображения
			placement.showContent();
		}

		@Override
		public void onContentShow(TJPlacement placement) {
			// Контент открывыется
		}

		@Override
		public void onContentDismiss(TJPlacement placement) {
			// Контенте закрывается
		}

		@Override
		public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		}

		@Override
		public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		}
	};

	private Dialog dialogCoins;
	private Activity mActivity;
	private BillingCoinsManager mBillingCoinsManager;

	public DialogPaymentCoins(final Activity _activity, final BillingCoinsManager billingManager){
		
		mActivity = _activity;
		mBillingCoinsManager = billingManager;
		// The dialog is created and wired here but not shown; the caller decides when by calling
		// show().
		dialogCoins = new Dialog(mActivity);

        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCoins.setContentView(R.layout.dialog_get_coins);
        dialogCoins.setCancelable(true);
        
        dialogCoins.findViewById(R.id.imCloseCoinsPay_DGC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCoins.dismiss();
			}
		});
        
        dialogCoins.findViewById(R.id.rlContainer300_DGC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each pack row dismisses first and then starts the purchase for its count, here
				// 300 coins.
				dialogCoins.dismiss();
				billingManager.BuyCoins(300);
			}
		});
        dialogCoins.findViewById(R.id.rlContainer750_DGC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCoins.dismiss();
				billingManager.BuyCoins(750);
			}
		});
        
        dialogCoins.findViewById(R.id.rlContainer1800_DGC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCoins.dismiss();
				billingManager.BuyCoins(1800);
			}
		});
        
        dialogCoins.findViewById(R.id.rlContainer3000_DGC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCoins.dismiss();
				billingManager.BuyCoins(3000);
			}
		});

        dialogCoins.findViewById(R.id.rlContainerFree_DGC).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The coin dialog closes before the ad request, so it is already gone while the ad
                // loads or fails.
                dialogCoins.dismiss();

                // A new AppLovin ad object is created on each tap.
                final AppLovinIncentivizedInterstitial myIncent = AppLovinIncentivizedInterstitial.create(mActivity );


                myIncent.preload(new AppLovinAdLoadListener()
                {
                    public void adReceived(AppLovinAd ad)
                    {
                        // Even when an ad arrives, it is shown only if isAdReadyToDisplay is true;
                        // otherwise Tapjoy is tried, the same as when no ad arrives.
                        if ( myIncent.isAdReadyToDisplay())
                        {
							GlobalBannerConstatnts.isAfterShowTapJoy = true;
                            myIncent.show(mActivity, new AppLovinAdRewardListener() {
                                public void userRewardVerified(AppLovinAd ad, java.util.Map response )
                                {

                                    // The reward arrives as a string under the key amount and is
                                    // truncated to int, so "12.7" adds 12 coins.
                                    String amountGivenString = (String) response.get("amount");
                                    double amountGiven = Double.parseDouble(amountGivenString);

                                    mBillingCoinsManager.changeScore((int)amountGiven);
                                }
                                public void validationRequestFailed(AppLovinAd ad, int responseCode)
                                {
                                }

                                public void userOverQuota( AppLovinAd ad, Map response )
                                {
                                }

                                public void userRewardRejected( AppLovinAd ad, Map response )
                                {
                                }

                                public void userDeclinedToViewAd( AppLovinAd ad )
                                {
                                }
                            });

                        }
                        else
                        {
                            // AppLovin нечего показать - показываем Tapjoy
                            showTapjoy(TAPJOY_PLACEMENT_1);
                        }
                    }

                    public void failedToReceiveAd(int errorCode)
                    {
                        // AppLovin нечего показать - показываем Tapjoy
                        showTapjoy(TAPJOY_PLACEMENT_1);
                    }
                });
            }
        });

	}
	
	/**
	 * Can be called again after a dismissal, since the same dialog and its listeners are kept.
	 */
	public void show(){
		dialogCoins.show();
	}

	public void showTapjoy(final String tapjoyPlacement) {
		// Any exception thrown while setting up or connecting is caught and printed, and the tap
		// then does nothing more.
		try{
	        // The progress dialog cannot be cancelled and stays up until Tapjoy reports connect
	        // success or failure.
	        final Dialog dialogTapJoy = createDialog();
			dialogTapJoy.show();
			Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

			connectFlags.put("TJC_OPTION_DISABLE_PERSISTENT_IDS", "true");
			Tapjoy.setGcmSender(mActivity.getString(R.string.tapjoy_number));
			Tapjoy.connect(mActivity, mActivity.getString(R.string.tapjoy_sdk_key), connectFlags, new TJConnectListener()
			{
				
				@Override
				public void onConnectSuccess() {
					dialogTapJoy.dismiss();
					// Content is requested only after the connection succeeds, and the Tapjoy
					// listeners are registered in the same step, right after requestContent.
					TJPlacement offerwallPlacement = new TJPlacement(mActivity, tapjoyPlacement, tjPlacementListener);
					offerwallPlacement.requestContent();
					Tapjoy.setPushNotificationDisabled(false);
					Tapjoy.setEarnedCurrencyListener(tjEarnedCurrencyListener);
					Tapjoy.setVideoListener(tjvideo);
				}
				
				@Override
				public void onConnectFailure() {
					dialogTapJoy.dismiss();
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Builds the untitled, non-cancelable loading dialog shown while Tapjoy connects; the caller
     * shows it and dismisses it.
     */
    private Dialog createDialog(){
        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_progress);
        ((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(mActivity.getString(R.string.loading));
        mDialog.setCancelable(false);
        return mDialog;
    }
}
