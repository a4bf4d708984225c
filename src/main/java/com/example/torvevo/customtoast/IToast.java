package com.example.torvevo.customtoast;

import android.content.Context;
import android.view.View;

/**
 * A toast that can be configured by chained setters and then shown or cancelled.
 */
public interface IToast {

    void makeTextShow(Context context, String text, long duration);

    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setDuration(long duration);

    IToast setView(View view);

    IToast setMargin(float horizontalMargin, float verticalMargin);

    IToast setText(String text);

    void show();

    void cancel();
}
