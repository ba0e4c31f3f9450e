// Stand-in for VK's VKAccessToken; saved as "accessToken userId expiresAt" under the given key.
package com.vk.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class VKAccessToken {
    public String accessToken, userId;
    /**
     * One absolute expiry time here; VK's token keeps a lifetime in seconds plus its creation
     * time.
     */
    public long expiresAt; // ms since epoch, 0 = never

    public VKAccessToken(String accessToken, String userId, long expiresAt) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.expiresAt = expiresAt;
    }

    public boolean isExpired() {
        return expiresAt != 0 && System.currentTimeMillis() > expiresAt;
    }

    public void saveTokenToSharedPreferences(Context context, String key) {
        prefs(context).edit().putString(key, accessToken + " " + userId + " " + expiresAt).apply();
    }

    public static VKAccessToken tokenFromSharedPreferences(Context context, String key) {
        String s = prefs(context).getString(key, null);
        if (s == null)
            return null;
        String[] p = s.split(" ");
        return new VKAccessToken(p[0], p[1], Long.parseLong(p[2]));
    }

    public static void removeTokenAtKey(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vk_sdk", Context.MODE_PRIVATE);
    }
}
