/*
 * Listener for download progress, reported as a progress value and seconds.
 */
package com.veltedex.ppm.api;

public interface HttpCallBackDownload {
    /**
     * 下载中
     */
    public void onLoading(long progress, long seconds);

}
