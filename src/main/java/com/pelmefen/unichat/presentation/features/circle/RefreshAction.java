/*
 * Success callback for a refresh feed request that passes the response to
 * CircleFeedFragment.onRefreshed, which replaces the list and resets the paging cursor. It holds
 * its fragment strongly while subscribed.
 */
package com.pelmefen.unichat.presentation.features.circle;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Praise;

import java.util.List;

import rx.functions.Action1;

final class RefreshAction implements Action1<CommonResponse<List<Praise>>> {

    private final CircleFeedFragment fragment;

    private RefreshAction(CircleFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<CommonResponse<List<Praise>>> create(CircleFeedFragment fragment) {
        return new RefreshAction(fragment);
    }

    @Override
    public void call(CommonResponse<List<Praise>> response) {
        fragment.onRefreshed(response);
    }
}
