/*
 * Loads config.json from the app's assets in one piece and returns its text for the caller to
 * parse.
 */
package com.almedex.openbarapp.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's configuration JSON from the assets folder.
 */
public final class ConfigParserUtil {

    private ConfigParserUtil() {
    }

    /**
     * The whole "config.json" asset as a UTF-8 String, or null when it cannot be read.
     */
    public static String getAssetJsonData(Context context) {
        try (InputStream is = context.getAssets().open("config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4096-byte chunks until read returns -1, so a file of any size ends up whole in
            // out.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives null, so callers must check for it.
            return null;
        }
    }
}
