package com.veldavex.sdk.model;

import com.veldavex.sdk.model.enums.AnswerType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question. answerType is the server's number; type is the AnswerType the parser maps
 * it to, and stays null for a number that matches none. answer is null for questions without
 * choices.
 */
public class Questions implements Serializable {
    private String questionId;
    private String questionText;
    /**
     * The server's raw number, for example 2 for MULTI_PUNCH; it is kept even when type stays
     * null.
     */
    private int answerType;
    /**
     * The constructors leave this null; only setType fills it.
     */
    private AnswerType type;
    private ArrayList<Answer> answer;

    public Questions(String questionId, String questionText, int answerType, ArrayList<Answer> answer) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.answerType = answerType;
        this.answer = answer;
    }

    /**
     * For questions without choices; getAnswer() then returns null.
     */
    public Questions(String questionId, String questionText, int answerType) {
        this(questionId, questionText, answerType, null);
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public int getAnswerType() {
        return answerType;
    }

    public AnswerType getType() {
        return type;
    }

    public void setType(AnswerType type) {
        this.type = type;
    }

    public ArrayList<Answer> getAnswer() {
        return answer;
    }
}
