/*
 * Back-key hook; returning true makes BaseActivity consume the press.
 */
package com.torvevo.huairou.ui.base;

public interface OnClickBackKeyListener {

    public boolean onClickBackKey();

}
