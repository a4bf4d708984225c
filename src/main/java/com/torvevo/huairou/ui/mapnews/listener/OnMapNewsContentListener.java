/*
 * Declares a single callback that receives one map news list entry bean.
 */
package com.torvevo.huairou.ui.mapnews.listener;

import com.torvevo.huairou.ui.mapnews.bean.MapNewsContent;

public interface OnMapNewsContentListener {
    public void mapNewsContentClickListener(MapNewsContent.DataBean.ListBean bean);
}
