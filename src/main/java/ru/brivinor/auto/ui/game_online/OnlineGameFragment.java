/*
 * Runs one online yes/no quiz match of five questions, against either a room opponent or a local
 * Bot. onCreateView makes the sound players and the ActionOnlineGameWorker; onViewCreated builds
 * the two UserProgressInfo objects, shares them with the status views, and loads questions through
 * the bot thread or an Observable over local JSON. When questions arrive, mOnGetQuestions starts
 * both status views and shows the first question. Each answer, timer advance or incoming enemy
 * result goes through the worker's upWatchedCount and then initializeLevel, which shows the
 * question at watchedCount - 1 until the worker sets isWait.
 */
package ru.brivinor.auto.ui.game_online;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.JSONDataParser;
import ru.brivinor.auto.parser.models.Question;
import ru.brivinor.auto.server.ThreadGetBotQuestions;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.base.fragments.BaseFragment;
import ru.brivinor.auto.ui.game_online.custom.Bot;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;
import ru.brivinor.auto.ui.views.TypefaceTextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class OnlineGameFragment extends BaseFragment implements View.OnClickListener,
        StatusGameView.OnLineManager, BaseStartGameActivity.MessageListener {

    private static final String ARG_BOT = "bot";
    private static final int VIEW_LAYOUT = R.layout.screen_online_game;
    public static final String TAG = OnlineGameFragment.class.getSimpleName();
    public StartActivity mActivity;
    private MediaPlayer mpBtn, mpBtnError;
    private Question currentQuestion;
    public ActionOnlineGameWorker mOnlineGameWorker;
    public UserProgressInfo myInfo, enemyInfo;
    public ArrayList<Question> onlineGameQuestions;
    private Bot mBot;

    @BindView(R.id.imMyPhoto_SOG)
    ImageView imMyPhoto;
    @BindView(R.id.imEnemyPhoto_SOG)
    ImageView imEnemyPhoto;
    @BindView(R.id.tvMyName_SOG)
    TextView tvMyName;
    @BindView(R.id.tvEnemeyName_SOG)
    TextView tvEnemeyName;
    @BindView(R.id.question_text_view)
    AutofitTextView questionTextView;
    @BindView(R.id.btnAnswer1_SOG)
    TypefaceTextView btnAnswer1;
    @BindView(R.id.btnAnswer2_SOG)
    TypefaceTextView btnAnswer2;
    @BindView(R.id.sgvMe_SOG)
    StatusGameView myStatus;
    @BindView(R.id.sgvEnemy_SOG)
    StatusGameView enemyStatus;

    /**
     * Receives the five match questions: a non-null list starts the level, while null leaves an
     * empty list and the game is never started.
     */
    Action1<ArrayList<Question>> mOnGetQuestions = new Action1<ArrayList<Question>>() {
        @Override
        public void call(ArrayList<Question> questions) {
            dismissDialog();
            if (questions != null) {
                onlineGameQuestions = questions;
                initializeLevel(true);
            } else {
                onlineGameQuestions = new ArrayList<Question>();
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(VIEW_LAYOUT, container, false);
        // Assumes the hosting activity is a StartActivity; its room, client and question indices
        // are used below.
        mActivity = (StartActivity) getActivity();
        mActivity.setRunGame(true);
        // create MediaPlayer
        mpBtn = MediaPlayer.create(mActivity, R.raw.right_answer);
        mpBtnError = MediaPlayer.create(mActivity, R.raw.error);
        //create actionWorker
        mOnlineGameWorker = new ActionOnlineGameWorker();
        mOnlineGameWorker.registerMenu(this, viewFragment);
        return viewFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before getBot, since the Bot is built around enemyInfo.
        initializeInfo();
        mBot = getBot();
        if (mBot != null) {
            Random botRandomNum = new Random();
            tvMyName.setText(getUsername());
            // The bot gets the bot name plus a random number from 0 to 9999.
            tvEnemeyName.setText(mActivity.getString(R.string.bot_name) + " " + Integer.toString(botRandomNum.nextInt(10000)));
            // Bot questions come from ThreadGetBotQuestions; the room path below reads the local
            // JSON instead.
            new ThreadGetBotQuestions(this).execute();
        } else {
            // Room games only: registers this fragment for enemy answer messages, gives my status
            // view its callback, and fills names and photos from the room.
            mActivity.initializeListener(this);
            myStatus.setFragmentGame(this);
            fillDataUsers();
            getQuestionsSubscribtion();
        }
    }

    /**
     * Shows a progress dialog that mOnGetQuestions dismisses. The work picks the five questions
     * whose indices are in mActivity.startQuestions from the parsed JSON list, so both players in
     * a room get the same set when they share those indices.
     */
    private void getQuestionsSubscribtion() {
        showProgressDialog();
        Observable<ArrayList<Question>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<Question>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Question>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    ArrayList<Question> list = JSONDataParser.getParseQuestions(getActivity());
                    ArrayList<Question> onlineGameList = new ArrayList<>();
                    int[] numberSelected = mActivity.startQuestions;
                    for (int i = 0; i < 5; i++) {
                        onlineGameList.add(list.get(numberSelected[i]));
                    }
                    subscriber.onNext(onlineGameList);
                    subscriber.onCompleted();
                }
            }
        });
        createAndAddSubscription(bindOnNextAction(observable, mOnGetQuestions));
    }

    /**
     * Uses the first Google account on the device and keeps the part before the first '@', e.g.
     * "name@domain" gives "name"; with no account it falls back to R.string.i_am.
     */
    public String getUsername() {
        AccountManager manager = AccountManager.get(mActivity);
        Account[] accounts = manager.getAccountsByType("com.google");
        List<String> possibleEmails = new LinkedList<String>();
        for (Account account : accounts) {
            possibleEmails.add(account.name);
        }
        String username;
        if (!possibleEmails.isEmpty() && possibleEmails.get(0) != null) {
            String email = possibleEmails.get(0);
            String[] parts = email.split("@");
            if (parts.length > 0 && parts[0] != null)
                username = parts[0];
            else
                username = mActivity.getString(R.string.i_am);
        } else
            username = mActivity.getString(R.string.i_am);
        return username;
    }

    /**
     * Returns a Bot only when the arguments contain "bot" set to true; a missing key or false
     * means a room game.
     */
    private final Bot getBot() {
        if (getArguments() != null && getArguments().containsKey(ARG_BOT)) {
            boolean bot = getArguments().getBoolean(ARG_BOT);
            if (bot) {
                // The Bot receives the same enemyInfo object the enemy status view displays.
                return new Bot(enemyInfo);
            }
        }
        return null;
    }

    private void fillDataUsers() {
        // The current player fills the "my" row and every other participant fills the enemy row.
        for (Participant p : mActivity.mRoom.getParticipants()) {
            // A participant with no Player, or with an id other than the signed-in player's, fills
            // the enemy side.
            if (p.getPlayer() == null || !p.getPlayer().getPlayerId().equals(Games.Players.getCurrentPlayerId(mActivity.getApiClient()))) {
                tvEnemeyName.setText(p.getDisplayName());
                String photoLinkGPlus = p.getIconImageUrl();
                Picasso.with(mActivity).load(photoLinkGPlus).into(imEnemyPhoto);
            } else {
                tvMyName.setText(p.getDisplayName());
                String photoLinkGPlus = p.getIconImageUrl();
                Picasso.with(mActivity).load(photoLinkGPlus).into(imMyPhoto);
            }
        }
    }

    /**
     * Both players start with an empty answer list and a progress value of 30, and the same
     * objects are handed to the status views so they and the worker read shared state.
     */
    private void initializeInfo() {
        myInfo = new UserProgressInfo();
        myInfo.listEndingAnswer = new ArrayList<ProgressModel>();
        myInfo.valueProgress = 30;
        enemyInfo = new UserProgressInfo();
        enemyInfo.listEndingAnswer = new ArrayList<ProgressModel>();
        enemyInfo.valueProgress = 30;
        myStatus.setInfo(myInfo);
        enemyStatus.setInfo(enemyInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the native media resources; the players are not used after the view is gone.
        mpBtn.release();
        mpBtnError.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes coins from storage on resume; the worker is null only if onCreateView has not
        // yet run.
        if (mOnlineGameWorker != null) {
            mOnlineGameWorker.updateScore();
        }
    }

    /**
     * Does nothing until questions have arrived. withStart = true also starts both status views
     * and the bot, and is only passed from mOnGetQuestions.
     */
    public void initializeLevel(boolean withStart) {
        if (onlineGameQuestions != null && mOnlineGameWorker != null) {
            if (withStart) {
                // My status view gets this fragment as its OnLineManager callback; the enemy view
                // gets null.
                myStatus.startGame(this);
                if (mBot != null) {
                    mBot.startBot(this);
                }
                enemyStatus.startGame(null);
            }
            if (!mOnlineGameWorker.isWait) {
                // watchedCount is 1-based, so question 3 is read from index 2; while isWait is
                // true the last question stays on screen.
                currentQuestion = onlineGameQuestions.get(mOnlineGameWorker.getWatchingPosition() - 1);
                questionTextView.setText(currentQuestion.getQuestion());
                btnAnswer1.setText("Да");
                btnAnswer2.setText("Нет");
            }
        }
    }

    @OnClick({R.id.btnAnswer1_SOG, R.id.btnAnswer2_SOG})
    @Override
    public void onClick(View v) {
        // Ignores taps until a question is shown. The answer is graded before the counter moves,
        // so the sound check in playClick sees isWait as it was for this question.
        if (currentQuestion != null) {
            switch (v.getId()) {
                case R.id.btnAnswer1_SOG: {
                    clickedAnswerId(0);
                    break;
                }
                case R.id.btnAnswer2_SOG: {
                    clickedAnswerId(1);
                    break;
                }
            }
            // Moves to the next question, or on the fifth sets isWait, then redraws.
            mOnlineGameWorker.upWatchedCount(false);
            initializeLevel(false);
        }
    }

    private void clickedAnswerId(int answerId) {
        if (currentQuestion != null) {
            // The first button is right when the question is correct and the second when it is
            // not, e.g. isCorrect() false with answerId 1 gives true.
            boolean result = (currentQuestion.isCorrect() && answerId == 0) ||
                    (!currentQuestion.isCorrect() && answerId == 1);
            myStatus.nextQuestion(result);
            playClick(result);
        }
    }

    @Override
    public void OnProgramiticalyNext() {
        mOnlineGameWorker.upWatchedCount(false);
        initializeLevel(false);
    }

    @Override
    public void onInputRequestMessage(boolean status, int value, int pos) {
        // A known position overwrites that entry; any other position appends a new entry at the
        // end, regardless of the pos value.
        if (pos < enemyInfo.listEndingAnswer.size()) {
            enemyInfo.listEndingAnswer.get(pos).status = status;
            enemyInfo.listEndingAnswer.get(pos).value = value;
        } else {
            ProgressModel progressModel = new ProgressModel();
            progressModel.value = value;
            progressModel.status = status;
            enemyInfo.valueProgress = 30;
            enemyInfo.listEndingAnswer.add(progressModel);
        }
        // When the enemy's fifth answer arrives, re-checks the end of the match without advancing
        // this player's counter.
        if (enemyInfo.listEndingAnswer.size() == 5) {
            mOnlineGameWorker.upWatchedCount(true);
        }
    }

    // играем звоночек
    private void playClick(boolean isExact) {
        // Plays nothing after the last question. Any sound still running is paused and rewound so
        // that a quick next answer restarts from the beginning.
        if (!mOnlineGameWorker.isWait) {
            if (mpBtn.isPlaying()) {
                mpBtn.pause();
                mpBtn.seekTo(0);
            }
            if (mpBtnError.isPlaying()) {
                mpBtnError.pause();
                mpBtnError.seekTo(0);
            }
            if (isExact) {
                mpBtn.start();
            } else {
                mpBtnError.start();
            }
        }
    }
}
