package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.util.List;

/**
 * The user's answer to one question: a single answer, or a list of answer ids for MULTI_PUNCH.
 * answered stays false until the user gave one.
 */
public class AnswerResponse {
    private String questionId;
    private AnswerType answerType;
    private String answer;
    private List<String> answers;
    /**
     * False by default; SurveyActivity will not move past a question until this is true.
     */
    private boolean answered;

    /**
     * Both answer and answers start null; only the setter matching the type fills one.
     */
    public AnswerResponse(String questionId, AnswerType answerType) {
        this.questionId = questionId;
        this.answerType = answerType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
