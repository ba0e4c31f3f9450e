/*
 * Static helpers that each build a fresh untitled dialog with a transparent background, show it,
 * then fill its texts and wire its buttons; nothing is kept between calls. show and showInfo share
 * the dialog_every_day_coins layout, and showInfo swaps in the info string. showAnswer fills
 * dialog_answer with the caller's title and message. showWeekInfo offers either the VK or the
 * video action of StartActivity.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

public abstract class DialogEveryDayCoins {

	public static void show(Context _context){
		final Dialog dialogMessageCoins = new Dialog(_context);

        dialogMessageCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the window background leaves only what the layout itself draws.
        dialogMessageCoins.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMessageCoins.setContentView(R.layout.dialog_every_day_coins);
        // Cancelable, so the back key also closes it, with no callback.
        dialogMessageCoins.setCancelable(true);
        // Views are looked up after show(), and they are found because setContentView has already
        // inflated the layout.
        dialogMessageCoins.show();

        dialogMessageCoins.findViewById(R.id.btnOk_DADC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogMessageCoins.dismiss();
			}
		});
	}
	
	public static void showInfo(Context _context){
		final Dialog dialog_info = new Dialog(_context);

        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.dialog_every_day_coins);
        dialog_info.setCancelable(true);
        dialog_info.show();
        ((TextView)dialog_info.findViewById(R.id.tvMessage_DADC)).setText(_context.getString(R.string.info));
        dialog_info.findViewById(R.id.btnOk_DADC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
	}
	
	public static void showAnswer(Context _context, String aswer,String title, boolean win){
		final Dialog dialogAnswer = new Dialog(_context);

        dialogAnswer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAnswer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAnswer.setContentView(R.layout.dialog_answer);
        dialogAnswer.setCancelable(true);
        dialogAnswer.show();
            ((TextView)dialogAnswer.findViewById(R.id.dialog_title)).setText(title);
            // win only picks the title colour, black for a win and red otherwise; the message text
            // is set the same way in both cases.
            if (win)((TextView)dialogAnswer.findViewById(R.id.dialog_title)).setTextColor(Color.BLACK);
            else ((TextView)dialogAnswer.findViewById(R.id.dialog_title)).setTextColor(Color.RED);
            ((TextView)dialogAnswer.findViewById(R.id.tvMessage_DADC)).setText(aswer);
        dialogAnswer.findViewById(R.id.btnOk_DADC).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogAnswer.dismiss();
            }
        });
    }

    /**
     * Takes StartActivity rather than a plain Context because the OK button calls its methods.
     */
    public static void showWeekInfo(final StartActivity startActivity, final boolean isVK){
		final Dialog dialog_info = new Dialog(startActivity);
		
        dialog_info.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.setContentView(R.layout.dialog_every_week_coins);
        dialog_info.setCancelable(true);
        dialog_info.show();
        ((TextView)dialog_info.findViewById(R.id.tvMessage_DEWC)).setText((isVK?startActivity.getString(R.string.vk_actions_dialog_text):startActivity.getString(R.string.video_actions_dialog_text)));
        // OK opens the VK dialog when isVK is true and the in-app video otherwise, matching the
        // text set above, and closes this dialog after that call; Cancel only closes it.
        dialog_info.findViewById(R.id.btnOk_DEWC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isVK){
					startActivity.showVKDialog();
				}else{
					startActivity.showVideoinApp();
				}
				dialog_info.dismiss();
			}
		});
        dialog_info.findViewById(R.id.btnCancel_DEWC).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_info.dismiss();
			}
		});
	}
}
