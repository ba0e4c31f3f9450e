// Stand-in for VK's VKUtil: SHA-1 fingerprints (hex) of a package's signing certificates.
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class VKUtil {
    public static String[] getCertificateFingerprint(Context context, String packageName) {
        try {
            Signature[] sigs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (sigs == null)
                return new String[0];
            String[] out = new String[sigs.length];
            for (int i = 0; i < sigs.length; i++) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-1").digest(sigs[i].toByteArray()))
                    hex.append(String.format("%02X", b));
                out[i] = hex.toString();
            }
            return out;
        } catch (Exception e) {
            return new String[0];
        }
    }
}
