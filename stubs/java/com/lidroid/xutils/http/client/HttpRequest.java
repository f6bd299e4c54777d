/*
 * Stand-in for xUtils' HttpRequest (HTTP), written from the app's callers: only the method enum is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /** The HTTP methods HttpUtils.send accepts; the app only sends GET. */
    public enum HttpMethod {
        GET
    }
}
