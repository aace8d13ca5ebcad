/*
 * Shows one multi-select survey question as a column of checkboxes, one per answer option, and
 * turns the checked boxes into an AnswerResponse. create stores the question in the fragment
 * arguments, and onCreateView reads it back and builds the empty answer. onViewCreated then fills
 * the layout. getAnswer must run after that, because it reads the checkbox states back by
 * position.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.utils.SizeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link com.veldavex.sdk.ui.activity.surveys.fragments.MultiSelectFragment#create} factory method to
 * create an instance of this fragment.
 */
public class MultiSelectFragment extends BaseFragment {
	private LinearLayout linearLayout;
	// This fragment's own question, read back from its arguments.
	private Questions question;
	public static String QUESTION_KEY = "multi_question_key";
	private AnswerResponse answer;
	/**
	 * Parent passed to onCreateView, kept only so setAnswers can inflate each checkbox against it
	 * without attaching it.
	 */
	private ViewGroup container;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment MultiSelectFragment.
	 */
	public static MultiSelectFragment create(Questions question) {
		MultiSelectFragment fragment = new MultiSelectFragment();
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
		return inflater.inflate(R.layout.ot_multiselect_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		linearLayout = (LinearLayout) view.findViewById(R.id.checkbox_layout);
		TextView txt = (TextView) view.findViewById(R.id.multiselect_question_txt);
		txt.setText(question.getQuestionText());
		setAnswers(view);
	}

	private void setAnswers(View view) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Top margin computed once from the value 5 through SizeUtility.dipToPixels and applied to
		// every checkbox to space them apart.
		int top = SizeUtility.dipToPixels(this.getActivity(), 5);

		// Boxes are added in the order of question.getAnswer(), so child i of linearLayout matches
		// answer i, and getAnswer depends on that order; an empty answer list leaves the layout
		// with no boxes.
		for (int i = 0; i < question.getAnswer().size(); i++) {
			CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.ot_checkbox, container, false);
			checkBox.setText(question.getAnswer().get(i).getAnswerText());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, top, 0, 0);
			checkBox.setLayoutParams(params);
			linearLayout.addView(checkBox);
		}
	}


	/**
	 * get answer input data
	 *
	 * @return the answer for this question
	 */
	@Override
	public AnswerResponse getAnswer() {
		List<String> chooseBox = new ArrayList<>();

		//check checkbox pressed
		CheckBox view;
		// Collects answer ids by child position. For example, with three options and boxes 0 and 2
		// checked, the list holds the ids of answers 0 and 2. With nothing checked the list is
		// empty and answered is false.
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			view = (CheckBox) linearLayout.getChildAt(i);
			if (view.isChecked()) {
				chooseBox.add(question.getAnswer().get(i).getAnswerId());
			}
		}

		//get data
		answer.setAnswers(chooseBox);
		answer.setAnswered(chooseBox.size() > 0);
		return answer;
	}
}
