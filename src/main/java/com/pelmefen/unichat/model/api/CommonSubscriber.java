/*
 * Base RxJava subscriber that turns API results into onSuccess or onFailure calls. Each emitted
 * item is unpacked as a CommonResponse, and each stream error becomes an ApiException with code 0.
 */
package com.pelmefen.unichat.model.api;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.event.KickOutEvent;
import com.pelmefen.unichat.model.exception.ApiException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

//Subscriber with common methods
public abstract class CommonSubscriber<R> extends Subscriber<Object> {

  public abstract void onSuccess(R t);

  public abstract void onFailure(ApiException e);

  @Override
  public void onNext(Object o) {
    // The item is cast to CommonResponse<R>, so only streams that emit that wrapper fit here.
    handleResponse((CommonResponse<R>) o);
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    com.orhanobut.logger.Logger.d((Object) ("CommonSubscriber onError..." + e.getMessage()));
    e.printStackTrace();
    if (e instanceof HttpException) {     //HTTP error
      // On a 502, KickOutEvent is posted on the default EventBus before onFailure runs.
      if (((HttpException) e).code() == 502) { //bad gateway
        org.greenrobot.eventbus.EventBus.getDefault().post(new KickOutEvent());
      }
    }
    onFailure(new ApiException(e.getMessage(), 0, e));
  }

  public void handleResponse(CommonResponse<R> r) {
    if (r.isSuccess()) {
      onSuccess(r.result);
    } else {
      // The server's statusCode and message are carried into the ApiException.
      onFailure(new ApiException(r.message, r.statusCode, new Throwable(r.message)));
    }
  }
}
