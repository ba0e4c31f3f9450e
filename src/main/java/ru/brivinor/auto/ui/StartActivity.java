/*
 * Acts as the entry screen: it puts the menu fragment into a single container and can replace it
 * with the online game fragment. At startup it configures the font and the app state utility, runs
 * the coins, VK and video notification handlers, starts the notification service and checks the
 * rate prompt. It also shows a rewarded video whose reward is credited through the menu fragment.
 * onActivityResult sends results to the menu's billing helper and the multiplayer waiting room,
 * then to the VK and Facebook handlers.
 */
package ru.brivinor.auto.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.util.VKUtil;

import hotchemi.android.rate.AppRate;

import java.util.Map;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.service.AppNotificationService;
import ru.brivinor.auto.service.notifications.HandleNotifyManager;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.dialogs.DialogRateOnline;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class StartActivity extends BaseStartGameActivity {
    /**
     * The menu and game fragments both replace whatever sits in this one container, so only one of
     * them is visible at a time.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragment_container;
    public static final int VIEW_LAYOUT = R.layout.screen_start_frame;
    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Set only in setMenuFragment and null until then. The VK dialog, the video reward and billing
     * result handling all skip their work while it is null.
     */
    private MenuFragment mMenuFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setMenuFragment, because it supplies the container that
        // the menu fragment is placed in.
        setContentView(R.layout.screen_start_frame);
        FontManager.configuringFont(this);
        AppStateManagerUtil.init(getApiClient(), this);
        setMenuFragment();

        handleIntentAndConfigNotifications();
        setupRateDialog();
    }

    private void printFingerprints() {
        // Logs every fingerprint that VKUtil returns for this package, one error-level line each.
        String fingerprints[] = VKUtil.getCertificateFingerprint(this, this.getPackageName());
        for (int i = 0; i < fingerprints.length; i++)
            Log.e(TAG, "printFingerprints: "+fingerprints[i]);
    }

    private void setupRateDialog() {
        // The prompt thresholds are 3 days since install and 10 launches, with a reminder interval
        // of 2. monitor() is called before the check below, which shows the dialog only when these
        // conditions are met.
        AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

// Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * The three notification handlers run first, and then AppNotificationService is started.
     */
    private void handleIntentAndConfigNotifications() {
        HandleNotifyManager.handleIntentAndConfigCoinsNotification(this);
        HandleNotifyManager.handleIntentAndConfigVKNotification(this);
        HandleNotifyManager.handleIntentAndConfigVideoNotification(this);
        startService(new Intent(this, AppNotificationService.class));
    }

    @Override
    protected void showOnlineGame() {
        // The online flow always opens the game with bot set to false.
        showGameFragment(false);
    }


    public void showRateDialog() {
        DialogRateOnline.showRateDialog(this, this);
        // Clears the inherited isChoosed flag once the dialog has been shown.
        isChoosed = false;
    }

    public void upLeaderboard() {
        AppStateManagerUtil.updateOnlineProgressAppState();
    }

    /**
     * The game fragment reads the bot flag from its "bot" argument. Because the transaction is
     * added to the back stack, popping it brings the menu back with the right-push animations.
     * commitAllowingStateLoss does not throw after state has been saved, but such a commit may be
     * lost on restore.
     */
    public void showGameFragment(boolean bot) {
        OnlineGameFragment fragment = new OnlineGameFragment();
        Bundle args = new Bundle();
        args.putBoolean("bot", bot);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_left_in,
                R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .addToBackStack(null)
                .replace(FRAGMENT_CONTAINER, fragment, OnlineGameFragment.TAG)
                .commitAllowingStateLoss();

    }

    public void setMenuFragment() {
        mMenuFragment = new MenuFragment();
        // No back stack entry is added here, and each call creates a new menu fragment that
        // replaces the previous one.
        getSupportFragmentManager().beginTransaction()
                .replace(FRAGMENT_CONTAINER, mMenuFragment, MenuFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while isRunGame() reports a running game.
        if (!super.isRunGame())
            super.onBackPressed();

    }

    public void showVKDialog() {
        if (mMenuFragment!=null)
            new DialogVKCoins().show(this, mMenuFragment);
    }

    public void showVideoinApp() {

        // The ad is preloaded first and shown only from the load callback, and only if it reports
        // that it is ready. A failed load shows a toast instead.
        final AppLovinIncentivizedInterstitial myIncent = AppLovinIncentivizedInterstitial.create(this);
        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (myIncent.isAdReadyToDisplay()) {
                    myIncent.show(StartActivity.this, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                            // The reward arrives as a string under "amount". It is parsed as a
                            // double and then truncated, so "25.9" adds 25 coins.
                            double amount = Double.parseDouble(((String)map.get("amount")));
                            if (mMenuFragment != null)
                                mMenuFragment.menuWorker.changeScoreCoins((int) amount);
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {

                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {

                        }
                    });
                }
            }

            @Override
            public void failedToReceiveAd(int i) {
                Toast.makeText(StartActivity.this, R.string.error_loading_video,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handler runs only when the menu fragment, its billing manager and that
        // manager's helper all exist and the helper does not consume the result.
        if (mMenuFragment != null && mMenuFragment.billingManager!= null
         && mMenuFragment.billingManager.mHelper != null
         && !mMenuFragment.billingManager.mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        // Only the waiting-room request code is handled here. Every other code goes straight to
        // the VK and Facebook handlers below.
        switch (requestCode) {

            case RC_WAITING_ROOM:
                isChoosed = false;
                // The waiting room is closed, so its bot timeout must not fire later.
                mHandler.removeCallbacksAndMessages(null);
                if (resultCode == Activity.RESULT_OK) {
                    // A successful return from the waiting room starts play by messaging everyone
                    // in the room.
                    super.sendMessageToAllInRoom();

                } else if (resultCode == Activity.RESULT_CANCELED) {

                    // The room is left only while connected, here and in the left-room case below.
                    if (getApiClient().isConnected())
                        Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
                    // Both the cancel path and the left-room path clear keep-screen-on. If the
                    // game was against a bot, both also show the bot game dialog.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (super.isGameWithBot())
                        DialogRateOnline.showBotGameActivity(this);

                } else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                    if (getApiClient().isConnected())
                        Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoom.getRoomId());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (super.isGameWithBot())
                        DialogRateOnline.showBotGameActivity(this);
                }
                break;
        }
        // VK and Facebook receive every result, whatever the request code and whatever billing did
        // with it.
        VKUIHelper.onActivityResult(this, requestCode, resultCode, data);
        if (getFacebookManager() != null)
            getFacebookManager().onActivityResult(requestCode, resultCode, data);
    }
}
