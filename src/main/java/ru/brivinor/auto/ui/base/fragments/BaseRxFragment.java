/*
 * Base fragment for RxJava work: bindOnNextAction runs the observable on the io scheduler and
 * delivers onNext on the main thread. Subscriptions handed to createAndAddSubscription are all
 * unsubscribed in onDestroy.
 */
package ru.brivinor.auto.ui.base.fragments;

import android.support.v4.app.Fragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A fragment whose subscriptions work off the main thread, deliver on it, and end in onDestroy.
 */
public abstract class BaseRxFragment extends Fragment {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected void createAndAddSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * The returned subscription is not collected; unless it is passed to createAndAddSubscription,
     * nothing in this class unsubscribes it.
     */
    protected <T> Subscription bindOnNextAction(Observable<T> observable, Action1<T> onNext) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
