package com.veldavex.sdk.model;

import java.io.Serializable;

/**
 * One choice of a question: the id sent back to the server and the text shown.
 */
public class Answer implements Serializable {
    /**
     * Serializable so that Questions, which holds a list of these, can be serialized.
     */
    private String answerId;
    private String answerText;

    public Answer(String answerId, String answerText) {
        this.answerId = answerId;
        this.answerText = answerText;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerText() {
        return answerText;
    }
}
