/*
 * Main menu screen hosted by StartActivity. It inflates the layout, creates the billing manager
 * once per fragment instance and an ActionMenuWorker for the score header, and wires the buttons.
 * It shows a Yandex banner that is replaced by a Google banner if loading fails, unless the stored
 * ads state says otherwise. Clicks arrive through the listener set in initializeUI and through
 * ButterKnife @OnClick bindings, and lead to the games, the leaderboard, billing, dialogs or a
 * browser. Pause, resume and destroy are passed on to both ad views, and the scores are refreshed
 * on resume.
 */
package ru.brivinor.auto.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.games.Games;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequestError;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.banners.GoogleAdView;
import ru.brivinor.auto.banners.YandexAdView;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;
import ru.brivinor.auto.ui.dialogs.DialogFBCoins;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_offline.GameActivity;

public class MenuFragment extends Fragment implements View.OnClickListener {

    public static final int VIEW_LAYOUT = R.layout.screen_menu;
    public static final String TAG = MenuFragment.class.getSimpleName();

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not a
     * StartActivity.
     */
    public StartActivity mActivity;

    public ActionMenuWorker menuWorker;

    public BillingCoinsManager billingManager;

    private final GoogleAdView googleAdView = new GoogleAdView();
    private final YandexAdView yandexAdView = new YandexAdView(new AdEventListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            // Only a failed Yandex load brings in the Google banner, and it replaces whatever the
            // ad container holds.
            loadGoogleAd();
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }
    });

    /**
     * Bound in onViewCreated, so it is null while onCreateView runs.
     */
    @BindView(R.id.other_games_text_view)
    TextView mOtherGamesTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (StartActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container attaches the view itself and the root's
        // layout_* attributes are not resolved against it.
        View v = inflater.inflate(VIEW_LAYOUT, null, false);

        //init Billing Coins
        if (billingManager == null) {
            billingManager = new BillingCoinsManager(mActivity, this);
        }

        //init ActionBar Manager
        menuWorker = new ActionMenuWorker();
        menuWorker.registerMenu(this, v, billingManager);
        //init UI
        initializeUI(v);

        if (SharedPreferencesManager.isFirstRun(mActivity.getApplicationContext()))
            DialogEveryDayCoins.show(mActivity);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after initializeUI, so ButterKnife's click listeners replace the ones set
        // earlier on the same views. The tviOSGames_SM click therefore goes to
        // tviOSGames_SMOnClick, and other_games_text_view goes to onClick.
        ButterKnife.bind(this, view);
        initializeAdMob();
    }

    private void initializeAdMob() {
        // A Yandex banner fills the ad container only when the stored ads state is false;
        // otherwise the container keeps its layout content.
        if (getView() != null && !SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).removeAllViews();
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).addView(yandexAdView.getView(getActivity()));
        }
    }

    private void loadGoogleAd() {
        // The load-failure callback can arrive after the view is gone, so a null view just skips
        // the banner.
        if (getView() != null) {
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).removeAllViews();
            ((RelativeLayout) getView().findViewById(R.id.reklamaMenu)).addView(googleAdView.getView(getActivity()));
        }
    }

    @Override
    public void onResume() {
        yandexAdView.resume();
        googleAdView.resume();
        // The scores are reread on every resume, so coins bought or earned in dialogs or other
        // screens show up here.
        super.onResume();
        if (menuWorker != null) {
            menuWorker.updateScore();
        }
    }

    @Override
    public void onDestroy() {
        yandexAdView.destroy();
        googleAdView.destroy();
        super.onDestroy();
        // Called after super.onDestroy so the billing manager is released last.
        billingManager.OnDestroy();
    }

    @Override
    public void onPause() {
        yandexAdView.pause();
        googleAdView.pause();
        super.onPause();
    }

    private void initializeUI(View _viewFragment) {
        FontManager.initializeFont(_viewFragment.findViewById(R.id.btnStartGame_SM));
        FontManager.initializeFont(_viewFragment.findViewById(R.id.btnStartOnlineGame_SM));
        FontManager.initializeFont(_viewFragment.findViewById(R.id.tvBtnOffBanners_SM));
        //Listener
        _viewFragment.findViewById(R.id.btnStartGame_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.btnStartOnlineGame_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.imBtnLeaderboard_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.imBtnBuyCoins_SM).setOnClickListener(this);


        // The remove-ads button is clickable and visible only while the stored ads state is false;
        // otherwise it is disabled and removed from layout.
        if (!SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setOnClickListener(this);
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(true);
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.VISIBLE);
        } else {
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(false);
            _viewFragment.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.GONE);
        }
        _viewFragment.findViewById(R.id.tviOSGames_SM).setOnClickListener(this);
        _viewFragment.findViewById(R.id.imBtnInformation_SM).setOnClickListener(this);
    }

    @OnClick(R.id.tviOSGames_SM)
    public void tviOSGames_SMOnClick(View view) {
        String url = "http://studio.example";
        showIntentBrowser(url);
    }

    @OnClick(R.id.imBtnVk_SM)
    public void imBtnVk_SMOnClick(View view) {
        new DialogVKCoins().show(mActivity, this);
    }

    @OnClick(R.id.imBtnFacebook_SM)
    public void imBtnFacebook_SMOnClick(View view) {
        new DialogFBCoins().show(mActivity, this);
    }

    @Override
    @OnClick(R.id.other_games_text_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartGame_SM:
                showOfflineGame();
                break;
            case R.id.btnStartOnlineGame_SM:
                // The online-game button opens the activity's rate dialog here.
                mActivity.showRateDialog();
                break;
            case R.id.imBtnLeaderboard_SM:
                // The leaderboard opens with request code 667 only when the API client is not
                // null. Any exception while building or starting the intent shows a toast instead.
                AppStateManagerUtil.updateOnlineProgressAppState();
                try {
                    if (mActivity.getApiClient() != null) {
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getApiClient(), mActivity.getString(R.string.leaderboard_key)), 667);
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, getString(R.string.no_connect_leaderboard), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvBtnOffBanners_SM:
                billingManager.removeAds();
                break;
            case R.id.imBtnBuyCoins_SM:
                new DialogPaymentCoins(mActivity, billingManager).show();
                break;
            case R.id.other_games_text_view:
                showIntentBrowser(getString(R.string.more_games_link));
                break;

            case R.id.imBtnInformation_SM:
                DialogEveryDayCoins.showInfo(mActivity);
                break;

            default:
                break;
        }
    }

    private void showIntentBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // Sets a global banner flag before leaving for the browser.
        GlobalBannerConstatnts.isAfterShowTapJoy = true;
        startActivity(i);
    }

    private void showOfflineGame() {
        mActivity.startActivity(new Intent(mActivity, GameActivity.class));
        // Applies the left-push slide transition to the offline game screen.
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
