/*
 * Singleton RxJava Func1 that casts its input to CommonResponse and returns whatever
 * SearchFragment.toRecommends produces, so it can be used directly as a map step.
 */
package com.pelmefen.unichat.presentation.features.search;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class ResponseMapper implements Func1 {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object arg0) {
    return SearchFragment.toRecommends((CommonResponse) arg0);
  }
}
