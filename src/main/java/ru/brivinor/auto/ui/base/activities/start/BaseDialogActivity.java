/*
 * Gives subclass activities one reusable, non-cancelable progress dialog with a transparent
 * background: showProgressDialog builds it on first use and afterwards only updates its message,
 * and dismissDialog hides it only if it is showing.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.google.example.games.basegameutils.BaseGameActivity;

import ru.brivinor.auto.R;

public abstract class BaseDialogActivity extends BaseGameActivity {

	public Dialog mProgressDialog;
	
	protected void showProgressDialog(String message) {
		// The dialog is built once and reused, so later calls only replace the text in
		// tvMessage_DP before showing it again.
		if(mProgressDialog == null) {
			mProgressDialog = new Dialog(this);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setContentView(R.layout.dialog_progress);
			mProgressDialog.setCancelable(false);
		}
		((TextView)mProgressDialog.findViewById(R.id.tvMessage_DP)).setText(message);
		mProgressDialog.show();
	}
	
	protected void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	

}
