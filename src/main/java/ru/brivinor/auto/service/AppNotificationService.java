/*
 * Runs as a sticky service that, when created, schedules three repeating RxJava timers: a daily
 * coins notification, a VK notification on Wednesdays and a video notification on Sundays. Each
 * timer's first tick is delayed to one day after that kind's stored last-display time, or fires at
 * once if that day has passed. On a tick, if the app was opened since the last display, the stored
 * record gets the current time, its opened flag cleared and its dialog flag set.
 * HandleNotifyManager reads those flags when the app starts, shows the matching dialog and marks
 * the app as opened again.
 */
package ru.brivinor.auto.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.NotifyManager;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;

import rx.Observable;
import rx.functions.Action1;

public class AppNotificationService extends BaseRxService {

    private ObjectPreference<CoinsNotification> mCoinsPreference;
    private ObjectPreference<VKNotification> mVKPreference;
    private ObjectPreference<VideoNotification> mVideoPreference;

    /**
     * Set to the service itself in onCreate before the init methods run, since each one reads
     * preferences and posts notifications through it.
     */
    Context context;

    /**
     * 86,400,000 ms, used both to compute the first delay and as the repeat period.
     */
    private static final long ONE_DAY = 1000*60*60*24;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed, and onCreate then
        // schedules the timers again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initCoinsNotifier();
        initVKNotifier();
        initVideoNotifier();
    }

    private void initCoinsNotifier(){
        mCoinsPreference = AppPreferenceManager.getInstance(context).getCoinsNotificationPreference();
        CoinsNotification coinsNotification = mCoinsPreference.getObject();

        long nowTime = System.currentTimeMillis();
        long lastTime = coinsNotification.getLastDisplayedTime();
        long firstTime;
        // With the default lastTime of 0, or any time over a day old, the first tick fires at
        // once. Example: shown 20 hours ago gives 86,400,000 - 72,000,000 = 14,400,000 ms, so the
        // first tick comes 4 hours from now.
        if( ( lastTime + ONE_DAY) < nowTime){
            firstTime = 0;
        } else {
            firstTime = lastTime + ONE_DAY - nowTime;
        }

        Action1<Long> onNext = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The record is reloaded on every tick rather than reusing the one read at setup,
                // so flags saved by HandleNotifyManager since then are seen.
                CoinsNotification coinsNotification = mCoinsPreference.getObject();
                // The display time advances only if the app was opened since the last display.
                // Otherwise the stored time stays, and a restarted service computes its delay from
                // that older time.
                if(coinsNotification.appWasOpened()){
                    coinsNotification.setLastDisplayedTime(System.currentTimeMillis());
                    coinsNotification.setAppWasOpened(false);
                    coinsNotification.setShowDialog(true);
                    mCoinsPreference.setObject(coinsNotification);
                }

                // Posted on every tick, whether or not the app was opened.
                NotifyManager.showCoinsNotification(context);
            }
        };

        Observable<Long> interval = Observable.interval(firstTime, ONE_DAY, TimeUnit.MILLISECONDS);
        createAndAddSubscription(bindNextAction(interval, onNext));
    }

    private void initVKNotifier(){
        mVKPreference = AppPreferenceManager.getInstance(context).getVKNotificationPreference();
        VKNotification vkNotification = mVKPreference.getObject();

        long nowTime = System.currentTimeMillis();
        long lastTime = vkNotification.getLastDisplayedTime();
        long firstTime;
        // The delay only sets the time of day at which the weekday check runs, because the check
        // is done inside each tick.
        if( ( lastTime + ONE_DAY) < nowTime){
            firstTime = 0;
        } else {
            firstTime = lastTime + ONE_DAY - nowTime;
        }

        Action1<Long> onNext = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Calendar.getInstance uses the device's default time zone, so the weekday follows
                // local time.
                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                // Only Wednesday is handled; on other days a tick changes no state and shows
                // nothing.
                switch(dayOfWeek){
                    case Calendar.WEDNESDAY:
                        VKNotification vkNotification = mVKPreference.getObject();
                        if(vkNotification.appWasOpened()){
                            vkNotification.setLastDisplayedTime(System.currentTimeMillis());
                            vkNotification.setAppWasOpened(false);
                            vkNotification.setShowDialog(true);
                            mVKPreference.setObject(vkNotification);
                        }
                        NotifyManager.showVKNotification(context);
                        break;
                }
            }
        };

        Observable<Long> interval = Observable.interval(firstTime, ONE_DAY, TimeUnit.MILLISECONDS);
        createAndAddSubscription(bindNextAction(interval, onNext));
    }

    private void initVideoNotifier(){
        mVideoPreference = AppPreferenceManager.getInstance(context).getVideoNotificationPreference();
        VideoNotification videoNotification = mVideoPreference.getObject();

        long nowTime = System.currentTimeMillis();
        long lastTime = videoNotification.getLastDisplayedTime();
        long firstTime;
        if( ( lastTime + ONE_DAY) < nowTime){
            firstTime = 0;
        } else {
            firstTime = lastTime + ONE_DAY - nowTime;
        }

        Action1<Long> onNext = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                switch(dayOfWeek){
                    // Only Sunday is handled; on other days a tick does nothing.
                    case Calendar.SUNDAY:
                        VideoNotification videoNotification = mVideoPreference.getObject();
                        if(videoNotification.appWasOpened()){
                            videoNotification.setLastDisplayedTime(System.currentTimeMillis());
                            videoNotification.setAppWasOpened(false);
                            videoNotification.setShowDialog(true);
                            mVideoPreference.setObject(videoNotification);
                        }

                        NotifyManager.showVideoNotification(context);
                        break;
                }
            }
        };

        Observable<Long> interval = Observable.interval(firstTime, ONE_DAY, TimeUnit.MILLISECONDS);
        createAndAddSubscription(bindNextAction(interval, onNext));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }
}
