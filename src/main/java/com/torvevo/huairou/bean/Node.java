/*
 * Holds a node's code and name together with an mms url and token, all strings set and read
 * independently.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class Node implements Serializable {
	private String nodeCode;
	private String name;
	/**
	 * Nothing here checks that mmsUrl and mmsToken are set together.
	 */
	private String mmsUrl;
	private String mmsToken;

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMmsUrl() {
		return mmsUrl;
	}

	public void setMmsUrl(String mmsUrl) {
		this.mmsUrl = mmsUrl;
	}

	public String getMmsToken() {
		return mmsToken;
	}

	public void setMmsToken(String mmsToken) {
		this.mmsToken = mmsToken;
	}
}
