package com.veldavex.sdk.exception;

/**
 * An SDK error: a numeric code that tells errors apart, a message for the user and a level.
 */
public class OTException extends Exception {
    private final int code;
    private final ErrorLevel errorLevel;

    public OTException(int code, String message, ErrorLevel errorLevel) {
        // The message becomes getMessage(), which SurveyActivity shows the user as it is.
        super(message);
        this.code = code;
        this.errorLevel = errorLevel;
    }

    public int getCode() {
        return code;
    }
}
