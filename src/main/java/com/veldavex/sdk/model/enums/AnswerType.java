package com.veldavex.sdk.model.enums;

/**
 * How a question is answered; the value is the number the server sends in "answerType".
 */
public enum AnswerType {
    NUMERIC(1),
    MULTI_PUNCH(2),
    SINGLE_PUNCH(3),
    TEXT(4);

    /**
     * The server's number, fixed per constant; reordering the constants does not change it.
     */
    private final int value;

    AnswerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
