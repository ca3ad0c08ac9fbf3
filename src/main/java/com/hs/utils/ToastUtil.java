/*
 * Lets code on any thread show a short toast by handing the work to the main thread's message
 * queue.
 */
package com.hs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows a short toast on the main thread, so it may be called from any thread.
     */
    public static void showToast(final Context context, final String message) {
        // The post returns at once, so the toast appears later on the UI thread, after the caller
        // has moved on, not during this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
