/*
 * Shared stateless Func2 for Rx zip that casts both emitted values to CommonResponse. It merges
 * them through CircleListFragment.mergeFeedWithComments, with the first argument as the feed and
 * the second as the comments.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func2;

final class ZipResponsesFunc implements Func2 {
  private static final ZipResponsesFunc INSTANCE = new ZipResponsesFunc();

  private ZipResponsesFunc() {
  }

  public static Func2 instance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object p1, Object p2) {

    return CircleListFragment.mergeFeedWithComments((CommonResponse) p1, (CommonResponse) p2);
  }

}
