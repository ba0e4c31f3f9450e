/*
 * Keeps the score bar of an online match and decides its outcome. registerMenu must run before the
 * other methods because it stores the fragment and the two score views that they all use. Coin and
 * champion totals live in SharedPreferencesManager and are reread before each change, while
 * watchedCount tracks the 1-based question in play. When the last question is reached and both
 * players' answer lists hold five entries, upWatchedCount settles the match: calculateWin compares
 * correct counts and then summed values, and the coin stake and champion points are applied and
 * shown in DialogOnlineResult.
 */
package ru.brivinor.auto.ui.game_online;

import android.view.View;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.dialogs.DialogOnlineResult;

public class ActionOnlineGameWorker {
    private OnlineGameFragment mFragment;
    private TextView scoreWatched, scoreCoins;
    /**
     * watchedCount starts at 1 and is shown as "1/5"; it stops increasing once it equals
     * maxCountQuestions.
     */
    private int coins, watchedCount = 1,
            maxCountQuestions = 5;
    /**
     * True once the last question has been reached; the fragment then stops loading new questions
     * and stops playing answer sounds.
     */
    public boolean isWait = false;

    public void registerMenu(OnlineGameFragment _framgment, View viewFragment) {
        //init link class
        this.mFragment = _framgment;
        //init field of top banner
        this.scoreCoins = (TextView) viewFragment.findViewById(R.id.tvCoinsScore_AOG);
        this.scoreWatched = (TextView) viewFragment.findViewById(R.id.tvCurrentScore_AOG);
    }

    public void updateScore() {
        // Reads coins from storage rather than trusting the cached field, so changes made
        // elsewhere show up when the fragment resumes.
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        this.scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
        this.scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Adds value to the stored coins and clamps at zero, e.g. stored 20 with value -50 gives -30,
     * saved as 0.
     */
    public void changeScoreCoins(int value) {
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        coins += value;
        if (coins < 0) {
            coins = 0;
        }
        SharedPreferencesManager.saveCoinsScore(mFragment.mActivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Champion points follow the same read, add, clamp at zero and save pattern as coins, but no
     * view is updated here.
     */
    public void changeScoreChampion(int value) {
        int champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());
        champion += value;
        if (champion < 0) {
            champion = 0;
        }
        SharedPreferencesManager.saveChampionScore(mFragment.mActivity.getApplicationContext(), champion);
    }

    /**
     * simplifyUpdate = true re-checks the end of the match without advancing the counter; the
     * fragment passes it when the enemy's fifth answer arrives, and false after its own answer.
     */
    public void upWatchedCount(boolean simplifyUpdate) {
        if (watchedCount == maxCountQuestions) {
            // The result is settled only when both sides have exactly five recorded answers;
            // otherwise the match just waits with isWait set.
            if (mFragment.myInfo.listEndingAnswer.size() == 5 && mFragment.enemyInfo.listEndingAnswer.size() == 5) {
                boolean isWIN = calculateWin();
                int countExactly = 0;
                for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
                    if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                        countExactly++;
                    }
                }
                if (isWIN) {
                    changeScoreCoins(GlobalVariables.selectedCoins);
                    // With selectedCoins 50 and 3 correct answers, a win gives +50 coins and +30
                    // champion points; a loss gives -50 coins and still +15 champion points.
                    changeScoreChampion(countExactly * 10);
                    DialogOnlineResult.show(mFragment.mActivity, true, GlobalVariables.selectedCoins, countExactly * 10);
                } else {
                    changeScoreCoins(-GlobalVariables.selectedCoins);
                    changeScoreChampion(countExactly * 5);
                    DialogOnlineResult.show(mFragment.mActivity, false, -GlobalVariables.selectedCoins, countExactly * 5);
                }
            }
            // Set whether or not the result was settled, so reaching the last question always
            // blocks further question loading.
            isWait = true;
        } else {
            isWait = false;
            if (!simplifyUpdate) {
                watchedCount++;
            }
        }
        this.scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    /**
     * More correct answers wins outright; on a tie the values of each side's correct answers are
     * summed and the larger sum wins.
     */
    private final boolean calculateWin() {
        boolean result;
        int countExactlyMe = 0, countExactlyEnemy = 0;
        for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
            if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                countExactlyMe++;
            }
        }
        for (int i = 0; i < mFragment.enemyInfo.listEndingAnswer.size(); i++) {
            if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                countExactlyEnemy++;
            }
        }
        if (countExactlyMe > countExactlyEnemy) {
            result = true;
        } else if (countExactlyMe < countExactlyEnemy) {
            result = false;
        } else {
            // Only entries whose status is true add their value, e.g. me 3 correct with values 12,
            // 15, 10 (sum 37) against enemy 3 correct summing 30 gives a win.
            int timeExactlyMe = 0, timeExactlyEnemy = 0;
            for (int i = 0; i < mFragment.myInfo.listEndingAnswer.size(); i++) {
                if (mFragment.myInfo.listEndingAnswer.get(i).status) {
                    timeExactlyMe += mFragment.myInfo.listEndingAnswer.get(i).value;
                }
            }
            for (int i = 0; i < mFragment.enemyInfo.listEndingAnswer.size(); i++) {
                if (mFragment.enemyInfo.listEndingAnswer.get(i).status) {
                    timeExactlyEnemy += mFragment.enemyInfo.listEndingAnswer.get(i).value;
                }
            }
            if (timeExactlyMe > timeExactlyEnemy) {
                result = true;
            } else result = timeExactlyMe >= timeExactlyEnemy;
        }
        return result;
    }

    public int getWatchingPosition() {
        return watchedCount;
    }

    public int getCoins() {
        return coins;
    }
}
