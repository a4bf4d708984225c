/*
 * Groups one MyGovernment category with the list of AllGovernment entries for it. Both are null
 * until set, and the list is kept as passed.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class GovernmentContent implements Serializable {

	private MyGovernment category;
	
	private List<AllGovernment> channels;

	public MyGovernment getCategory() {
		return category;
	}

	public void setCategory(MyGovernment category) {
		this.category = category;
	}

	public List<AllGovernment> getChannels() {
		return channels;
	}

	public void setChannels(List<AllGovernment> channels) {
		this.channels = channels;
	}

}
