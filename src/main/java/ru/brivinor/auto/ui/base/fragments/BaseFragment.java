package ru.brivinor.auto.ui.base.fragments;

import ru.brivinor.auto.server.DialogProgress;

/**
 * Adds the loading dialog to the ad-hosting fragment.
 */
public abstract class BaseFragment extends BaseAdsFragment {

    protected void showProgressDialog() {
        DialogProgress.show(getActivity());
    }

    protected void dismissDialog() {
        DialogProgress.dismiss();
    }
}
