/*
 * Serializable pair of ids for a vote, the vote id and the vote raffle id, both readable and
 * writable and 0 until set.
 */
package com.torvevo.huairou.ui.huodong.bean;

import java.io.Serializable;

public class HuodongVote implements Serializable {
	private int voteId;
	private int voteRaffleId;

	public int getVoteId() {
		return voteId;
	}

	public void setVoteId(int voteId) {
		this.voteId = voteId;
	}

	public int getVoteRaffleId() {
		return voteRaffleId;
	}

	public void setVoteRaffleId(int voteRaffleId) {
		this.voteRaffleId = voteRaffleId;
	}
}
