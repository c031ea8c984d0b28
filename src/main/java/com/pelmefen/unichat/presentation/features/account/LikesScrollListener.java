/*
 * Scroll listener for the likes grid that pauses Glide requests when a scroll state other than
 * idle is reported and resumes them on every scroll step. After each state change it also posts a
 * task to the fragment's handler that makes the staggered grid reassign spans.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

class LikesScrollListener extends RecyclerView.OnScrollListener {
    final UserLikesFragment fragment;

    LikesScrollListener(UserLikesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Posting defers the span reassignment until after this callback returns; the fragment
        // clears all pending posts in onDestroy.
        fragment.handler.post(ScrollInvalidateTask.create(this));
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(fragment).pauseRequests();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs on every scroll step, so requests paused on a state change resume as soon as
        // movement is reported.
        Glide.with(fragment).resumeRequests();
    }

    // re-lays out the staggered grid so that items do not leave gaps
    final void invalidateSpans() {
        ((StaggeredGridLayoutManager) fragment.layoutManager).invalidateSpanAssignments();
    }
}
