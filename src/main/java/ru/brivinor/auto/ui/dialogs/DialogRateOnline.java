/*
 * Shows a title-less dialog with a transparent background that offers four stake buttons and a
 * close button. Each stake button first writes its coin amount into the shared
 * GlobalVariables.selectedCoins, then dismisses the dialog, then calls the RateListener. A
 * separate static helper opens the game fragment on the given StartActivity.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.game_online.GlobalVariables;
import ru.brivinor.auto.ui.game_online.RateListener;

public abstract class DialogRateOnline {
    public static void showRateDialog(final StartActivity activity, final RateListener linstener) {
        final Dialog dialogRate = new Dialog(activity);
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialogRate.setContentView(R.layout.dialog_rate);
        // Being cancelable lets the back key close the dialog without changing the stake or
        // calling the listener.
        dialogRate.setCancelable(true);
        dialogRate.show();

        // The close button only dismisses, so selectedCoins keeps whatever value it held before.
        dialogRate.findViewById(R.id.imCloseDialogRate_DR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRate.dismiss();
            }
        });

        dialogRate.findViewById(R.id.tvMinimalRate_DR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stake is stored before dismiss and onChoosed, so the listener already sees
                // the new amount. The four buttons differ only in the value: 25, 50, 75 or 100.
                GlobalVariables.selectedCoins = 25;
                dialogRate.dismiss();
                linstener.onChoosed();
            }
        });

        dialogRate.findViewById(R.id.tvMiddleRate_DR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariables.selectedCoins = 50;
                dialogRate.dismiss();
                linstener.onChoosed();
            }
        });

        dialogRate.findViewById(R.id.tvHighRate_DR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariables.selectedCoins = 75;
                dialogRate.dismiss();
                linstener.onChoosed();
            }
        });

        dialogRate.findViewById(R.id.tvVipRate_DR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariables.selectedCoins = 100;
                dialogRate.dismiss();
                linstener.onChoosed();
            }
        });
    }

    /**
     * Does not use the rate dialog; it only calls showGameFragment(true) on the activity.
     */
    public static void showBotGameActivity(final StartActivity activity){
        activity.showGameFragment(true);
    }
}
