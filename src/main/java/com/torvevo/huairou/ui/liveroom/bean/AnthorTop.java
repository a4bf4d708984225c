/*
 * Maps one row of the xUtils table "anthor_top", linking a member id to an anchor live id, with
 * "id" as the primary key column; each field is read and written through a plain getter and
 * setter.
 */
package com.torvevo.huairou.ui.liveroom.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "anthor_top")
public class AnthorTop {
	@Column(name = "memberId")
	private int memberId;
	@Column(name = "anchorLiveId")
	private int anchorLiveId;
	@Column(name = "id", isId = true)
	private int id;
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getAnchorLiveId() {
		return anchorLiveId;
	}
	public void setAnchorLiveId(int anchorLiveId) {
		this.anchorLiveId = anchorLiveId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
