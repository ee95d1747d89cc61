/*
 * Copies one bundled asset to a file path through an 8 KB buffer, creating missing parent folders
 * first.
 */
package com.jaldario.user.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileUtils {

    /**
     * Copies the asset to destPath, creating its folder. A failed copy is logged and leaves no
     * partial file behind.
     */
    public static void copyAsset(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        // A bare file name has no parent, so no folder is made.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Closing inside the try means a failure while flushing on close counts as a failed
            // copy and deletes the file. Setting out to null afterwards keeps the finally block
            // from closing it a second time.
            out.close();
            out = null;
        } catch (IOException e) {
            Logger.error("copyAsset", assetName + ": " + e.getMessage());
            dest.delete();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Swallows close errors so that cleanup doesn't replace the copy's own outcome.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
