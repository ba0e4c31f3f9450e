/*
 * Keeps the menu's champion and coin counters in line with the values stored through
 * SharedPreferencesManager, and opens the coin purchase dialog from the add-coins icon.
 * registerMenu must run first, because it stores the fragment and billing manager and finds the
 * views that every other method uses. Each change method rereads the stored value, adds the delta,
 * clamps at zero, saves the result and shows it. The coins and champion fields therefore only
 * mirror the last value read.
 */
package ru.brivinor.auto.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class ActionMenuWorker implements View.OnClickListener {

    private TextView scoreChampion, scoreCoins;
    private ImageView addCoins;

    private int coins, champion;

    private MenuFragment mFragment;

    private BillingCoinsManager mMnagerCoins;

    public void registerMenu(MenuFragment _fragmnet, View viewFramgnet, BillingCoinsManager bilingManager) {
        mFragment = _fragmnet;
        mMnagerCoins = bilingManager;
        scoreChampion = (TextView) viewFramgnet.findViewById(R.id.tvChampionScore_AB);
        scoreCoins = (TextView) viewFramgnet.findViewById(R.id.tvCoinsScore_AB);
        addCoins = (ImageView) viewFramgnet.findViewById(R.id.imAddCoins_AM);
        addCoins.setOnClickListener(this);
    }

    /**
     * Reads both values from storage rather than the fields, so changes saved elsewhere appear
     * when the menu resumes.
     */
    public void updateScore() {
        coins = SharedPreferencesManager.getCoinsScore(mFragment.mActivity.getApplicationContext());
        champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());
        scoreChampion.setText(Integer.toString(champion));
        scoreCoins.setText(Integer.toString(coins));
    }

    /**
     * Negative values take coins away; for example, stored 5 with value -8 gives -3, which is
     * clamped and saved as 0.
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
     * Works like changeScoreCoins on the champion score, clamping at zero as well.
     */
    public void changeScoreChampion(int value) {
        champion = SharedPreferencesManager.getChampionScore(mFragment.mActivity.getApplicationContext());
        champion += value;
        if (champion < 0) {
            champion = 0;
        }
        SharedPreferencesManager.saveChampionScore(mFragment.mActivity.getApplicationContext(), champion);
        scoreChampion.setText(Integer.toString(champion));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imAddCoins_AM) {
            // The dialog gets the same billing manager the fragment created.
            new DialogPaymentCoins(mFragment.mActivity, mMnagerCoins).show();
        }
    }
}
