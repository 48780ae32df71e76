/*
 * Receives the downloaded avatar file path for an AnswerItemView and shows it in that card's
 * avatar view. A null path, or a file that cannot be decoded, leaves the avatar unchanged.
 */
package com.caldenex.asklite.activity;

import android.graphics.drawable.Drawable;

import com.caldenex.asklite.net.DownloadCallback;

final class AvatarLoadCallback implements DownloadCallback {

  final AnswerItemView item;
  final QuestionDetailActivity activity;

  AvatarLoadCallback(final AnswerItemView item, final QuestionDetailActivity activity) {
    this.item = item;
    this.activity = activity;
  }

  @Override
  public void onDownloadComplete(final Object result) {
    final String path = (String) result;
    if (path != null) {
      final Drawable image = Drawable.createFromPath(path);
      if (image != null) {
        item.avatarView.setImageDrawable(image);
      }
    }
  }
}
