/*
 * Loads the full question list off the main thread, picks five distinct entries at random and
 * hands them to the online game fragment, which then starts its level through
 * initializeLevel(true). A non-cancelable loading dialog appears in onPreExecute and is dismissed
 * in onPostExecute, both on the UI thread, so the player cannot act while questions load.
 */
package ru.brivinor.auto.server;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;

public class ThreadGetBotQuestions extends AsyncTask<Void, Void, ArrayList<Question>> {
    private OnlineGameFragment mFragment;
    private Dialog mDialog;
    /**
     * The parsed list needs at least this many entries: with fewer, distinct picks run out and the
     * selection loop never ends, and with none, nextInt throws.
     */
    private final int COUNT_QUESTION = 5;


    public ThreadGetBotQuestions(OnlineGameFragment _fragment) {
        mFragment = _fragment;
    }

    @Override
    protected ArrayList<Question> doInBackground(Void... params) {
        ArrayList<Question> list = JSONDataParser.getParseQuestions(mFragment.mActivity);
        ArrayList<Question> onlineGameList = new ArrayList<>();
        {
           // Holds the indices picked so far; only the first counGettingQuestions slots are
           // meaningful.
           int[]numberSelected = new int[COUNT_QUESTION];
           int counGettingQuestions = 0;
            // pick distinct random questions
            while (counGettingQuestions < COUNT_QUESTION){
                Random rnd = new Random();
                // A draw that is already taken is rejected and repeated: with picks 3 and 7
                // stored, a draw of 7 adds nothing and the count stays at 2.
                int rndNumber = rnd.nextInt(list.size());
                boolean isNothing = true;
                for(int i = 0;i < counGettingQuestions;i++){
                    if(numberSelected[i] == rndNumber){
                        isNothing = false;
                        break;
                    }
                }
                if(isNothing){
                    numberSelected[counGettingQuestions] = rndNumber;
                    onlineGameList.add(list.get(rndNumber));
                    counGettingQuestions++;
                }
            }
        }

        return onlineGameList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mDialog==null) {
            mDialog = new Dialog(mFragment.mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(R.layout.dialog_progress);
            ((TextView)mDialog.findViewById(R.id.tvMessage_DP)).setText(mFragment.getString(R.string.loading));
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Question> questions) {
        super.onPostExecute(questions);
            // A null result leaves the fragment with an empty list and starts no level.
            if (questions != null) {
                mFragment.onlineGameQuestions = questions;
                mFragment.initializeLevel(true);
            } else
                mFragment.onlineGameQuestions = new ArrayList<>();

            if (mDialog !=null && mDialog.isShowing())mDialog.dismiss();

    }
}
