/*
 * Describes one channel: its id, name, image, share and play addresses, the current and next
 * Program, a list of Stream entries and a comment count. Two separate fields classify it: the int
 * channeType, to be matched against TV_VIDEO_LIVE or TV_AUDIO_LIVE, and the String avType, tested
 * by isVideo and isAudio. Because it implements Serializable, serializing a Channel also
 * serializes the Program and Stream objects it holds, so those must be serializable as well.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable {

	private int channeType;
	/**
	 * Values for channeType; nothing here checks that channeType holds one of them.
	 */
	public static final int TV_VIDEO_LIVE = 1;
	public static final int TV_AUDIO_LIVE = 2;
	private int channel_id;
	private String channe_img;
	private String channel_share;
	private String avType;
	// 视频 video 音频 audio
	public final static String TYPE_VIDEO = "video";
	public final static String TYPE_AUDIO = "audio";

	public boolean isVideo() {
		// Calls equals on the constant, so a null avType gives false rather than throwing. The
		// match is exact and case-sensitive, so "Video" counts as neither video nor audio.
		return TYPE_VIDEO.equals(avType);
	}

	public boolean isAudio() {
		return TYPE_AUDIO.equals(avType);
	}

	public int getChanneType() {
		return channeType;
	}

	public void setChanneType(int channeType) {
		this.channeType = channeType;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public String getChanne_img() {
		return channe_img;
	}

	public void setChanne_img(String channe_img) {
		this.channe_img = channe_img;
	}

	public String getChannel_share() {
		return channel_share;
	}

	public void setChannel_share(String channel_share) {
		this.channel_share = channel_share;
	}

	public Program getCurrent_program() {
		return current_program;
	}

	public void setCurrent_program(Program current_program) {
		this.current_program = current_program;
	}

	public Program getNext_program() {
		return next_program;
	}

	public void setNext_program(Program next_program) {
		this.next_program = next_program;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public String getChannel_playUrl() {
		return channel_playUrl;
	}

	public void setChannel_playUrl(String channel_playUrl) {
		this.channel_playUrl = channel_playUrl;
	}

	private Program current_program;
	private Program next_program;
	private String channel_name;
	private String channel_playUrl;

	public String getAvType() {
		return avType;
	}

	public void setAvType(String avType) {
		this.avType = avType;
	}

	public List<Stream> getBitStreams() {
		return bitStreams;
	}

	public void setBitStreams(List<Stream> bitStreams) {
		this.bitStreams = bitStreams;
	}

	private List<Stream> bitStreams;

	public String getPlay_name() {
		return play_name;
	}

	public void setPlay_name(String play_name) {
		this.play_name = play_name;
	}

	private String play_name;

	private int commentCount;
	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
}
