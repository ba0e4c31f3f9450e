// Stand-in for the Play Games samples' BaseGameActivity: owns a GoogleApiClient and reports sign-in.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {
    private GoogleApiClient client;

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checks without connecting, so this succeeds only after an earlier
        // beginUserInitiatedSignIn; the real helper tries to connect here and disconnects in
        // onStop.
        report(false);
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    /** Signs in the device's first Google account, then reports. */
    public void beginUserInitiatedSignIn() {
        report(true);
    }

    private void report(boolean connect) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connect)
                client.connect();
            if (client.isConnected())
                onSignInSucceeded();
            else
                onSignInFailed();
        });
    }
}
