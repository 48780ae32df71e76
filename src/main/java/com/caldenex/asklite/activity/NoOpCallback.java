/*
 * Download callback that does nothing with the result, so a finished download does not update the
 * screen by itself.
 */
package com.caldenex.asklite.activity;

import com.caldenex.asklite.net.DownloadCallback;

final class NoOpCallback implements DownloadCallback {

  final ImageDownloadClickListener2 parent;

  NoOpCallback(final ImageDownloadClickListener2 parent) {
    this.parent = parent;
  }

  @Override
  public void onDownloadComplete(final Object result) {
  }
}
