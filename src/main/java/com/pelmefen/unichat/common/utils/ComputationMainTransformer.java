/*
 * A single shared raw Transformer that hands any Observable to RxSchedulers.applyComputationMain.
 * RxSchedulers.computationMainTransformer returns it under whatever type parameter the caller
 * needs.
 */
package com.pelmefen.unichat.common.utils;

import rx.Observable;

final class ComputationMainTransformer implements Observable.Transformer {
  private static final ComputationMainTransformer INSTANCE = new ComputationMainTransformer();

  private ComputationMainTransformer() {
  }

  public static Observable.Transformer getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object observable) {
    return RxSchedulers.applyComputationMain((Observable) observable);
  }
}
