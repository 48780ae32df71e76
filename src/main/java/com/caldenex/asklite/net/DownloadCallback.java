/*
 * Receives content from a finished cache download, via CacheFile.onSuccess.
 */
package com.caldenex.asklite.net;

public interface DownloadCallback {
    //实例成功回调
    public void onDownloadComplete(Object Object);
}
