/*
 * Success callback created for each request in FansListFragment.onLoadMoreRequested; it holds that
 * fragment and passes each emitted page to handleFansResponse as a CommonResponse of Relation
 * lists.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import java.util.List;

import rx.functions.Action1;

final class FansLoadAction implements Action1 {

    private final FansListFragment fragment;

    private FansLoadAction(FansListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(FansListFragment fragment) {
        return wrap(fragment);
    }

    private static Action1 wrap(FansListFragment fragment) {
        return new FansLoadAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Unchecked generic cast: only the raw CommonResponse type is checked at run time.
        fragment.handleFansResponse((CommonResponse<List<com.pelmefen.unichat.model.entities.Relation>>) o);
    }

}
