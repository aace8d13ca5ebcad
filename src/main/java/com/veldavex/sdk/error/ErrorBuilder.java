/*
 * Wraps a code, message and level in an OTException, which the caller then throws itself.
 */
package com.veldavex.sdk.error;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

public class ErrorBuilder {

    public static OTException buildError(int code, String message, ErrorLevel errorLevel) {
        return new OTException(code, message, errorLevel);
    }
}
