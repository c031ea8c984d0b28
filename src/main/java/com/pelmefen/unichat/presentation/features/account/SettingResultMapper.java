/*
 * Mapping function built for each use with a fragment and a text value. For each response it
 * returns fragment.hashWithSalt(text, response), so the same text is combined with every response
 * that passes through.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class SettingResultMapper implements Func1 {
  private final AccountSettingsMeFragment fragment;

  private final String text;

  private SettingResultMapper(AccountSettingsMeFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  public static Func1 create(AccountSettingsMeFragment fragment, String text) {
    return new SettingResultMapper(fragment, text);
  }

  private static Func1 newMapper(AccountSettingsMeFragment fragment, String text) {
    return new SettingResultMapper(fragment, text);
  }

  @Override
  public Object call(Object o) {
    return fragment.hashWithSalt(text, (CommonResponse)o);
  }
}
