/*
 * Static connectivity check built on the context that TheApplication keeps.
 */
package ru.brivinor.auto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.brivinor.auto.TheApplication;

public abstract class NetworkUtilities {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        // Needs TheApplication.onCreate to have run first; before that, getContext returns null
        // and this line throws.
        ConnectivityManager manager = (ConnectivityManager) TheApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // When there is no active network, the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
