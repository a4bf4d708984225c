package com.torvevo.huairou.ui.flashsale.bean;

import com.torvevo.huairou.bean.KeyWord;

import org.xutils.db.annotation.Table;

/**
 * 限时抢购的搜索历史：与新闻搜索的 KeyWord 同样的列，存在自己的表里.
 */
@Table(name = "flashsale_keyword")
public class FlashSaleSearchKeyWord extends KeyWord {
}
