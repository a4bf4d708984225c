/*
 * Contract for activities offering a SwipeBackLayout, an enable toggle and scroll-to-finish.
 */
package com.torvevo.huairou.view.swipeback;

public abstract interface SwipeBackActivityBase
{
  public abstract SwipeBackLayout getSwipeBackLayout();

  public abstract void setSwipeBackEnable(boolean paramBoolean);

  public abstract void scrollToFinishActivity();
}
