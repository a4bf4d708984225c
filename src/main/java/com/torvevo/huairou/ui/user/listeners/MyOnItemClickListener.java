/*
 * Callback interface reporting a clicked view and its item position.
 */
package com.torvevo.huairou.ui.user.listeners;

import android.view.View;

/**
 * 用户中心列表条目点击回调，view 为被点击的控件，position 为条目位置
 */
public interface MyOnItemClickListener {
    void onItemClick(View view, int position);
}
