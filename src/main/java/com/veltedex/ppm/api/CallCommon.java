/*
 * Response fields that HttpCallback dispatches on and toasts.
 */
package com.veltedex.ppm.api;

public class CallCommon {
    public int errorCode;
    public String errorDesc;
}
