package com.torvevo.huairou.ui.smallvideo.bean;

import com.torvevo.huairou.ui.baoliao.bean.BaoLVideo;

/**
 * 小视频详情里的一段视频：地址与宽高，同爆料的 BaoLVideo。
 */
public class SmallVideoUrl extends BaoLVideo {
}
