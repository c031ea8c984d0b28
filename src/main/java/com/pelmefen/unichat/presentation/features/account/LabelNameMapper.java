/*
 * Stateless mapping function that turns each RecommendLabel in a stream into its name; any other
 * element type fails the cast with ClassCastException.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.RecommendLabel;

import rx.functions.Func1;

final class LabelNameMapper implements Func1 {
  private static final LabelNameMapper INSTANCE = new LabelNameMapper();

  private LabelNameMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object label) {
    return ((RecommendLabel)label).getName();
  }
}
