/*
 * Stateless Func1, shared through getInstance, that maps each LikeBean to the result of its
 * getDynamic; UserLikesFragment uses it to turn a page of likes into feed items.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.LikeBean;

import rx.functions.Func1;

final class LikeDynamicMapper implements Func1 {
  private static final LikeDynamicMapper INSTANCE = new LikeDynamicMapper();

  private LikeDynamicMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object t) {
    return ((LikeBean) t).getDynamic();
  }
}
