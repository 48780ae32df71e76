/*
 * Download callback for a reply row in MyQuestionDetailActivity: it takes the local file path it
 * receives, turns it into a Drawable and puts it in that row's avatar view.
 */
package com.caldenex.asklite.activity;

import android.graphics.drawable.Drawable;

import com.caldenex.asklite.net.DownloadCallback;

final class AnswerImageCallback implements DownloadCallback {

  final ReplyItemView holder;
  final MyQuestionDetailActivity activity;

  AnswerImageCallback(final ReplyItemView holder,
      final MyQuestionDetailActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public void onDownloadComplete(final Object result) {
    final String path = (String) result;
    // A null path, or a file that Drawable.createFromPath cannot decode, leaves the avatar as it
    // was.
    if (path != null) {
      final Drawable image = Drawable.createFromPath(path);
      if (image != null) {
        holder.avatarView.setImageDrawable(image);
      }
    }
  }
}
