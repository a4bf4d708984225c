/*
 * Constants for reporting a comment's outcome: the key commentStatus with value 1 for added or -1
 * for failed.
 */
package com.torvevo.huairou.ui.house.bean;

/**
 * 评论结果的不同类型
 */
public class CommentResult {
    public static final String COMMENT_STATUS = "commentStatus";
    public static final int ADDED = 1;
    public static final int FAILED = -1;
}
