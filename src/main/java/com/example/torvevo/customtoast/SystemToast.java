/*
 * Wraps a single Android Toast behind IToast. Its setters change that toast and return this, so
 * calls chain, as in setText(msg).setDuration(d).show().
 */
package com.example.torvevo.customtoast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SystemToast implements IToast {
    private Context mContext;
    private Toast mToast;

    @Override
    public void makeTextShow(Context context, String text, long duration) {
        // Ignores this instance; each call builds, configures and shows a fresh toast.
        new SystemToast(context).setText(text).setDuration(duration).show();
    }

    public SystemToast(Context context) {
        this.mContext = context;
        // The toast starts with empty text and the short length, so a caller only needs setText
        // before show.
        this.mToast = Toast.makeText(this.mContext, "", Toast.LENGTH_SHORT);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        this.mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        // The long is narrowed to int, because Toast takes its own length constants, LENGTH_SHORT
        // or LENGTH_LONG.
        this.mToast.setDuration((int) duration);
        return this;
    }

    @Override
    public IToast setView(View view) {
        this.mToast.setView(view);
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        this.mToast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setText(String msg) {
        this.mToast.setText(msg);
        return this;
    }

    @Override
    public void show() {
        if (this.mToast != null) {
            this.mToast.show();
        }
    }

    @Override
    public void cancel() {
        if (this.mToast != null) {
            this.mToast.cancel();
        }
    }
}
