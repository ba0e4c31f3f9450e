/*
 * Runs the online duel's rules through the real menu activity and game fragment. The first test
 * fills both players' final answer lists, raises the result dialog and reads its title, coin
 * change and tournament points. It then checks that those changes add up in the saved coins and
 * champion score. The other tests feed raw peer messages through onRealTimeMessageReceived and
 * check which question sets and answer results are kept, replaced or dropped, and when the game
 * fragment opens.
 */
package ru.brivinor.auto.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;

/** The rules the online duel rests on: who wins, and what the peers' messages do. */
public class OnlineRulesTest extends AppTest {

    private static OnlineGameFragment fragment(StartActivity menu) {
        return (OnlineGameFragment) menu.getSupportFragmentManager().findFragmentByTag(OnlineGameFragment.TAG);
    }

    /** Positive: a right answer with that much time left; negative: a wrong one. */
    private static void answers(ArrayList<ProgressModel> list, int... times) {
        // The lists belong to the fragment and live across rounds, so each round clears them
        // first; otherwise a round's answers would pile onto the last one's.
        list.clear();
        for (int time : times) {
            ProgressModel answer = new ProgressModel();
            // A sign encodes right or wrong, so a time of 0 counts as a wrong answer: -30 gives
            // status false and value 30, and 29 gives status true and value 29.
            answer.status = time > 0;
            answer.value = Math.abs(time);
            list.add(answer);
        }
    }

    /**
     * Returns the result dialog's title, coin change and tournament value joined by spaces, for
     * example the lose text followed by "-50 +15".
     */
    private static String outcome(OnlineGameFragment game, int[] mine, int[] enemy) {
        answers(game.myInfo.listEndingAnswer, mine);
        answers(game.enemyInfo.listEndingAnswer, enemy);
        // The test relies on this call, made after the four upWatchedCount(false) calls in the
        // test, to bring up the result dialog that the next line reads.
        game.mOnlineGameWorker.upWatchedCount(true);
        Dialog result = ShadowDialog.getLatestDialog();
        String outcome = text(result, R.id.tvTitleDialogResultOnlineGame_DROG) + " " + text(result, R.id.tvCoinsValue_DROG)
                + " " + text(result, R.id.tvTournamentValue_DROG);
        // Dismissed so that each round's result dialog is closed before the next round raises its
        // own.
        result.dismiss();
        return outcome;
    }

    @Test
    public void moreRightAnswersWinAndEqualCountsGoToSummedTime() {
        StartActivity menu = startApp();
        menu.showGameFragment(true);
        idle();
        OnlineGameFragment game = fragment(menu);
        // Questions load asynchronously; counting watched questions before they exist would not
        // bring the game to its end.
        waitFor(() -> game.onlineGameQuestions != null);
        for (int i = 0; i < 4; i++)
            game.mOnlineGameWorker.upWatchedCount(false);
        // The stake: a win adds it to the coins and a loss takes it away, which gives the +50 and
        // -50 below.
        GlobalVariables.selectedCoins = 50;
        String win = menu.getString(R.string.you_win), lose = menu.getString(R.string.you_lose);

        // The count of right answers decides first: 3 right answers lose to 4, even though their
        // times of 29 are far larger than the enemy's 1s.
        assertEquals(lose + " -50 +15", outcome(game, new int[]{29, 29, 29, -1, -1}, new int[]{1, 1, 1, 1, -30}));
        // Winning on more right answers (4 against 3) gives 40 tournament points, while a loss
        // gives 15.
        assertEquals(win + " +50 +40", outcome(game, new int[]{1, 1, 1, 1, -1}, new int[]{29, 29, 29, -1, -1}));
        // Equal counts of 3 go to the summed time of right answers: 60 beats 30. If the wrong
        // answers' 29s were added, the enemy's sum would be 88 and it would win, so wrong answers
        // do not count toward the time.
        assertEquals(win + " +50 +30", outcome(game, new int[]{20, 20, 20, -1, -1}, new int[]{10, 10, 10, -29, -29}));
        assertEquals(lose + " -50 +15", outcome(game, new int[]{10, 10, 10, -29, -29}, new int[]{20, 20, 20, -1, -1}));
        // Counts of 3 each and equal sums of 45 (15+15+15 against 5+5+35) still end in a win for
        // this player, with the same +30 as a win on time.
        assertEquals(win + " +50 +30", outcome(game, new int[]{15, 15, 15, -1, -1}, new int[]{5, 5, 35, -1, -1}));
        // Coins start at 300 and move by the stake in each round: two losses and three wins leave
        // 350.
        assertEquals(300 - 50 + 50 + 50 - 50 + 50, coins());
        // Tournament points only add up, losses included: 15 + 40 + 30 + 15 + 30 = 130.
        assertEquals(15 + 40 + 30 + 15 + 30, champion());
    }

