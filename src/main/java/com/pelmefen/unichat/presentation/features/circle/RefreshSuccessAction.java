/*
 * Success handler that onLoadMoreRequested subscribes with. Each instance holds one fragment and
 * passes the cast response to onLoadMoreSuccess, which appends the page and moves the cursor, or
 * closes load-more when the page is empty.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Recommend;

import java.util.List;

import rx.functions.Action1;

final class RefreshSuccessAction implements Action1 {
    private final CircleFragment2 fragment;

    private RefreshSuccessAction(CircleFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(CircleFragment2 fragment) {
        return new RefreshSuccessAction(fragment);
    }

    private static Action1 create(CircleFragment2 fragment) {
        return new RefreshSuccessAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onLoadMoreSuccess((CommonResponse<List<Recommend>>) o);
    }
}
