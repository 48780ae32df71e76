/*
 * Empty type; CacheFile keeps one as errorListener, checked in onError.
 */
package com.caldenex.asklite.net;

public interface DownloadErrorListener {
}
