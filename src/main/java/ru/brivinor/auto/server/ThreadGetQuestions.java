/*
 * Loads every question for the offline game off the main thread and installs the whole list in the
 * game activity, showing a blocking loading dialog meanwhile. The activity passed in must be a
 * GameActivity, since onPostExecute casts it; any other activity throws ClassCastException there.
 */
package ru.brivinor.auto.server;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_offline.GameActivity;

public class ThreadGetQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {
    private Activity mActivity;
    private Dialog mDialog;

    public ThreadGetQuestions(Activity _acitvity) {
        mActivity = _acitvity;
    }

    @Override
    protected ArrayList<Question> doInBackground(Void... params)
    {
        ArrayList<Question> list = JSONDataParser.getParseQuestions(mActivity);
        return list;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mDialog==null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.dialog_progress);
            ((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(mActivity.getString(R.string.loading));
            mDialog.setCancelable(false);

            mDialog.show();
        }

    }

    @Override
    protected void onPostExecute(ArrayList<Question> questions) {
        super.onPostExecute(questions);
        // The list is stored, then its size becomes the question limit, for example 40 questions
        // give setMaxQuestions(40), before the level is initialized.
        if(questions!=null) {
            ((GameActivity)mActivity).listQuestions = questions;
            ((GameActivity)mActivity).mActionGameWorker.setMaxQuestions(questions.size());
            ((GameActivity)mActivity).initializeLevel();
        }else
            ((GameActivity)mActivity).listQuestions = new ArrayList<>();

        // The dialog is dismissed in both branches, after the activity has been updated.
        if (mDialog !=null && mDialog.isShowing())mDialog.dismiss();

    }
}
