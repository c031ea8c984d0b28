/*
 * Adapts CircleCommentFragment to an RxJava Action1 callback. Each emitted item is cast to
 * CommonResponse and passed to the fragment's appendComments.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class CircleCommentResponseAction implements Action1 {

  private final CircleCommentFragment fragment;

  private CircleCommentResponseAction(
          CircleCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CircleCommentFragment fragment) {
    return new CircleCommentResponseAction(fragment);
  }

  private static Action1 of(CircleCommentFragment fragment) {

    return new CircleCommentResponseAction(fragment);
  }

  @Override
  public void call(Object p1) {
    // The raw Action1 receives an Object, so any item that is not a CommonResponse throws
    // ClassCastException here.
    fragment.appendComments((CommonResponse) p1);
  }
}
