/*
 * Streams an app asset into a file in 8 KB chunks, replacing what the file held before. Both
 * streams are closed even when a read or write throws, and the IOException still reaches the
 * caller.
 */
package com.torromex.horses.model.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations used by the config loader.
 */
public class FileHelper {

    /**
     * Copies the asset assetName over destination.
     */
    public static void copyFileFromAssets(String assetName, File destination, Context context) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            // Opened inside the outer try, so the asset stream is still closed if the destination
            // cannot be opened.
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
