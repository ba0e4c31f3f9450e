/*
 * Shows one shared, non-cancelable, untitled loading dialog with a transparent background and the
 * loading text, and hides it on request; show first dismisses any dialog still showing before it
 * creates the new one.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import ru.brivinor.auto.R;

public abstract class DialogProgress {

    /**
     * Static, so dismiss reaches the dialog from any caller; it is never reset to null.
     */
    private static Dialog mDialog;

    public static void show(Context _ctx) {
        dismiss();
        mDialog = new Dialog(_ctx);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_progress);
        ((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(_ctx.getString(R.string.loading));
        mDialog.setCancelable(false);

        mDialog.show();
    }

    public static void dismiss() {
        if(mDialog!=null&&mDialog.isShowing())mDialog.dismiss();
    }
}
