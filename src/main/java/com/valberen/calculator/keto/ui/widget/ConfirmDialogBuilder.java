/*
 * Builds a yes/no AlertDialog but does not show it. The yes button runs the caller's listener and
 * the no button only dismisses, so the caller must call show().
 */
package com.valberen.calculator.keto.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialogBuilder {
    public static AlertDialog build(Context context, String title, String message, DialogInterface.OnClickListener onYesListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, onYesListener)
                .setNegativeButton(android.R.string.no, (dialog, choice) -> {
                    dialog.dismiss();
                })
                .create();
    }
}
