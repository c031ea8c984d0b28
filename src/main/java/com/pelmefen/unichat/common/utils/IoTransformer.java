/*
 * One shared raw Transformer that routes each Observable through RxSchedulers.applyIo.
 * RxSchedulers.ioTransformer hands it out for any element type.
 */
package com.pelmefen.unichat.common.utils;

import rx.Observable;

final class IoTransformer implements Observable.Transformer {
  private static final IoTransformer INSTANCE = new IoTransformer();

  private IoTransformer() {
  }

  public static Observable.Transformer getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object observable) {
    return RxSchedulers.applyIo((Observable) observable);
  }
}
