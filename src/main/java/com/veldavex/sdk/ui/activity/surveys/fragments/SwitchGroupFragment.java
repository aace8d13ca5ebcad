/*
 * Shows one single-choice survey question as a radio group with a button per answer option and
 * reports the chosen option as an AnswerResponse. create stores the question in the arguments, and
 * onCreateView reads it back and builds the answer. onViewCreated then fills the group, and
 * getAnswer reads the checked button back by position.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.utils.SizeUtility;

public class SwitchGroupFragment extends BaseFragment {
	private RadioGroup radioGroup;
	// This fragment's own question, read back from its arguments.
	private Questions question;
	public static String QUESTION_KEY = "switch_question_key";
	private AnswerResponse answer;
	/**
	 * Kept from onCreateView only as the parent for inflating each radio button without attaching
	 * it.
	 */
	private ViewGroup container;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment SwitchGroupFragment.
	 */
	public static SwitchGroupFragment create(Questions question) {
		SwitchGroupFragment fragment = new SwitchGroupFragment();
		Bundle args = new Bundle();
		args.putSerializable(QUESTION_KEY, question);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		question = (Questions) getArguments().getSerializable(QUESTION_KEY);
		answer = new AnswerResponse(question.getQuestionId(), question.getType());
		this.container = container;
		return inflater.inflate(R.layout.ot_switch_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView txt = (TextView) view.findViewById(R.id.switch_question_txt);
		txt.setText(question.getQuestionText());
		setAnswers(view);
	}

	private void setAnswers(View view) {
		int top = SizeUtility.dipToPixels(this.getActivity(), 5);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Buttons follow the order of question.getAnswer(), so child i matches answer i.
		// Afterwards the first button is checked by default, which needs at least one answer in
		// the list.
		for (int i = 0; i < question.getAnswer().size(); i++) {
			RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.ot_radio_button, container, false);
			radioButton.setText(question.getAnswer().get(i).getAnswerText());
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, top, 0, 0);
			radioButton.setLayoutParams(params);
			radioGroup.addView(radioButton);
		}

		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public AnswerResponse getAnswer() {
		RadioButton view;
		// The radio group keeps one button checked at a time, so this loop sets the id of that
		// button's answer. Because the first button is preselected, answered is set true without a
		// check.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			view = (RadioButton) radioGroup.getChildAt(i);
			if (view.isChecked()) {
				answer.setAnswer(question.getAnswer().get(i).getAnswerId());
			}
		}

		//get data
		answer.setAnswered(true);
		return answer;
	}
}
