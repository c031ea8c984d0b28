/*
 * RxJava Action1 bound to one SearchFragment; it casts each emitted item to CommonResponse and
 * passes it to that fragment's showUsers, so each fragment needs its own instance from create.
 */
package com.pelmefen.unichat.presentation.features.search;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class ResponseConsumer implements Action1 {
  private final SearchFragment fragment;

  private ResponseConsumer(SearchFragment argument1) {
    fragment = argument1;
  }

  public static Action1 create(SearchFragment fragment) {
    return new ResponseConsumer(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showUsers((CommonResponse) arg0);
  }
}
