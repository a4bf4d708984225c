/*
 * Serializable answer to one custom form field: its type, UUID, display name and value. The value
 * is kept as Object and holds either a String or a List, depending on customType, so readers must
 * check its type before casting.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

public class CustomeItem implements Serializable {
	private int customType;// 1-3 文字 4 多选 5 文件
	private String customUUID;
	private String displayName;

	public int getCustomType() {
		return customType;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

	public void setCustomUUID(String customUUID) {
		this.customUUID = customUUID;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** a String, a List<String> or a List<CustomeItemFile>, after customType */
	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Takes a list of any element type, so nothing here checks that the elements match customType;
	 * getValue hands the same list back.
	 */
	public void setValue(List<?> value) {
		this.value = value;
	}
}
