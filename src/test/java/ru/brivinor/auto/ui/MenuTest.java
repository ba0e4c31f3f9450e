/*
 * Checks the start screen. A first start shows 300 coins, a champion score of 0, a welcome dialog
 * and a banner. The banner is Google's when Yandex has no fill and Yandex's when it has one. The
 * info button and the links open the info dialog or a browser.
 */
package ru.brivinor.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;

/** The start screen. */
public class MenuTest extends AppTest {

    @Test
    public void firstStartShowsScoresWelcomeAndGoogleBannerAfterYandexNoFill() {
        StartActivity menu = startApp();
        assertEquals("300", text(menu, R.id.tvCoinsScore_AB));
        assertEquals("0", text(menu, R.id.tvChampionScore_AB));
        assertTrue(dialog().isShowing());
        // The welcome dialog is the one with btnOk_DADC.
        assertTrue(dialog().findViewById(R.id.btnOk_DADC) != null);
        ViewGroup banner = menu.findViewById(R.id.reklamaMenu);
        // Yandex gives no fill by default, so a Google AdView takes the slot.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(shown(menu.findViewById(R.id.tvBtnOffBanners_SM)));

        dialog().dismiss();
        startApp();
        // A second start opens no new welcome dialog.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void yandexFillKeepsYandexBanner() {
        com.yandex.mobile.ads.AdView.setTestFill(true);
        ViewGroup banner = startApp().findViewById(R.id.reklamaMenu);
        assertTrue(banner.getChildAt(0) instanceof com.yandex.mobile.ads.AdView);
    }

    @Test
    public void infoDialogAndLinks() {
        StartActivity menu = startApp();
        click(menu, R.id.imBtnInformation_SM);
        assertEquals(menu.getString(R.string.info), text(dialog(), R.id.tvMessage_DADC));

        click(menu, R.id.other_games_text_view);
        Intent browser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(menu.getString(R.string.more_games_link), browser.getDataString());
        click(menu, R.id.tviOSGames_SM);
        // This link opens the fixed address asserted here.
        assertEquals("http://studio.example", shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
