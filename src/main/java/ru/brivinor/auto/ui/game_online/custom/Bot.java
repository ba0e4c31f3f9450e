/*
 * Runs a simulated opponent for the online game. The constructor draws five answers up front, each
 * with random correctness and a remaining-time value from 18 to 25. startBot then ticks every 500
 * ms and counts a timer down from 30. When the timer falls to the next answer's value, that answer
 * is copied into the shared UserProgressInfo. After the fifth answer the ticks stop and the
 * fragment's worker gets upWatchedCount(true).
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

public class Bot {

    public UserProgressInfo mInfo;
    public ArrayList<ProgressModel> resultBot;
    /**
     * Countdown position from 30 downwards; it is reset to 30 by startBot and after every recorded
     * answer.
     */
    private int currentValue = 30;

    public Bot(UserProgressInfo info) {
        mInfo = info;
        resultBot = new ArrayList<>();
        // Pre-generate the bot's five answers: random correctness and a remaining time of 18..25
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            ProgressModel progressModel = new ProgressModel();
            progressModel.status = random.nextBoolean();
            progressModel.value = 18 + random.nextInt(8);
            resultBot.add(progressModel);
        }
    }

    public void startBot(final OnlineGameFragment onlineGameFragment) {
        currentValue = 30;
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Counts down every tick and "answers" once the timer reaches the pre-generated value
                if (mInfo.listEndingAnswer.size() < 5) {
                    // The next answer's index is the count already recorded, so resultBot is used
                    // in order. For example, value 20 is recorded on the 11th tick, when the count
                    // has gone from 30 down to 20, about 5.5 s in.
                    if (resultBot.get(mInfo.listEndingAnswer.size()).value >= currentValue) {
                        ProgressModel progressModel = new ProgressModel();
                        progressModel.status = resultBot.get(mInfo.listEndingAnswer.size()).status;
                        progressModel.value = resultBot.get(mInfo.listEndingAnswer.size()).value;
                        // A new ProgressModel is added instead of the pre-generated one, so later
                        // changes to either list entry do not affect the other.
                        mInfo.listEndingAnswer.add(progressModel);
                        currentValue = 30;
                        mInfo.valueProgress = 30;
                    } else {
                        currentValue--;
                    }
                } else {
                    currentValue--;
                }
                // Once five answers exist the runnable is not posted again, which ends the loop;
                // otherwise it schedules itself for the next 500 ms tick.
                if (mInfo.listEndingAnswer.size() == 5) {
                    handler.removeCallbacks(this);
                    onlineGameFragment.mOnlineGameWorker.upWatchedCount(true);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }
}
