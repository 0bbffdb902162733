/*
 * Non-200 status code plus raw response text, built by HttpCallback.
 */
package com.veltedex.ppm.api;

public class HttpException extends Exception {
    int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
