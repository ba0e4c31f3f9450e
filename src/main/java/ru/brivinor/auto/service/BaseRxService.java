/*
 * Base for services that consume RxJava streams: bindNextAction subscribes with delivery moved to
 * the main thread, createAndAddSubscription collects subscriptions, and onDestroy unsubscribes
 * everything collected before the service goes down.
 */
package ru.brivinor.auto.service;

import android.app.Service;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A service whose subscriptions deliver on the main thread and end with it.
 */
public abstract class BaseRxService extends Service {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void createAndAddSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * There is no subscribeOn here, so upstream work stays on whatever thread the observable
     * already uses. The returned subscription is not tracked, so it ends in onDestroy only if it
     * is passed to createAndAddSubscription.
     */
    protected <T> Subscription bindNextAction(Observable<T> observable, Action1<T> onNext) {
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
