/*
 * Singleton RxJava Func2 that casts both inputs to CommonResponse and returns
 * SearchFragment2.mergeFeedWithComments of the pair, in argument order, as a zip or combine step.
 */
package com.pelmefen.unichat.presentation.features.search;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func2;

final class ResponsePairMapper implements Func2 {
  private static final ResponsePairMapper INSTANCE = new ResponsePairMapper();

  private ResponsePairMapper() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object arg0, Object arg1) {
    return SearchFragment2.mergeFeedWithComments((CommonResponse) arg0, (CommonResponse) arg1);
  }
}
