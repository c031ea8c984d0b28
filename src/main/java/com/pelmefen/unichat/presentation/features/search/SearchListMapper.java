/*
 * Singleton RxJava Func2 that casts both inputs to CommonResponse and returns
 * SearchListFragment.mergeFeedWithComments of the pair, keeping argument order, for use in zip or
 * combine operators.
 */
package com.pelmefen.unichat.presentation.features.search;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func2;

final class SearchListMapper implements Func2 {
  private static final SearchListMapper INSTANCE = new SearchListMapper();

  private SearchListMapper() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object arg0, Object arg1) {
    return SearchListFragment.mergeFeedWithComments((CommonResponse) arg0, (CommonResponse) arg1);
  }
}
