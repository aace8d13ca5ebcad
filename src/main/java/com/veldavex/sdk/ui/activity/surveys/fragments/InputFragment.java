package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;

public class InputFragment extends BaseFragment{
	private EditText editText;
	// This fragment's own question, read back from its arguments.
	private Questions question;
	public static String QUESTION_KEY = "input_question_key";
	public static String NUMERIC_TYPE_KEY = "input_numeric_type_key";
	private AnswerResponse answer;

	/**
	 * Puts the question in the arguments, where onCreateView reads it, so it outlives a restore.
	 */
	public static InputFragment create(Questions question, boolean isNumeric) {
		InputFragment fragment = new InputFragment();
		Bundle args = new Bundle();
		args.putSerializable(QUESTION_KEY, question);
		args.putBoolean(NUMERIC_TYPE_KEY, isNumeric);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		question = (Questions) getArguments().getSerializable(QUESTION_KEY);
		// A fresh AnswerResponse each time the view is created, so an answer from an earlier view
		// is dropped.
		answer = new AnswerResponse(question.getQuestionId(), question.getType());
		return inflater.inflate(R.layout.ot_input_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = this.getArguments();
		boolean isNumeric = bundle.getBoolean(NUMERIC_TYPE_KEY);
		TextView txt = (TextView) view.findViewById(R.id.input_question_txt);
		editText = (EditText) view.findViewById(R.id.input_answer_edit);
		// Numeric questions get a number-only keyboard; all others get plain text input.
		if (isNumeric) editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		else editText.setInputType(InputType.TYPE_CLASS_TEXT);
		txt.setText(question.getQuestionText());
	}

	/**
	 * get answer input data
	 *
	 * @return the answer for this question
	 */
	@Override
	public AnswerResponse getAnswer() {
		//hide keyboard
		View view = this.getActivity().getCurrentFocus();
		// getCurrentFocus returns null when no view has focus, in which case there is no keyboard
		// to hide.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		//get data
		String answerTxt = editText.getText().toString().trim();
		answer.setAnswer(answerTxt);
		// Answered is false for empty or whitespace-only input, since the text is trimmed
		// first.
		answer.setAnswered(!answerTxt.isEmpty());
		return answer;
	}
}
