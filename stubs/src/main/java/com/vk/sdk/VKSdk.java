// Stand-in for VK's VKSdk: authorize signs in the account registered with VKServer.
package com.vk.sdk;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKServer;

import java.util.UUID;

public final class VKSdk {
    private static VKSdkListener listener;
    private static VKAccessToken token;

    public static void initialize(VKSdkListener sdkListener, String appId, VKAccessToken savedToken) {
        listener = sdkListener;
        token = savedToken;
    }

    /**
     * The scope is ignored here, and no VK login screen opens as it would in VK's SDK.
     */
    public static void authorize(String... scope) {
        final VKSdkListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = VKServer.accountId();
            if (id == null) {
                l.onAccessDenied(new VKError("User denied your request"));
            } else {
                token = new VKAccessToken(UUID.randomUUID().toString(), id, 0);
                l.onReceiveNewToken(token);
            }
        });
    }

    /**
     * revokeAccess and forceOAuth are dropped.
     */
    public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth) {
        authorize(scope);
    }

    public static VKAccessToken getAccessToken() {
        return token;
    }

    public static void logout() {
        token = null;
    }
}
