// Stand-in for VK's VKRequest: VKServer answers it on the main looper, as the real API answers.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.json.JSONObject;

public class VKRequest {
    private final String method;
    private final VKParameters params;

    public VKRequest(String method, VKParameters params) {
        this.method = method;
        this.params = params;
    }

    public void executeWithListener(final VKRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json;
            try {
                VKAccessToken t = VKSdk.getAccessToken();
                if (t == null)
                    throw new IllegalStateException("User authorization failed: no access_token passed.");
                // VKServer builds the answer for the token's user, whereas VK's SDK sends the
                // request to the VK API.
                json = new JSONObject().put("response", VKServer.answer(method, params, t.userId));
            } catch (Exception e) {
                listener.onError(new VKError(e.getMessage()));
                return;
            }
            listener.onComplete(new VKResponse(json));
        });
    }

    public abstract static class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
