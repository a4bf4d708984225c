/*
 * Immutable address of an upload server: host and port set once in the constructor, plus the file
 * type that server takes.
 */
package com.torvevo.huairou.ui.baoliao.bean;

import java.io.Serializable;

/**
 * 文件上传服务器（按文件类型）.
 */
public class SocketConfig implements Serializable {
	private String host;
	private int port;
	private int type;// 1 图片 2 视频

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public SocketConfig(String host, int port, int type) {
		this.host = host;
		this.port = port;
		this.type = type;
	}
}
