/*
 * Drives the offline quiz through its screen. Answers are picked from each Question's isCorrect
 * flag. The tests check the coins, tournament points and position that the answers store, the
 * dialog after each answer, and the interstitial shown at a stored position.
 */
package ru.brivinor.auto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_offline.GameActivity;

/** The offline yes/no quiz. */
public class OfflineGameTest extends AppTest {

    /**
     * A true statement is answered with btnAnswer1 and a false one with btnAnswer2.
     */
    private static int rightButton(Question question) {
        return question.isCorrect() ? R.id.btnAnswer1_SG : R.id.btnAnswer2_SG;
    }

    private static int wrongButton(Question question) {
        return question.isCorrect() ? R.id.btnAnswer2_SG : R.id.btnAnswer1_SG;
    }

    @Test
    public void rightAnswerScoresAndMovesOnWrongAnswerCostsAndStays() {
        GameActivity game = openGame(startApp());
        // The counter reads position over the size of the whole parsed list, for example 1/N
        // before any answer.
        int total = JSONDataParser.getParseQuestions(context).size();
        Question first = game.listQuestions.get(0);
        assertEquals(first.getQuestion(), text(game, R.id.question_text_view));
        assertEquals("1/" + total, text(game, R.id.tvCurrentScore_AG));

        // A wrong answer costs 10 of the starting 300 coins, leaving 290, and keeps the same
        // question on screen.
        click(game, wrongButton(first));
        assertEquals(290, coins());
        assertEquals(game.getString(R.string.not_right), text(dialog(), R.id.dialog_title));
        assertSame(first, game.currentQuestion);

        // A right answer adds 10 tournament points, shows the question's answer text in the
        // dialog, moves the counter to 2 and moves the screen to the second question.
        click(game, rightButton(first));
        assertEquals(10, champion());
        assertEquals(game.getString(R.string.right), text(dialog(), R.id.dialog_title));
        assertEquals(first.getAnswer(), text(dialog(), R.id.tvMessage_DADC));
        assertEquals("2/" + total, text(game, R.id.tvCurrentScore_AG));
        assertEquals(game.listQuestions.get(1).getQuestion(), text(game, R.id.question_text_view));
    }

    @Test
    public void noCoinsOpensCoinsDialogInsteadOfAnswering() {
        // With a zero balance even a right answer is refused: the coins dialog opens, and neither
        // the score nor the question changes.
        SharedPreferencesManager.saveCoinsScore(context, 0);
        GameActivity game = openGame(startApp());
        Question first = game.currentQuestion;
        click(game, rightButton(first));
        assertNotNull(dialog().findViewById(R.id.rlContainerFree_DGC));
        assertEquals(0, champion());
        assertSame(first, game.currentQuestion);
    }

    @Test
    public void positionIsSavedOnPauseAndRestoredAndBackLeaves() {
        ActivityController<GameActivity> first = gameController(startApp());
        click(first.get(), rightButton(first.get().currentQuestion));
        first.pause().stop().destroy();
        // After one right answer the stored position is 2, the 1-based number of the next
        // question. Reopening the game starts at list index 1.
        assertEquals(2, SharedPreferencesManager.getWatchedPosition(context));
        assertTrue(soundsReleased(first.get()));

        GameActivity again = openGame(startApp());
        assertSame(again.listQuestions.get(1), again.currentQuestion);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void position23LoadsInterstitial() {
        StartActivity menu = startApp();
        // Fill is raised only after the menu exists. The test then expects exactly one
        // interstitial shown once the game opens at stored position 23.
        InterstitialAd.fill = true;
        SharedPreferencesManager.saveWatchedPosition(context, 23);
        openGame(menu);
        assertEquals(1, InterstitialAd.shown);
    }
}
