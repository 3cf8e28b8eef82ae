// Stand-in for the push service SDK's exception (com.pushwoosh.exception.PushwooshException).
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
    public PushwooshException(String message) {
        super(message);
    }
}
