/*
 * Handles the game screen's top bar, which has back and add-coins buttons, a coin total and a
 * "watched/max" question counter. Coin and champion scores are read from SharedPreferencesManager,
 * changed, floored at zero and saved back. The watched position is only kept in memory and shown,
 * and the owning activity saves it. registerMenu must run first, because every other method uses
 * the views and activity it stores.
 */
package ru.brivinor.auto.ui.game_offline;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionGameWorker implements View.OnClickListener{

    public ImageView back, addCoins;
    private TextView scoreCoins, scoreWatched;

    private Activity mAcivity;

    /**
     * The coin total and the watched position start at zero until updateScore() loads them.
     * maxCountQuestions stays zero until setMaxQuestions() is called.
     */
    private int coins, watchedCount,
    maxCountQuestions = 0;

    private BillingCoinsManager mBillingManager;

    public void registerMenu(final Activity _activity, final BillingCoinsManager _manager){
        mBillingManager = _manager;
        mAcivity = _activity;

        back = (ImageView)mAcivity.findViewById(R.id.imBackBtn_AG);

        scoreCoins = (TextView)mAcivity.findViewById(R.id.tvCoinsScore_AG);
        scoreWatched = (TextView)mAcivity.findViewById(R.id.tvCurrentScore_AG);

        addCoins = (ImageView)mAcivity.findViewById(R.id.imAddCoins_AG);

        back.setOnClickListener(this);
        addCoins.setOnClickListener(this);
    }

    public void setMaxQuestions(final int _maxQuestions){
        maxCountQuestions = _maxQuestions;
        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    public void updateScore(){

        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());
        watchedCount = SharedPreferencesManager.getWatchedPosition(mAcivity.getApplicationContext());

        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Reads the stored total again instead of using the cached field, then clamps at zero.
     * Example: stored 5 with value -10 gives -5, which is saved and shown as 0.
     */
    public void changeScoreCoins(final int value){

        coins = SharedPreferencesManager.getCoinsScore(mAcivity.getApplicationContext());
        coins += value;
        if (coins < 0)
            coins = 0;

        SharedPreferencesManager.saveCoinsScore(mAcivity.getApplicationContext(), coins);
        scoreCoins.setText(Integer.toString(coins));
    }
    /**
     * Works like changeScoreCoins, but the champion score is only saved and never shown on this
     * bar.
     */
    public void changeScoreChampion(final int value){
        int champion = SharedPreferencesManager.getChampionScore(mAcivity.getApplicationContext());
        champion += value;
        if (champion < 0)
            champion = 0;

        SharedPreferencesManager.saveChampionScore(mAcivity.getApplicationContext(), champion);
    }

    /**
     * The position is 1-based and wraps to 1 after the last question. Example: with 10 questions,
     * 9 becomes 10 and 10 becomes 1.
     */
    public void upWatchedCount(){
        if (watchedCount == maxCountQuestions)
            watchedCount = 1;
        else
            watchedCount++;

        scoreWatched.setText(Integer.toString(watchedCount) + "/" + Integer.toString(maxCountQuestions));
    }

    public int getWatchingPosition(){
        return watchedCount;
    }

    public int getCoins(){
        return coins;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imBackBtn_AG:
                ((GameActivity)mAcivity).showMenuActivity();
                break;
            case R.id.imAddCoins_AG:
                new DialogPaymentCoins(mAcivity, mBillingManager).show();
                break;
        }
    }
}
