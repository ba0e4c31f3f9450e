/*
 * Runs the offline yes/no quiz. Questions load in the background into listQuestions, and the
 * watched position held by ActionGameWorker picks the current one. A right answer adds 10 to the
 * champion score, advances the position and loads the next question. A wrong answer takes 10 coins
 * and stays on the same question. Answers are refused while coins are zero, and some positions
 * trigger full-screen ads. The position is saved in onPause and reloaded in onResume.
 */
package ru.brivinor.auto.ui.game_offline;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.GlobalBannerConstatnts;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.ThreadGetQuestions;
import ru.brivinor.auto.ui.base.activities.game.BaseAdsActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;

public class GameActivity extends BaseAdsActivity implements View.OnClickListener{

    public static final int VIEW_LAYOUT = R.layout.screen_game;

    @BindView(R.id.btnAnswer1_SG)
    TextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SG)
    TextView btnAnswer2;
    @BindView(R.id.btnTip_SG)
    Button btnTipSG;
    @BindView(R.id.question_text_view)
    AutofitTextView questionTextView;

    private PopUpWindowManager popUpWindowManager;
    private MediaPlayer mpBtn, mpBtnError;

    public ArrayList<Question> listQuestions;
    public Question currentQuestion;
    public ActionGameWorker mActionGameWorker;
    /**
     * These hold the last position that triggered each ad, so calling initializeLevel again at the
     * same position (for example after onResume) does not show it twice.
     */
    private int PREV_POSITION_INTERSTITIAL_AD_CASHE = -1;
    private int PREV_POSITION_INTERSTITIAL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(VIEW_LAYOUT);

        mActionGameWorker = new ActionGameWorker();

        // Loading is asynchronous, so listQuestions may still be null here and initializeLevel()
        // returns early until it is set.
        new ThreadGetQuestions(this).execute();

        popUpWindowManager = new PopUpWindowManager(this);
        // The worker's views must be registered before onResume calls updateScore(), which writes
        // to them.
        mActionGameWorker.registerMenu(this, getBillingManager());

        initializeUI();
    }

    @Override
    protected ActionGameWorker getActionGameWorker() {
        return mActionGameWorker;
    }

    private void initializeUI(){
        mpBtn = MediaPlayer.create(this, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(this, R.raw.error);

        FontManager.initializeFont(btnTipSG);
    }

    public void showMenuActivity(){
        GlobalBannerConstatnts.isShowChartBoost = false;
        GlobalBannerConstatnts.isAfterShowTapJoy = true;
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    @OnClick({
            R.id.btnAnswer1_SG,
            R.id.btnAnswer2_SG,
            R.id.btnTip_SG
            })
    public void onClick(View v) {

        // The tip toggle runs before and apart from the coin check, so tips work even with zero
        // coins.
        switch (v.getId()){
            case R.id.btnTip_SG:
                if (popUpWindowManager.isShow())
                    popUpWindowManager.hideTips();
                else
                    popUpWindowManager.showTips(btnTipSG);
                break;
        }

        // isHaveCoins() opens the payment dialog when it returns false, so tapping an answer with
        // no coins shows that dialog.
        if (currentQuestion != null && isHaveCoins())
            switch (v.getId()) {
                case R.id.btnAnswer1_SG:
                    answerSelected(0);
                    break;
                case R.id.btnAnswer2_SG:
                    answerSelected(1);
                    break;
            }
    }

    private void answerSelected(final int answerId){
        if (currentQuestion == null)
            return;

        // The first button means "yes", the second "no"
        if (currentQuestion.isCorrect() && answerId == 0 ||
                !currentQuestion.isCorrect() && answerId == 1) {
            DialogEveryDayCoins.showAnswer(this, currentQuestion.getAnswer(), getString(R.string.right), true);
            mActionGameWorker.changeScoreChampion(10);
            playClick(true);
            mActionGameWorker.upWatchedCount();
            // Runs after upWatchedCount(), so it loads the question at the new position.
            initializeLevel();

        }else {
            DialogEveryDayCoins.showAnswer(this, currentQuestion.getAnswer(), getString(R.string.not_right), false);
            mActionGameWorker.changeScoreCoins(-10);
            playClick(false);
        }
    }

    @Override
    public boolean isHaveCoins(){
        boolean result = true;
        // Only an exact zero blocks play. This works because changeScoreCoins never stores a value
        // below zero.
        if (mActionGameWorker.getCoins() == 0){
            result = false;
            new DialogPaymentCoins(this, getBillingManager()).show();
        }
        return result;
    }

    public void initializeLevel(){
        if (listQuestions == null || mActionGameWorker == null)
            return;

        int wp = mActionGameWorker.getWatchingPosition();
        // Uses reference comparison, so the text and buttons are reset only when the position
        // points to a different Question object.
        if (currentQuestion != listQuestions.get(wp - 1)) {
            currentQuestion = listQuestions.get(wp - 1);
            questionTextView.setText(currentQuestion.getQuestion());
            questionTextView.setSizeToFit(true);
            btnAnswer1.setVisibility(View.VISIBLE);
            btnAnswer2.setVisibility(View.VISIBLE);
            btnAnswer1.setText("Да");
            btnAnswer2.setText("Нет");
        }

        // Example: positions 40 and 80 show the Tapjoy offer, and positions 23, 46 and 69 show an
        // interstitial. Position 920 matches both checks.
        if (wp % 40 == 0 && wp != PREV_POSITION_INTERSTITIAL) {
            PREV_POSITION_INTERSTITIAL = wp;
            new DialogPaymentCoins(this, getBillingManager()).showTapjoy(DialogPaymentCoins.TAPJOY_PLACEMENT_2);
        }
        if (wp % 23 == 0 && wp != PREV_POSITION_INTERSTITIAL_AD_CASHE) {
            PREV_POSITION_INTERSTITIAL_AD_CASHE = wp;
            getFullScreenAds().showInterstitial();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards the lifecycle path. updateScore loads the saved position and coins
        // before the level is drawn.
        if (mActionGameWorker != null){
            mActionGameWorker.updateScore();
            initializeLevel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActionGameWorker != null){
            // Saving here is what lets updateScore() restore the position on the next resume or
            // launch.
            SharedPreferencesManager.saveWatchedPosition(getApplicationContext(), mActionGameWorker.getWatchingPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players are released here and not reused, so they must not be touched after
        // onDestroy.
        popUpWindowManager.hideTips();
        mpBtn.release();
        mpBtnError.release();
    }

    @Override
    public void onBackPressed() {
        showMenuActivity();
    }

    /**
     * Both players are paused and rewound first, so a quick second answer restarts its sound from
     * the beginning even while the other one is still playing.
     */
    private void playClick(final boolean isExact){
        if (mpBtn.isPlaying()) {
            mpBtn.pause();
            mpBtn.seekTo(0);
        }

        if (mpBtnError.isPlaying()){
            mpBtnError.pause();
            mpBtnError.seekTo(0);
        }

        if (isExact)
            mpBtn.start();
        else
            mpBtnError.start();
    }
}
