/*
 * Describes one broadcast programme with its start time text, duration in seconds, identifiers,
 * params and streams, and works out from the device clock whether it has yet to air or is airing
 * now. Both checks parse startTime with the yyyy-MM-dd HH:mm:ss pattern and turn any failure into
 * false, so after the end both return false.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Program implements Serializable {
	private String name;
	private String startTime;// yyyy-MM-dd HH:mm:ss
	private String programid;
	private String localProgramID;
	private String mobileParams;
	private String countParams;
	private String params;
	private String duration;// 秒
	private int index;
	private Channel channel;
	private List<Stream> streamList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getProgramid() {
		return programid;
	}

	public void setProgramid(String programid) {
		this.programid = programid;
	}

	public void setLocalProgramID(String localProgramID) {
		this.localProgramID = localProgramID;
	}

	public void setMobileParams(String mobileParams) {
		this.mobileParams = mobileParams;
	}

	public void setCountParams(String countParams) {
		this.countParams = countParams;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public List<Stream> getStreamList() {
		return streamList;
	}

	public void setStreamList(List<Stream> streamList) {
		this.streamList = streamList;
	}

	public long getStartTimeFormatMS() throws ParseException {
		// A new SimpleDateFormat is built on each call and uses the device's default time zone;
		// text that does not match the pattern throws ParseException.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime).getTime();
	}

	private long getEndTimeMS() throws ParseException {
		long seconds = 0;
		try {
			// A null or non-numeric duration is caught and leaves seconds at 0, so the end equals
			// the start.
			seconds = Long.parseLong(duration);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return getStartTimeFormatMS() + seconds * 1000;
	}

	/** 未播出 */
	public boolean isUnplayProgram() {
		try {
			return System.currentTimeMillis() < getStartTimeFormatMS();
		} catch (Exception e) {
			return false;
		}
	}

	/** 正在播出 */
	public boolean isPlaying() {
		try {
			long now = System.currentTimeMillis();
			// The window is half-open: with start S and duration "1800" the programme plays while
			// S <= now < S + 1,800,000 ms; with a duration of 0 it never counts as playing.
			return now >= getStartTimeFormatMS() && now < getEndTimeMS();
		} catch (Exception e) {
			return false;
		}
	}
}
