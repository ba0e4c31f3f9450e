/*
 * Tests rules beneath the offline screen directly: the floor on coin loss, the order of checks in
 * FullScreenAds.isShowAds, and how the question parser copes when its file cannot be found.
 */
package ru.brivinor.auto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.FullScreenAds;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.game_offline.GameActivity;

/** The rules under the offline game: the coin floor, the interstitial gate, a missing questions file. */
public class OfflineRulesTest extends AppTest {

    @Test
    public void wrongAnswerNeverTakesCoinsBelowZero() {
        // 5 coins minus the 10-coin penalty would be -5. The balance is clamped to 0, both in
        // preferences and on the screen.
        SharedPreferencesManager.saveCoinsScore(context, 5);
        GameActivity game = openGame(startApp());
        click(game, game.currentQuestion.isCorrect() ? R.id.btnAnswer2_SG : R.id.btnAnswer1_SG);
        assertEquals(0, coins());
        assertEquals("0", text(game, R.id.tvCoinsScore_AG));
    }

    @Test
    public void interstitialGateNeedsShowFlagNoFreshRequestAndAdsOn() {
        FullScreenAds ads = new FullScreenAds(context);
        GlobalBannerConstatnts.isShowChartBoost = false;
        assertFalse(ads.isShowAds());
        GlobalBannerConstatnts.isShowChartBoost = true;
        // With both flags true, the first call is refused and the second allowed, so the refused
        // call itself clears that gate.
        GlobalBannerConstatnts.isAfterShowTapJoy = true;
        assertFalse(ads.isShowAds());
        assertTrue(ads.isShowAds());
        // Once the ADS status is saved as true, the gate stays closed and isShowChartBoost ends up
        // false.
        SharedPreferencesManager.saveADSStatus(context, true);
        assertFalse(ads.isShowAds());
        assertFalse(GlobalBannerConstatnts.isShowChartBoost);
    }

    @Test
    public void missingQuestionsFileGivesEmptyList() {
        final Resources base = context.getResources();
        // Every getString on these resources returns missing.json, so the name the parser looks up
        // points at an asset that does not exist. The parser must then return an empty list rather
        // than throw.
        Context noFile = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "missing.json";
                    }
                };
            }
        };
        assertEquals(0, JSONDataParser.getParseQuestions(noFile).size());
    }
}
