/*
 * Callback receiving the province, city and district a picker chose.
 */
package com.torvevo.huairou.ui.user.listeners;

/**
 * 地区选择回调：省、市、区县
 */
public interface OnAreaPickedListener {
    void getPickedArea(String province, String city, String district);
}
