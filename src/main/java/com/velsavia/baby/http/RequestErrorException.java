/*
 * Checked exception whose only constructor requires a message string.
 */
package com.velsavia.baby.http;

public class RequestErrorException extends Exception {
    public RequestErrorException(String msg) {
        super(msg);
    }
}
