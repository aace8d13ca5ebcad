/*
 * Holds one process-wide list of survey answers behind a lazily created singleton. Callers add
 * answers to the shared list or clear it, and setAnswerList swaps in the caller's list, so later
 * add and clear calls act on that list.
 */
package com.veldavex.sdk.ui.activity.surveys.answer;

import com.veldavex.sdk.model.AnswerResponse;

import java.util.ArrayList;
import java.util.List;

public class AnswersData {

	private static AnswersData instance = null;
	private List<AnswerResponse> answerList = new ArrayList<>();

	protected AnswersData() {
	}

	public static AnswersData getInstance() {
		if (instance == null) {
			instance = new AnswersData();
		}
		return instance;
	}

	public List<AnswerResponse> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<AnswerResponse> answerList) {
		this.answerList = answerList;
	}

	public void add(AnswerResponse answer) {
		answerList.add(answer);
	}

	public void clear() {
		answerList.clear();
	}
}