    private static void receive(StartActivity menu, String message) {
        // The message is sent as the bytes of its text, so each receive stands for one peer
        // packet; idle then runs whatever the activity posted in response.
        menu.onRealTimeMessageReceived(new RealTimeMessage(message.getBytes()));
        idle();
    }

    /** A signed-in menu that has opened a match room. */
    private static StartActivity inRoom() {
        // A Google account is added so that the online button leads to the rate dialog and into a
        // room.
        addGoogleAccount("racer@example.com");
        StartActivity menu = startApp();
        click(menu, R.id.btnStartOnlineGame_SM);
        click(dialog(), R.id.tvMinimalRate_DR);
        return menu;
    }

    @Test
    public void biggerQuestionSetWinsTieDrawsAgainAndBadSetsAreDropped() {
        StartActivity menu = inRoom();
        int[] mine = {0, 1, 2, 3, 4};
        // Our own question set is set before any peer message arrives, so the assertions can tell
        // whether it was kept or replaced.
        menu.startQuestions = mine.clone();
        // The test expects each of these to be dropped without effect: three fields, a field that
        // is not a number, a value of 1200, and a negative value.
        for (String bad : new String[]{"1_2_3", "1_2_x_4_5", "1_2_3_4_1200", "-1_2_3_4_5"})
            receive(menu, bad);
        assertArrayEquals(mine, menu.startQuestions);
        assertNull(fragment(menu));

        // This valid set replaces ours, yet no game fragment opens.
        receive(menu, "4_3_2_1_0");
        assertFalse(Arrays.equals(mine, menu.startQuestions));
        assertNull(fragment(menu));

        menu.startQuestions = mine.clone();
        // This set leaves ours in place and opens the game fragment.
        receive(menu, "1_1_1_1_1");
        assertArrayEquals(mine, menu.startQuestions);
        OnlineGameFragment kept = fragment(menu);
        // A later valid set replaces ours again and builds a new fragment in place of the one kept
        // above.
        receive(menu, "5_6_7_8_9");
        assertArrayEquals(new int[]{5, 6, 7, 8, 9}, menu.startQuestions);
        assertNotSame(kept, fragment(menu));
    }

    @Test
    public void resultMessagesFillOrOverwriteEnemyAnswersAndBadOnesAreDropped() {
        StartActivity menu = inRoom();
        menu.startQuestions = new int[]{0, 1, 2, 3, 4};
        receive(menu, "1_1_1_1_1");
        OnlineGameFragment game = fragment(menu);
        waitFor(() -> game.onlineGameQuestions != null);
        ArrayList<ProgressModel> enemy = game.enemyInfo.listEndingAnswer;

        // Only the first message is well formed with three fields; the two-field and non-numeric
        // ones that follow are dropped, so just one enemy answer exists.
        receive(menu, "true_12_0");
        receive(menu, "true_12");
        receive(menu, "true_x_1");
        assertEquals(1, enemy.size());
        assertTrue(enemy.get(0).status);
        // A second result whose last field is 0 overwrites entry 0 instead of adding a new one:
        // the size stays 1 and the entry takes the new status and value 7.
        receive(menu, "false_7_0");
        assertEquals(1, enemy.size());
        assertFalse(enemy.get(0).status);
        assertEquals(7, enemy.get(0).value);
    }
}
