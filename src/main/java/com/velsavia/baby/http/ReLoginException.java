/*
 * Checked exception that may be built with or without a message.
 */
package com.velsavia.baby.http;

public class ReLoginException extends Exception {
    public ReLoginException() {
    }

    public ReLoginException(String msg) {
        super(msg);
    }
}
