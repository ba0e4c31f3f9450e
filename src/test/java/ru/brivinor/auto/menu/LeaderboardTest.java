/*
 * Checks the menu's leaderboard button. When the user is signed in to Google games, it submits the
 * champion score stored in preferences under the leaderboard key and account, then opens the
 * leaderboard screen. When the user is not signed in, it shows a toast, opens nothing and submits
 * no score.
 */
package ru.brivinor.auto.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import org.junit.Test;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;

/** The leaderboard button. */
public class LeaderboardTest extends AppTest {

    @Test
    public void signedInSubmitsChampionScoreAndOpensLeaderboard() {
        addGoogleAccount("racer@example.com");
        SharedPreferencesManager.saveChampionScore(context, 40);
        StartActivity menu = startApp();
        // Adding an account alone does not sign in, as the second test shows; the explicit sign-in
        // is what lets the button submit.
        menu.beginUserInitiatedSignIn();
        idle();
        click(menu, R.id.imBtnLeaderboard_SM);
        // The score is looked up by leaderboard id and account name, and equals the 40 saved
        // before start.
        assertEquals(Long.valueOf(40), Games.Leaderboards.getScore(menu.getString(R.string.leaderboard_key), "racer@example.com"));
        assertEquals("gms.games.SHOW_LEADERBOARD", shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void notSignedInShowsToast() {
        addGoogleAccount("racer@example.com");
        StartActivity menu = startApp();
        click(menu, R.id.imBtnLeaderboard_SM);
        assertEquals(menu.getString(R.string.no_connect_leaderboard), toast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNull(Games.Leaderboards.getScore(menu.getString(R.string.leaderboard_key), "racer@example.com"));
    }
}
