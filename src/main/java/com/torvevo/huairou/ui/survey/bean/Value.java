/*
 * One blank's answer text, written by setAnswer and carried out only through its field.
 */
package com.torvevo.huairou.ui.survey.bean;

/**
 * 填空题的一个空：Gson 输出为 {"answer":"..."}
 */
public class Value {
	private String answer;

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
