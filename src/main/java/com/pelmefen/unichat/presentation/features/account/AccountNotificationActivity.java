/*
 * Hosts the notice list fragment and offers a clear-all action. Tapping the clear button opens a
 * confirm dialog. Only its positive button deletes the logged-in user's notices through
 * NoticeStore; the negative button does nothing.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.datasource.NoticeStore;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;

public class AccountNotificationActivity extends BaseDialogActivity {

    @OnClick({R.id.clear_btn})
    public void onClick() {
        new MaterialDialog.Builder(this)
                .content("是否清空所有消息通知？")
                .negativeText("取消")
                .positiveText("清空")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            // Subscribing starts the delete at once; completion is ignored and an
                            // error only prints a stack trace.
                            NoticeStore.getInstance().deleteNotices(LoginManager.INSTANCE.getLoginUserId()).subscribe(rx.functions.Actions.empty(), Throwable::printStackTrace);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_notification);
        setToolbarTitle("消息列表");
        // Like AccountPhotoActivity, the fragment is only added on first creation; a recreated
        // activity keeps the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.account_notification_fragment_container, AccountNotificationFragment.newInstance2()).commit();
        }
    }

    /**
     * Takes no user id: both the list and the delete use the logged-in user's id from
     * LoginManager.
     */
    public static void launch(Context context)
    {
        context.startActivity(new Intent(context, AccountNotificationActivity.class));
    }
}
