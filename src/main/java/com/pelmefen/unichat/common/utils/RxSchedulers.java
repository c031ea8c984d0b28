package com.pelmefen.unichat.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

  public static <T> Observable.Transformer<T, T> ioMainTransformer() {
    return IoMainTransformer.getInstance();
  }

  /**
   * Subscription and unsubscription run on the io scheduler; emissions are delivered on the
   * Android main thread.
   */
  static Observable applyIoMain(Observable observable) {
    return observable.d(Schedulers.e())
                     .g(Schedulers.e())
                     .a(AndroidSchedulers.a());
  }

  public static <T> Observable.Transformer<T, T> ioTransformer() {
    return IoTransformer.getInstance();
  }

  /**
   * Same as applyIoMain but emissions also stay on the io scheduler.
   */
  static Observable applyIo(Observable observable) {
    return observable.d(Schedulers.e())
                     .g(Schedulers.e())
                     .a(Schedulers.e());
  }

  public static <T> Observable.Transformer<T, T> computationMainTransformer() {
    return ComputationMainTransformer.getInstance();
  }

  /**
   * Work runs on the computation scheduler, results arrive on the main thread.
   */
  static Observable applyComputationMain(Observable observable) {
    return observable.d(Schedulers.c())
                     .g(Schedulers.c())
                     .a(AndroidSchedulers.a());
  }
}
