/*
 * Supplies reusable Transformers that move an Observable's subscription, unsubscription and
 * delivery onto fixed schedulers. Each public method returns a shared singleton Transformer, whose
 * call delegates back to the matching package-level apply method here.
 */
package com.pelmefen.unichat.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

  public static <T> Observable.Transformer<T, T> ioMainTransformer() {
    return IoMainTransformer.getInstance();
  }

  static Observable applyIoMain(Observable observable) {
    // Work and unsubscription run on the io pool, and results are delivered on the Android main
    // thread.
    return observable.subscribeOn(Schedulers.io())
                     .unsubscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread());
  }

  public static <T> Observable.Transformer<T, T> ioTransformer() {
    return IoTransformer.getInstance();
  }

  static Observable applyIo(Observable observable) {
    // Everything stays on the io pool, including delivery to observers.
    return observable.subscribeOn(Schedulers.io())
                     .unsubscribeOn(Schedulers.io())
                     .observeOn(Schedulers.io());
  }

  public static <T> Observable.Transformer<T, T> computationMainTransformer() {
    return ComputationMainTransformer.getInstance();
  }

  static Observable applyComputationMain(Observable observable) {
    // CPU work runs on the computation pool, and observers receive results on the main thread.
    return observable.subscribeOn(Schedulers.computation())
                     .unsubscribeOn(Schedulers.computation())
                     .observeOn(AndroidSchedulers.mainThread());
  }
}
