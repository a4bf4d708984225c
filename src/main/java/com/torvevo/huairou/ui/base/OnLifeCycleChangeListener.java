/*
 * Receives BaseActivity's create, start, resume, pause, stop and destroy events, each delivered
 * after the matching superclass call.
 */
package com.torvevo.huairou.ui.base;

public interface OnLifeCycleChangeListener {

    public void onLifeCycleCreate();

    public void onLifeCycleStart();

    public void onLifeCycleResume();

    public void onLifeCyclePause();

    public void onLifeCycleStop();

    public void onLifeCycleDestroy();
	
}
