/*
 * Stand-in for xUtils' RequestCallBack (HTTP), written from the app's callers: both methods run on
 * the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** responseInfo.result is the response body as a String. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** msg is error.getMessage(). */
    public abstract void onFailure(HttpException error, String msg);
}
