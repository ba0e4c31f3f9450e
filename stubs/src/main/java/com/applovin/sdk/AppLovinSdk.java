// Stand-in for AppLovin's SDK entry point.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    public static void initializeSdk(Context context) {}
}
