/*
 * Copies a file into the app's private files directory under the same name, in 1 KB chunks,
 * replacing any file of that name. It returns false if opening, reading or writing throws.
 */
package com.valberen.calculator.keto.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCopier {
    public static boolean copyToAppFiles(Activity activity, File originalFile) {
        boolean copied = true;
        try (FileInputStream is = new FileInputStream(originalFile);
             FileOutputStream os = activity.openFileOutput(originalFile.getName(), Context.MODE_PRIVATE)) {
            byte[] b = new byte[1024];
            int length;
            // The loop ends at the end of the stream, and try-with-resources closes both streams
            // even on failure.
            while ((length = is.read(b)) > 0) {
                os.write(b, 0, length);
            }
        } catch (Exception e) {
            copied = false;
            e.printStackTrace();
        }
        return copied;
    }
}
