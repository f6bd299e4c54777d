/*
 * Stand-in for xUtils' HttpException (HTTP), written from the app's callers: a failed request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
