/*
 * Static helper that shows the end-of-game result and, once the user taps OK, hands control back
 * to the activity. The dialog cannot be cancelled, so OK is the only way out, and showMenuActivity
 * runs each time it is tapped. Win and loss differ only in colours, backgrounds, the title and the
 * sign before the coin count.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

public abstract class DialogOnlineResult {


	/**
	 * activity must be a StartActivity, because the OK handler casts it to reach upLeaderboard and
	 * setRunGame.
	 */
	public static void show(final Activity activity, boolean win, int coins, int tour){
		final Dialog dialogResultGame = new Dialog(activity);

        dialogResultGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResultGame.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogResultGame.setContentView(R.layout.dialog_result_online_game);
        dialogResultGame.setCancelable(false);
        dialogResultGame.show();
        // On a win the coins read "+" and then the value, and on a loss just the value, so
        // coins=15 shows +15 or 15. The tournament value shows "0" when tour is 0 and "+" with the
        // value otherwise, for example +3.
        if(win){
        	((TextView)dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setTextColor(activity.getResources().getColor(R.color.win));
        	((TextView)dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setTextColor(activity.getResources().getColor(R.color.win));
        	((TextView)dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setText(activity.getString(R.string.you_win));
        	((TextView)dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setText("+" + coins);
        	((TextView)dialogResultGame.findViewById(R.id.tvTournamentValue_DROG)).setText(tour==0?"0":"+" + tour);
        	dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG).setBackgroundResource(R.drawable.bg_winner);
        	dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lime);
        }else{
        	((TextView)dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setTextColor(activity.getResources().getColor(R.color.lose));
        	((TextView)dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setTextColor(activity.getResources().getColor(R.color.lose));
        	((TextView)dialogResultGame.findViewById(R.id.tvTitleDialogResultOnlineGame_DROG)).setText(activity.getString(R.string.you_lose));
        	((TextView)dialogResultGame.findViewById(R.id.tvCoinsValue_DROG)).setText(Integer.toString(coins));
        	((TextView)dialogResultGame.findViewById(R.id.tvTournamentValue_DROG)).setText(tour==0?"0":"+" + tour);
        	dialogResultGame.findViewById(R.id.bgResultOnlineGame_DROG).setBackgroundResource(R.drawable.bg_loser);
        	dialogResultGame.findViewById(R.id.btnOk_DROG).setBackgroundResource(R.drawable.selector_btn_lose);
        }
        
        dialogResultGame.findViewById(R.id.btnOk_DROG).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogResultGame.dismiss();
				// Dismissing first means the dialog is gone before the activity handles the back
				// press.
				showMenuActivity(activity);
			}
		});
	}

	/**
	 * The two StartActivity calls run before the back press, so the run flag is already false when
	 * the activity handles back.
	 */
	private static void showMenuActivity(final Activity activity) {
		((StartActivity)activity).upLeaderboard();
		((StartActivity)activity).setRunGame(false);
		activity.onBackPressed();
	}
}
