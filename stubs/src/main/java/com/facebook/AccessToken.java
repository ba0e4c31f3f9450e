// Stand-in for Facebook's AccessToken: the signed-in user's token with its permissions.
package com.facebook;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;
    private final Set<String> permissions;

    public AccessToken(String... permissions) {
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
