/*
 * Severity levels for OTException; ERROR is the only one defined.
 */
package com.veldavex.sdk.exception;

public enum ErrorLevel {
    ERROR
}
