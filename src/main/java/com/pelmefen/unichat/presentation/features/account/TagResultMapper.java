/*
 * Stateless mapping function that turns each CommonResponse in a stream into the value
 * AccountSetTagActivity.extractTags returns for it.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class TagResultMapper implements Func1 {
  private static final TagResultMapper INSTANCE = new TagResultMapper();

  private TagResultMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    return AccountSetTagActivity.extractTags((CommonResponse)o);
  }
}
