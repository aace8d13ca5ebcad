package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.app.Fragment;

import com.veldavex.sdk.model.AnswerResponse;

/**
 * A question's fragment: getAnswer() gives what the user answered.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Must not return null: onNext calls isAnswered on the result directly.
     */
    public abstract AnswerResponse getAnswer();
}
