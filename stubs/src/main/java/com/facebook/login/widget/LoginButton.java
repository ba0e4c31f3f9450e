// Stand-in for Facebook's LoginButton: a click signs in at once.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        // A click sets a new token and reports success at once; Facebook's button opens its login
        // flow instead.
        setOnClickListener(v -> {
            AccessToken.setCurrentAccessToken(new AccessToken());
            final FacebookCallback<LoginResult> cb = callback;
            if (cb != null)
                new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(new LoginResult()));
        });
    }

    /**
     * The permissions are ignored here, unlike Facebook's button, which asks for them at login.
     */
    public void setPublishPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
