// Stand-in for Facebook's ShareApi; also the in-memory feed that shares publish to.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareApi {
    private static final List<String> FEED = new ArrayList<>();

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        publish(content, callback, true);
    }

    // ShareDialog publishes without an app token; ShareApi needs one.
    public static void publish(final ShareContent content, final FacebookCallback<Sharer.Result> callback, final boolean needsToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (needsToken && AccessToken.getCurrentAccessToken() == null) {
                callback.onError(new FacebookException("No current access token"));
                return;
            }
            FEED.add(content.text);
            callback.onSuccess(new Sharer.Result());
        });
    }

    // Test reader: the text of each post, oldest first.
    public static List<String> feed() {
        return FEED;
    }

    // Test reset: empties the feed and signs out.
    public static void reset() {
        FEED.clear();
        AccessToken.setCurrentAccessToken(null);
    }
}
