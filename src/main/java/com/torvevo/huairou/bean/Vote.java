/*
 * Describes one vote: its id, counts, status, linked raffle id, title, image, description,
 * question, start and end times, whether voting is allowed and whether the user has already voted.
 * Type says whether one or several options may be chosen, and multiselectNumber holds a number
 * used with multiple choice. The options themselves are VoteItem objects in voteItems. All values
 * are plain fields filled through setters and read through getters.
 */
package com.torvevo.huairou.bean;

import java.io.Serializable;
import java.util.List;

public class Vote implements Serializable {
	private int id;
	private int count;
	private int total;
	private int status;
	private int drawRaffleId;
	private int multiselectNumber;
	private String title;
	private String image;
	private String desc;
	private String question;
	/**
	 * Start and end times are kept as the text received, so comparing them with a clock needs
	 * parsing first.
	 */
	private String startTime;
	private String endTime;
	private boolean isAllowVote;
	private boolean isUserVoted;
	private Type type;
	/**
	 * Kept as the given reference; getVoteItems returns that same list, so changes made through it
	 * affect this Vote.
	 */
	private List<VoteItem> voteItems;

	public void setId(int id) {
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDrawRaffleId(int drawRaffleId) {
		this.drawRaffleId = drawRaffleId;
	}

	public void setMultiselectNumber(int multiselectNumber) {
		this.multiselectNumber = multiselectNumber;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIsAllowVote(boolean isAllowVote) {
		this.isAllowVote = isAllowVote;
	}

	public void setIsUserVoted(boolean isUserVoted) {
		this.isUserVoted = isUserVoted;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setVoteItems(List<VoteItem> voteItems) {
		this.voteItems = voteItems;
	}

	public int getId() {
		return id;
	}

	public int getTotal() {
		return total;
	}

	public int getStatus() {
		return status;
	}

	public int getDrawRaffleId() {
		return drawRaffleId;
	}

	public int getMultiselectNumber() {
		return multiselectNumber;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getDesc() {
		return desc;
	}

	public String getQuestion() {
		return question;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public boolean isAllowVote() {
		return isAllowVote;
	}

	public boolean isUserVoted() {
		return isUserVoted;
	}

	public Type getType() {
		return type;
	}

	public List<VoteItem> getVoteItems() {
		return voteItems;
	}

	/**
	 * Constant names are lowercase, so name() gives "multiple" and "single" and valueOf accepts
	 * only those exact spellings; renaming a constant changes any text mapped to it.
	 */
	public enum Type {
		multiple, single
	}
}
