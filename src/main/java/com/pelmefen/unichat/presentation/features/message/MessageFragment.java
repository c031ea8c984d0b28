package com.pelmefen.unichat.presentation.features.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.datasource.NoticeStore;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.features.account.AccountNotificationFragment;

/**
 * Fragment showing the message list; its toolbar and clear button are bound through ButterKnife in
 * onCreateView, and the list itself is an AccountNotificationFragment placed below them.
 */
public class MessageFragment
        extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Asks for confirmation before anything is deleted; only the positive button triggers the
     * deletion.
     */
    @OnClick(R.id.clear_btn)
    public void onClick() {

        new MaterialDialog.Builder(getActivity())
                .content("是否清空所有消息通知？")
                .negativeText("取消")
                .positiveText("清空")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dismissing or pressing the other button leaves the stored notices
                        // untouched.
                        if (which == DialogAction.POSITIVE) {
                            // Deletes only the notices of the currently logged-in user, keyed by
                            // the user id from LoginManager.
                            NoticeStore.getInstance().deleteNotices(LoginManager.INSTANCE.getLoginUserId()).subscribe(rx.functions.Actions.empty(), Throwable::printStackTrace);
                        }
                    }
                })
                .show();
    }


    /**
     * Instantiates a new message fragment.
     */
    public MessageFragment() {
    }

    /**
     * New instance message fragment.
     *
     * @return the message fragment
     */
    public static MessageFragment newInstance() {
        // No arguments are put into a Bundle, so a recreated instance needs no restored state.
        final MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The header (toolbar and clear button) sits above a container for the notice list.
        final LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(inflater.inflate(R.layout.fragment_main_message, view, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final FrameLayout list = new FrameLayout(inflater.getContext());
        list.setId(R.id.message_list_container);
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Binding must happen before onViewCreated, which reads mToolbar.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here rather than in onCreateView so the toolbar is already bound and the view fully
        // created.
        mToolbar.setTitle("消息列表");
        // The child manager keeps the list across view re-creation, so it is added only once.
        if (getChildFragmentManager().findFragmentById(R.id.message_list_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.message_list_container, AccountNotificationFragment.newInstance2())
                    .commit();
        }
    }

}
