/*
 * onSuccess gets the body of a 200 reply; onFailure gets a ResponseException carrying "HTTP
 * <code>" or the caught exception's text.
 */
package com.cytelio.net;

/**
 * 网络请求回调：HttpUtils 在主线程调用它。
 */
public abstract class TextCallBack {

    protected abstract void onSuccess(String text);

    protected abstract void onFailure(ResponseException e);

    public static class ResponseException extends Exception {
        public ResponseException(String message) {
            super(message);
        }
    }
}
