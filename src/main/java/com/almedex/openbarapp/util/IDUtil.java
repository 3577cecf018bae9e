/*
 * Helpers for device and app identity: the system ANDROID_ID, the installed version code with a
 * fallback of 1, and a routine that writes a Base64 SHA digest of each signing certificate to the
 * log through Sentry's logcat adapter.
 */
package com.almedex.openbarapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import io.sentry.android.core.SentryLogcatAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IDUtil {
    @SuppressLint("HardwareIds")
    public static String getUniqueDeviceId(Context context) {
        // Read straight from secure settings; on recent Android versions the value differs per
        // signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getAppVersionCode(Context context) {
        // Stays 1 when the package lookup fails.
        int versionCode = 1;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String logFacebookHashKey(Context context) {
        try {
            // The package name is fixed here rather than taken from the context, and the method
            // always returns null; the digests reach only the log, one line per signature.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.almedex.openbarapp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                SentryLogcatAdapter.e("hash key", new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SentryLogcatAdapter.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            SentryLogcatAdapter.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            SentryLogcatAdapter.e("exception", e.toString());
        }

        return null;
    }
}
