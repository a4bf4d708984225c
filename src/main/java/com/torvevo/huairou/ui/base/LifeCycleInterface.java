/*
 * Contract for registering the listener that BaseActivity sends lifecycle events to.
 */
package com.torvevo.huairou.ui.base;

public interface LifeCycleInterface {

    /**
     * 设置回调监听
     * @param listener
     */
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener listener);
	
}
