/*
 * Carries one sponsor link entry: a sponsor name, a link address, a thumbnail string and two
 * numeric ids. Each value is a plain field set and read through accessors, and Serializable lets
 * the whole entry be written with Java serialization.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;

public class SponsorUrlListItem implements Serializable {
	private int id;
	private int sponsorResourceId;
	private String sponsor;
	private String linkAddress;
	private String sponsorThumbnail;

	public void setId(int id) {
		this.id = id;
	}

	public void setSponsorResourceId(int sponsorResourceId) {
		this.sponsorResourceId = sponsorResourceId;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public String getSponsorThumbnail() {
		return sponsorThumbnail;
	}

	public void setSponsorThumbnail(String sponsorThumbnail) {
		this.sponsorThumbnail = sponsorThumbnail;
	}
}
