/*
 * An empty activity that only inherits BaseActivity's behaviour.
 */
package com.torvevo.huairou.ui.integral.activity;

import com.torvevo.huairou.ui.base.BaseActivity;

public class IntegralListActivity extends BaseActivity  {
}
