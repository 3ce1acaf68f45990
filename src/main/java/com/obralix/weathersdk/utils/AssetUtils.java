/*
 * Reads a whole asset into memory in 4 KB chunks and decodes it as UTF-8.
 */
package com.obralix.weathersdk.utils;

import android.content.Context;

import com.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * The asset as UTF-8 text, or null when it cannot be read.
     */
    public static String read(Context context, String assetName) {
        // Try-with-resources closes the stream on every path. A missing asset makes open() throw
        // IOException, which is logged and turned into null.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.e(e);
            return null;
        }
    }
}
