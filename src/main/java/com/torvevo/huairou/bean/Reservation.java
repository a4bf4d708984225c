/*
 * Stores a programme reservation as a row of the xUtils table "reservation": the programme title
 * and start text, the start in milliseconds, and the channel id, type, image and title.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Table;

/**
 * 节目预约：reservationtime is the programme's start in epoch milliseconds.
 */
@Table(name = "reservation")
public class Reservation implements Serializable {
	/**
	 * The names inside the Column annotations, not the field names, are the column names, so
	 * renaming one such as channle_id or chanel_type no longer matches rows stored under the old
	 * name.
	 */
	@org.xutils.db.annotation.Column(name = "id", isId = true)
	private int id;
	@org.xutils.db.annotation.Column(name = "program_title")
	private String program_title;
	/**
	 * program_startime keeps the start as text while reservationtime holds it as a long; the two
	 * are set separately and nothing here keeps them in step.
	 */
	@org.xutils.db.annotation.Column(name = "program_startime")
	private String program_startime;
	@org.xutils.db.annotation.Column(name = "reservationtime")
	private long reservationtime;
	@org.xutils.db.annotation.Column(name = "channle_id")
	private int channle_id;
	@org.xutils.db.annotation.Column(name = "chanel_type")
	private int chanel_type;
	@org.xutils.db.annotation.Column(name = "chanel_img")
	private String chanel_img;
	@org.xutils.db.annotation.Column(name = "channel_title")
	private String channel_title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProgram_title() {
		return program_title;
	}

	public void setProgram_title(String program_title) {
		this.program_title = program_title;
	}

	public String getProgram_startime() {
		return program_startime;
	}

	public void setProgram_startime(String program_startime) {
		this.program_startime = program_startime;
	}

	public long getReservationtime() {
		return reservationtime;
	}

	public void setReservationtime(long reservationtime) {
		this.reservationtime = reservationtime;
	}

	public int getChannle_id() {
		return channle_id;
	}

	public void setChannle_id(int channle_id) {
		this.channle_id = channle_id;
	}

	public int getChanel_type() {
		return chanel_type;
	}

	public void setChanel_type(int chanel_type) {
		this.chanel_type = chanel_type;
	}

	public String getChanel_img() {
		return chanel_img;
	}

	public void setChanel_img(String chanel_img) {
		this.chanel_img = chanel_img;
	}

	public String getChannel_title() {
		return channel_title;
	}

	public void setChannel_title(String channel_title) {
		this.channel_title = channel_title;
	}
}
