/*
 * Callback for reporting a subscribe (true) or unsubscribe (false) request.
 */
package com.torvevo.huairou.ui.government.CallbackInterface;

/**
 * 定义收藏政务接口
 */

public interface BookGovernment {
    public void update(boolean bookGovernment,int position,Object object);
}
