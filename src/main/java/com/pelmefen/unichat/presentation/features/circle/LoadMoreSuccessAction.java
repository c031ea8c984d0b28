/*
 * Success handler that refresh subscribes with. Each instance holds one fragment and hands the
 * emitted response, cast to a recommend-list response, to onRefreshSuccess, which replaces the
 * adapter's data and moves the cursor.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Recommend;

import java.util.List;

import rx.functions.Action1;

final class LoadMoreSuccessAction implements Action1 {
    /**
     * The fragment whose handler receives the result.
     */
    private final CircleFragment2 fragment;

    private LoadMoreSuccessAction(CircleFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(CircleFragment2 fragment) {
        return new LoadMoreSuccessAction(fragment);
    }

    private static Action1 create(CircleFragment2 fragment) {
        return new LoadMoreSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onRefreshSuccess((CommonResponse<List<Recommend>>) o);
    }
}
