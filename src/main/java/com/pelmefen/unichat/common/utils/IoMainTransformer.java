/*
 * A single shared raw Transformer that passes each Observable to RxSchedulers.applyIoMain.
 * RxSchedulers.ioMainTransformer returns it typed for any element type.
 */
package com.pelmefen.unichat.common.utils;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {
  private static final IoMainTransformer INSTANCE = new IoMainTransformer();

  private IoMainTransformer() {
  }

  public static Observable.Transformer getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object observable) {
    return RxSchedulers.applyIoMain((Observable) observable);
  }
}
