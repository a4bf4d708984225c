package com.example.torvevo.customtoast;

import android.content.Context;

/**
 * Hands out the IToast used for plain text toasts, a SystemToast on the application context.
 */
public class ToastFactory {

    private static ToastFactory instance;

    private final Context mContext;

    private ToastFactory(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ToastFactory getInstance(Context context) {
        if (instance == null) {
            instance = new ToastFactory(context);
        }
        return instance;
    }

    /**
     * Shows text for the given duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public void makeTextShow(Context context, String text, long duration) {
        new SystemToast(mContext).setText(text).setDuration(duration).show();
    }
}
