/*
 * Lists the logged-in user's notices in the base fragment's RecyclerView. onSetupViews creates the
 * adapter, and onViewCreated attaches it and subscribes to NoticeStore, so onSetupViews has to
 * have run first or a null adapter is set. Each emitted list is passed whole to the adapter.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.view.View;

import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.datasource.NoticeStore;
import com.pelmefen.unichat.model.entities.notice.Notice;
import com.pelmefen.unichat.presentation.base.BaseListFragment;

import java.util.List;

import rx.functions.Action1;

public class AccountNotificationFragment extends BaseListFragment {
    private NoticeAdapter adapter;

    @Override
    protected void onSetupViews() {
        this.adapter = new NoticeAdapter();
    }

    /**
     * Takes no arguments; the user is read from LoginManager when the view is created.
     */
    public static AccountNotificationFragment newInstance2() {
        return new AccountNotificationFragment();
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        this.mRecyclerView.setAdapter(this.adapter);
        // The work runs on the io scheduler and the results are delivered on the main thread.
        // bindToLifecycle stops delivery once the fragment's lifecycle ends, so setNewData never
        // touches a destroyed view.
        NoticeStore.getInstance().getNotices(LoginManager.INSTANCE.getLoginUserId()).compose(RxSchedulers.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new Action1<List<Notice>>() {
            @Override
            public void call(List<Notice> notices) {
                // Every emission hands the complete list to setNewData.
                AccountNotificationFragment.this.adapter.setNewData(notices);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Only defers to the base layout manager setup.
     */
    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
    }
}
