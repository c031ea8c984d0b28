/*
 * Rx callback bound to one CircleCommentFragment. It casts each emitted item to CommonResponse and
 * passes it to setComments, whereas CircleCommentResponseAction calls appendComments.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class CommentPostAction implements Action1 {

  private final CircleCommentFragment fragment;

  private CommentPostAction(CircleCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CircleCommentFragment fragment) {
    return new CommentPostAction(fragment);
  }

  private static Action1 of(CircleCommentFragment fragment) {

    return new CommentPostAction(fragment);
  }

  @Override
  public void call(Object p1) {
    // Any item of another type throws ClassCastException here.
    fragment.setComments((CommonResponse) p1);
  }
}
