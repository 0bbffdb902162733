/*
 * Base response with an error code and a description; MenusResult extends it.
 */
package com.veltedex.ppm.model.shared;

public class CommonResult {
    public int errorCode;
    public String errorDesc;
}
