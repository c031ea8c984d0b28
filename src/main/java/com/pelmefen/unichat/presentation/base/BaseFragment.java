/*
 * Base fragment that keeps the attached Context and binds annotated views once the fragment's view
 * exists, releasing the bindings in onDestroyView. observeLocalUser gives subclasses the local
 * user stream, bound to the fragment's DESTROY event.
 */
package com.pelmefen.unichat.presentation.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.User;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Observable;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends RxFragment {
    
    protected Context context;

    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses. It is set only here, so it is null before the fragment is attached.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This assumes onViewCreated has run, because that is the only place unbinder is assigned.
        unbinder.unbind();
    }


    /**
     * observe the local user until the fragment is destroyed
     */
    protected Observable<User> observeLocalUser() {
        // The DESTROY binding is applied before the scheduler transformer is added.
        return UserManager.INSTANCE.getUserLocal()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .compose(RxSchedulers.ioMainTransformer());
    }
}
