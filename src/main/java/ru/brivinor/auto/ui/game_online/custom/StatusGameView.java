/*
 * Draws five horizontal bars, one per question, and runs the player's own 30-step countdown on a
 * Handler, one step per 500 ms. Each constructor recomputes the bar geometry in StatusSizeManager.
 * The background bars are rendered once into a cached bitmap, and coloured fills are drawn over it
 * from the shared UserProgressInfo. setInfo must be called before the view draws or a game starts,
 * because both onDraw and the tick read mInfo. startGame begins the countdown, and nextQuestion
 * records an answer with the time left, reports it through the fragment's activity and restarts
 * the countdown until five answers exist.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.game_online.model.ProgressModel;
import ru.brivinor.auto.ui.game_online.model.UserProgressInfo;

public class StatusGameView extends View {
    /**
     * Created together in startGame and reused by nextQuestion and onDetachedFromWindow; both stay
     * null until startGame runs.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    private UserProgressInfo mInfo;
    /**
     * Built on the first draw and reused afterwards, so its size is the StatusSizeManager width
     * and height at that moment.
     */
    private Bitmap mDefaultBitmap;

    private OnLineManager mOnlineListener;
    private OnlineGameFragment mGameFragment;

    public StatusGameView(Context context) {
        super(context);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StatusSizeManager.calculate(context);
    }

    public StatusGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StatusSizeManager.calculate(context);
    }

    public void setFragmentGame(OnlineGameFragment gameFragment) {
        mGameFragment = gameFragment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDefaultLines();
        canvas.drawBitmap(mDefaultBitmap, 0, 0, null);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        Paint wrongPaint = getPaint(getResources().getColor(R.color.warning_color));
        Paint exactlyPaint = getPaint(getResources().getColor(R.color.accepted_color));
        Paint progressPaint = getPaint(getResources().getColor(R.color.progress_color));

        // Each finished answer i fills row i from the left with width (30 - value) * WIDTH / 30,
        // which shows the time used: value 20 fills one third. The top edge i*HEIGHT_PROGRESS +
        // (i+1)*VERTICAL_OFFSET matches the background rows.
        for (int i = 0; i < mInfo.listEndingAnswer.size(); i++) {
            if (mInfo.listEndingAnswer.get(i).status) {
                canvas.drawRect(0, i * StatusSizeManager.HEIGHT_PROGRESS
                        + (i + 1) * StatusSizeManager.VERTICAL_OFFSET, (30 - mInfo.listEndingAnswer.get(i).value) * StatusSizeManager.WIDTH / 30f, (i + 1) * StatusSizeManager.HEIGHT_PROGRESS
                        + (i + 1) * StatusSizeManager.VERTICAL_OFFSET, exactlyPaint);
            } else {
                canvas.drawRect(0, i * StatusSizeManager.HEIGHT_PROGRESS
                        + (i + 1) * StatusSizeManager.VERTICAL_OFFSET, (30 - mInfo.listEndingAnswer.get(i).value) * StatusSizeManager.WIDTH / 30f, (i + 1) * StatusSizeManager.HEIGHT_PROGRESS
                        + (i + 1) * StatusSizeManager.VERTICAL_OFFSET, wrongPaint);
            }
        }
        // The current question's row shows the remaining time: valueProgress 15 fills half of
        // WIDTH. Its row index is the answer count, so it sits just below the finished rows; it is
        // skipped once five answers exist.
        if (mInfo.listEndingAnswer.size() < 5) {
            canvas.drawRect(0, (mInfo.listEndingAnswer.size()) * StatusSizeManager.HEIGHT_PROGRESS
                    + (mInfo.listEndingAnswer.size() + 1) * StatusSizeManager.VERTICAL_OFFSET, mInfo.valueProgress * StatusSizeManager.WIDTH / 30f, (mInfo.listEndingAnswer.size() + 1) * StatusSizeManager.HEIGHT_PROGRESS
                    + (mInfo.listEndingAnswer.size() + 1) * StatusSizeManager.VERTICAL_OFFSET, progressPaint);
        }
    }

    private void drawDefaultLines() {
        if (mDefaultBitmap == null) {
            mDefaultBitmap = Bitmap.createBitmap((int) StatusSizeManager.WIDTH, (int) StatusSizeManager.HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas defCanvas = new Canvas(mDefaultBitmap);

            Paint defPaint = getPaint(getResources().getColor(R.color.default_color));

            // Row k, counted 1 to 5, spans from k*VERTICAL_OFFSET + (k-1)*HEIGHT_PROGRESS down to
            // k*(VERTICAL_OFFSET + HEIGHT_PROGRESS), the same formula drawProgress uses.
            defCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET + StatusSizeManager.HEIGHT_PROGRESS, defPaint);
            defCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 2 + StatusSizeManager.HEIGHT_PROGRESS * 1, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 2 + StatusSizeManager.HEIGHT_PROGRESS * 2, defPaint);
            defCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 3 + StatusSizeManager.HEIGHT_PROGRESS * 2, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 3 + StatusSizeManager.HEIGHT_PROGRESS * 3, defPaint);
            defCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 4 + StatusSizeManager.HEIGHT_PROGRESS * 3, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 4 + StatusSizeManager.HEIGHT_PROGRESS * 4, defPaint);
            defCanvas.drawRect(0, StatusSizeManager.VERTICAL_OFFSET * 5 + StatusSizeManager.HEIGHT_PROGRESS * 4, StatusSizeManager.WIDTH, StatusSizeManager.VERTICAL_OFFSET * 5 + StatusSizeManager.HEIGHT_PROGRESS * 5, defPaint);

            defCanvas.save();
        }
    }

    /**
     * A new anti-aliased fill paint is made on each call, so onDraw creates its paints on every
     * frame.
     */
    private final Paint getPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: its countdown must not go on answering for it.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void setInfo(UserProgressInfo info) {
        mInfo = info;
    }

    /**
     * Called by the countdown after it has moved to the next question by itself, not when
     * nextQuestion is called from outside.
     */
    public interface OnLineManager {
        void OnProgramiticalyNext();
    }

    public void startGame(OnLineManager _listener) {
        mOnlineListener = _listener;
        // A second call only replaces the listener; the existing countdown is neither restarted
        // nor duplicated.
        if (mHandler == null || mRunnable == null) {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Time ran out or all answers given: move on to the next question
                    if (mInfo.valueProgress <= 0 || mInfo.listEndingAnswer.size() >= 5) {
                        nextQuestion(false);
                        if (mOnlineListener != null && mInfo.listEndingAnswer.size() <= 5) {
                            mOnlineListener.OnProgramiticalyNext();
                        }
                    } else {
                        mInfo.valueProgress--;
                        mHandler.postDelayed(this, 500);
                    }
                    // Redraws on every tick so the current bar shrinks step by step.
                    invalidate();
                }
            };
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    public void nextQuestion(boolean value) {
        // startGame sets the handler and runnable together, so before it runs this call does
        // nothing.
        if (mHandler != null || mRunnable != null) {
            if (mInfo.listEndingAnswer.size() < 5) {
                // Removing the pending tick first means the repost below starts a full 500 ms step
                // and no two ticks run in parallel.
                mHandler.removeCallbacks(mRunnable);
                ProgressModel progressModel = new ProgressModel();
                progressModel.status = value;
                // Stores the time left when the answer was given; drawProgress turns it into the
                // used part, 30 - value.
                progressModel.value = mInfo.valueProgress;
                mInfo.listEndingAnswer.add(progressModel);
                mInfo.valueProgress = 30;
                if (mGameFragment != null) {
                    // The last argument is the index of the new answer, from 0 to 4.
                    mGameFragment.mActivity.sendMyResult(progressModel.status, progressModel.value,
                            mInfo.listEndingAnswer.size() - 1);
                }
                if (mInfo.listEndingAnswer.size() == 5) {
                    mHandler.removeCallbacks(mRunnable);
                } else {
                    mHandler.postDelayed(mRunnable, 500);
                }
            } else {
                // With five answers already recorded, extra calls only stop the countdown and
                // redraw.
                mHandler.removeCallbacks(mRunnable);
            }
            invalidate();
        }
    }
}
