/*
 * Stand-in for xUtils' ResponseInfo (HTTP), written from the app's callers: only the result is read.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** The response body (a String). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
