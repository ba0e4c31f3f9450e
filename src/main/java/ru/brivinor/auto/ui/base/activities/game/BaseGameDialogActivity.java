/*
 * Holds one reusable progress dialog for subclasses. It is built lazily on first use with no
 * title, a transparent background and no cancel option. Later calls only change its message.
 * dismissDialog hides it only when it exists and is showing.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;

public abstract class BaseGameDialogActivity extends Activity {

    public Dialog mProgressDialog;

    protected void showProgressDialog(String text) {
        // The dialog is built once and then reused, so later calls only update the text and show
        // it again.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setContentView(R.layout.dialog_progress);
            mProgressDialog.setCancelable(false);
        }

        TextView tv = (TextView) mProgressDialog.findViewById(R.id.tvMessage_DP);
        tv.setText(text);
        mProgressDialog.show();
    }

    protected void dismissDialog() {
        // Calling this before any show, or when the dialog is already hidden, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
