package com.caldenex.asklite.api;

/** DownloadErrorListener under the name net/CacheFile uses. */
public interface DownloadFailureListener extends DownloadErrorListener {
}
