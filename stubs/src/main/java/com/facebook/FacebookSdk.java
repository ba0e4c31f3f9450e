// Stand-in for the Facebook SDK's entry point; the in-memory SDK needs no setup.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
