/*
 * Mutable holder for one question's answer state, with a plain getter and setter for each field
 * and no checks of its own. The selected-option count sits beside the most-options limit, where 0
 * means no limit, and subtopic_id and value are the pair that gets submitted. Nothing here
 * enforces the limit or keeps value in line with valueFageIsArray; callers must keep these fields
 * consistent.
 */
package com.torvevo.huairou.ui.survey.bean;

/**
 * 一道题的作答：题号、是否必答、已选项数、上限，以及提交时的 subtopic_id/value。
 */
public class SubjectValue {
	private int anwserNum;// 题号
	private boolean isAnswer;// 是否必答
	private int num0ptions;// 已选项数
	private int subtopic_id;// 题目id
	private String value;// 答案
	private int mostOptions;// 最多可选（0为不限）
	private boolean valueFageIsArray;// value 是否为 JSON 数组串（填空题）

	public int getAnwserNum() {
		return anwserNum;
	}

	public void setAnwserNum(int anwserNum) {
		this.anwserNum = anwserNum;
	}

	public boolean isAnswer() {
		return isAnswer;
	}

	public void setIsAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}

	public int getNum0ptions() {
		return num0ptions;
	}

	public void setNum0ptions(int num0ptions) {
		this.num0ptions = num0ptions;
	}

	public int getSubtopic_id() {
		return subtopic_id;
	}

	public void setSubtopic_id(int subtopic_id) {
		this.subtopic_id = subtopic_id;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stored as given; value is null until it is first set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public int getMostOptions() {
		return mostOptions;
	}

	public void setMostOptions(int mostOptions) {
		this.mostOptions = mostOptions;
	}

	public boolean isValueFageIsArray() {
		return valueFageIsArray;
	}

	public void setValueFageIsArray(boolean valueFageIsArray) {
		this.valueFageIsArray = valueFageIsArray;
	}
}
