/*
 * Checks the two external-storage permissions against an activity and returns the ones not
 * granted, read before write.
 */
package com.valberen.calculator.keto.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class StoragePermissions {
    /**
     * The storage permissions the activity does not hold yet; empty when both are granted.
     */
    public static String[] getMissingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: if only read is granted, the result is a one-element array holding
        // WRITE_EXTERNAL_STORAGE. The result is never null.
        return missing.toArray(new String[0]);
    }
}
