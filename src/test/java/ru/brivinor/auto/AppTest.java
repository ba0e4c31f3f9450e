/*
 * Base for the Robolectric tests. freshWorld runs before every test and resets the static flags
 * and singletons that the app and its libraries keep. The static helpers drive screens the way a
 * player would, idling the main looper after each click so posted work has run before the test
 * asserts. waitFor covers work that finishes on other threads. The coins and tournament helpers
 * read straight from preferences, and soundsReleased inspects two private media players by field
 * name.
 */
package ru.brivinor.auto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.facebook.share.ShareApi;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.squareup.picasso.Picasso;
import com.tapjoy.Tapjoy;
import com.vk.sdk.api.VKServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import hotchemi.android.rate.AppRate;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;

/**
 * Shared set-up: a fresh world of stand-ins and process-wide flags for each test, and the host's
 * part (looper, clock, results from other apps).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * This is the one Robolectric application, so the preferences read through it are the ones the
     * app wrote during the same test.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshWorld() {
        Games.reset();
        InterstitialAd.fill = false;
        InterstitialAd.shown = 0;
        ShareApi.reset();
        VKServer.reset();
        OpenIabHelper.reset();
        com.yandex.mobile.ads.AdView.reset();
        AppLovinIncentivizedInterstitial.reset();
        Tapjoy.reset();
        // These flags start each test as true and false.
        // interstitialGateNeedsShowFlagNoFreshRequestAndAdsOn relies on these values before it
        // changes them.
        GlobalBannerConstatnts.isShowChartBoost = true;
        GlobalBannerConstatnts.isAfterShowTapJoy = false;
        // Process singletons keep the previous test's context.
        ReflectionHelpers.setStaticField(AppPreferenceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // Every media source reports a duration of 200 ms and a preparation delay of 0, so the
        // screens' sound players can prepare and play without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Runs every main-looper task due at the current looper time. Unlike idleFor, it does not move
     * the clock forward.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts its result there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs at most 1000 rounds of idle plus a real 10 ms sleep, about ten seconds, giving
        // background threads time to post. The check after the loop fails the test if the
        // condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * The account type is com.google, so code that asks AccountManager for Google accounts finds
     * this one.
     */
    protected static void addGoogleAccount(String name) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(name, "com.google"));
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible.
     */
    protected static StartActivity startApp() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the offline game from the menu, as the menu's start button asks, and waits for its questions. */
    protected static ActivityController<GameActivity> gameController(StartActivity menu) {
        // Under Robolectric the click only records the intent. The game is built from that same
        // intent, so it gets whatever extras the menu put in it.
        click(menu, R.id.btnStartGame_SM);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // The questions load off the main thread, so the game is returned only once
        // currentQuestion is set.
        waitFor(() -> game.get().currentQuestion != null);
        return game;
    }

    protected static GameActivity openGame(StartActivity menu) {
        return gameController(menu).get();
    }

    /**
     * performClick runs the listener at once, and idle then runs whatever the listener posted.
     */
    protected static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    protected static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null if no toast has been shown in this test.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected int coins() {
        return SharedPreferencesManager.getCoinsScore(context);
    }

    protected int champion() {
        return SharedPreferencesManager.getChampionScore(context);
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Whether the screen's two answer sounds (mpBtn, mpBtnError) have been released. */
    protected static boolean soundsReleased(Object screen) {
        // Reads the fields by reflection, so renaming mpBtn or mpBtnError breaks this check. END
        // is the state a player reaches after release().
        for (String player : new String[]{"mpBtn", "mpBtnError"})
            if (shadowOf((MediaPlayer) ReflectionHelpers.getField(screen, player)).getState() != ShadowMediaPlayer.State.END)
                return false;
        return true;
    }
}
