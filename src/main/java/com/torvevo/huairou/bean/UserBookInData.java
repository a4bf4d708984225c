/*
 * Holds one sign-in record's time, kept as text.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class UserBookInData implements Serializable {
	private String signtime;

	public void setSigntime(String signtime) {
		this.signtime = signtime;
	}
}
