/*
 * Plays online duels through StartActivity. A stake is chosen, the waiting room that the match
 * service started is answered with a result, and the game fragment appears. A cancelled room that
 * has waited long enough starts a game against a bot. Two activities in one process, each under a
 * different Google account, play each other. Tests advance the main looper's clock with idleFor to
 * reach timers, then check coins, tournament points, the leaderboard and the result dialog.
 */
package ru.brivinor.auto.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

/** The duel against the bot, and the duel between two players. */
public class OnlineGameTest extends AppTest {

    /** Picks a stake in the menu and returns the waiting room the match service asked for. */
    private static Intent chooseStake(StartActivity menu, int stake) {
        // The stake is given as the id of a row in the stake dialog. The waiting room is started
        // for a result, which the test later feeds back through receiveResult.
        click(menu, R.id.btnStartOnlineGame_SM);
        click(dialog(), stake);
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    private static OnlineGameFragment game(StartActivity menu) {
        OnlineGameFragment game = (OnlineGameFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(OnlineGameFragment.TAG);
        // The questions arrive off the main thread, so the fragment is returned only once they are
        // set.
        waitFor(() -> game.onlineGameQuestions != null);
        return game;
    }

    private static void answer(StartActivity menu, OnlineGameFragment game, boolean right) {
        // getWatchingPosition is 1-based, so subtracting 1 gives the list index of the question on
        // screen.
        Question q = game.onlineGameQuestions.get(game.mOnlineGameWorker.getWatchingPosition() - 1);
        // btnAnswer1 means the statement is true. To answer right, btnAnswer1 is pressed for a
        // true statement and btnAnswer2 for a false one; to answer wrong, the buttons are swapped.
        click(menu, q.isCorrect() == right ? R.id.btnAnswer1_SOG : R.id.btnAnswer2_SOG);
    }

    /** The result dialog shown over the given screen, or null. */
    private static Dialog result(Activity owner) {
        // Both screens' dialogs sit in one shared list. A dialog counts only if it is showing,
        // wraps this owner and has the result's OK button.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner && d.findViewById(R.id.btnOk_DROG) != null)
                return d;
        return null;
    }

    @Test
    public void timedOutWaitingRoomStartsBotGameUpToResultAndBack() {
        addGoogleAccount("racer@example.com");
        StartActivity menu = startApp();
        Intent waitingRoom = chooseStake(menu, R.id.tvMinimalRate_DR);
        assertEquals("gms.games.SHOW_WAITING_ROOM", waitingRoom.getAction());

        // Twenty seconds of looper time pass before the room is cancelled. In the next test, 15
        // seconds on the current room are not enough to bring up a bot game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        shadowOf(menu).receiveResult(waitingRoom, Activity.RESULT_CANCELED, null);
        idle();
        OnlineGameFragment game = game(menu);
        for (int i = 0; i < 5; i++)
            answer(menu, game, true);
        // Finishing all five answers does not end the game at once; the result appears only after
        // 40 more seconds of looper time.
        assertNull(result(menu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));

        Dialog result = result(menu);
        assertEquals(menu.getString(R.string.you_win), text(result, R.id.tvTitleDialogResultOnlineGame_DROG));
        // At the minimal stake a win pays 25 coins, taking the starting 300 to 325, plus 50
        // tournament points.
        assertEquals("+25", text(result, R.id.tvCoinsValue_DROG));
        assertEquals("+50", text(result, R.id.tvTournamentValue_DROG));
        assertEquals(325, coins());
        assertEquals(50, champion());
        // Pressing OK submits the 50 points to the leaderboard under the signed-in account,
        // removes the game fragment and refreshes the menu balance.
        click(result, R.id.btnOk_DROG);
        assertEquals(Long.valueOf(50), Games.Leaderboards.getScore(menu.getString(R.string.leaderboard_key), "racer@example.com"));
        assertNull(menu.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG));
        assertEquals("325", text(menu, R.id.tvCoinsScore_AB));
    }

    @Test
    public void cancelledWaitingRoomsTimerLeavesTheNextRoomAlone() {
        addGoogleAccount("racer@example.com");
        StartActivity menu = startApp();
        // Timeline: the first room is cancelled at 0 s, the second is chosen at 10 s and cancelled
        // at 25 s. Only the first room's timer would have passed the 20 s used in the bot test. So
        // when no game appears, it shows that cancelling the first room stopped its timer.
        shadowOf(menu).receiveResult(chooseStake(menu, R.id.tvMinimalRate_DR), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent again = chooseStake(menu, R.id.tvMinimalRate_DR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        shadowOf(menu).receiveResult(again, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(menu.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG));
    }

    @Test
    public void leavingTheScreenMidGameStopsItsClockAndSounds() {
        addGoogleAccount("racer@example.com");
        ActivityController<StartActivity> app = Robolectric.buildActivity(StartActivity.class).setup();
        idle();
        Intent waitingRoom = chooseStake(app.get(), R.id.tvMinimalRate_DR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        shadowOf(app.get()).receiveResult(waitingRoom, Activity.RESULT_CANCELED, null);
        idle();
        OnlineGameFragment game = game(app.get());
        // The activity is destroyed mid-game, then 90 s pass. The balance stays at the starting
        // 300, so no result was settled, and both sound players must be released.
        app.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(300, coins());
        assertTrue(soundsReleased(game));
    }

    @Test
    public void noNetworkTellsAndStartsNothing() {
        addGoogleAccount("racer@example.com");
        StartActivity menu = startApp();
        // With a null active network, NetworkUtilities reports offline.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(menu, R.id.btnStartOnlineGame_SM);
        click(dialog(), R.id.tvVipRate_DR);
        assertEquals(menu.getString(R.string.no_internet), toast());
        // No waiting room was started for a result.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void twoPlayersShareQuestionsAndEachSeesResultOnceBothFinish() {
        addGoogleAccount("racer@example.com");
        StartActivity first = startApp();
        StartActivity second = startApp();
        Intent firstRoom = chooseStake(first, R.id.tvMiddleRate_DR);
        // The accounts are swapped between the two stake choices, so each room belongs to a
        // different player.
        shadowOf(AccountManager.get(context)).removeAllAccounts();
        addGoogleAccount("rival@example.com");
        Intent secondRoom = chooseStake(second, R.id.tvMiddleRate_DR);
        shadowOf(first).receiveResult(firstRoom, Activity.RESULT_OK, null);
        shadowOf(second).receiveResult(secondRoom, Activity.RESULT_OK, null);
        idle();
        // Both sides hold the same question set.
        assertArrayEquals(first.startQuestions, second.startQuestions);
        OnlineGameFragment firstGame = game(first);
        OnlineGameFragment secondGame = game(second);
        assertEquals(firstGame.onlineGameQuestions.get(0).getQuestion(), text(second, R.id.question_text_view));
        // Each screen shows the part of its own account name before the @ for itself, and the
        // other account's part for the rival.
        assertEquals("racer", text(first, R.id.tvMyName_SOG));
        assertEquals("rival", text(first, R.id.tvEnemeyName_SOG));
        assertEquals("rival", text(second, R.id.tvMyName_SOG));
        assertEquals("racer", text(second, R.id.tvEnemeyName_SOG));

        for (int i = 0; i < 5; i++)
            answer(first, firstGame, true);
        // The first player has finished but sees no result until the second player has answered
        // too.
        assertNull(result(first));
        for (int i = 0; i < 5; i++)
            answer(second, secondGame, false);

        assertEquals(first.getString(R.string.you_win), text(result(first), R.id.tvTitleDialogResultOnlineGame_DROG));
        // At the middle stake the winner gains 50 coins and the loser loses 50.
        assertEquals("+50", text(result(first), R.id.tvCoinsValue_DROG));
        assertEquals(first.getString(R.string.you_lose), text(result(second), R.id.tvTitleDialogResultOnlineGame_DROG));
        assertEquals("-50", text(result(second), R.id.tvCoinsValue_DROG));
        // Both screens write to the same preferences here, so 50 is the tournament score the two
        // results leave together.
        assertEquals(50, champion());
    }
}
