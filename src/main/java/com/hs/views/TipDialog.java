/*
 * Wraps AlertDialog so that callers give the title and message when they build it, and attach each
 * button with a listener that takes no arguments. The dialog and button index that AlertDialog
 * passes are dropped before the caller's listener runs.
 */
package com.hs.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A prompt with a title, a message and two buttons.
 */
public class TipDialog extends AlertDialog {
    public interface OnNegativeClickListener {
        void onClick();
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public TipDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
    }

    public void setNegativeButton(String text, final OnNegativeClickListener listener) {
        // setButton replaces any earlier listener for this button. AlertDialog dismisses itself
        // after the click, which the relogin test sees as the dialog no longer showing.
        setButton(BUTTON_NEGATIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        });
    }

    public void setPositiveButton(String text, final OnPositiveClickListener listener) {
        setButton(BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        });
    }
}
