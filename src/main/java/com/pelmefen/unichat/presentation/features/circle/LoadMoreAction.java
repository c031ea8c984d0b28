/*
 * Success callback for a load-more feed request that passes the response to
 * CircleFeedFragment.onLoadedMore, which appends the items and advances the paging cursor. It
 * holds its fragment strongly for the subscription's lifetime.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Praise;

import java.util.List;

import rx.functions.Action1;

final class LoadMoreAction implements Action1<CommonResponse<List<Praise>>> {

    private final CircleFeedFragment fragment;

    private LoadMoreAction(CircleFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<CommonResponse<List<Praise>>> create(CircleFeedFragment fragment) {
        return new LoadMoreAction(fragment);
    }

    @Override
    public void call(CommonResponse<List<Praise>> response) {
        fragment.onLoadedMore(response);
    }
}
