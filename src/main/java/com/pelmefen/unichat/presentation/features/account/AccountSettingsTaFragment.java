/*
 * Shows another user's profile. onViewCreated loads the user for the userId argument and, on
 * success, shows the avatar and the remark or nickname and sets up a follow toggle. The focused
 * flag, worked out from the user's relationship status by updateFocusButton, decides whether a
 * click asks the server to cancel following or to request it. The status in the reply is written
 * back to the user, the button is refreshed, and two events are posted so other screens can
 * refresh. The user object and the flag are shared by these callbacks.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.RelationsNew;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.RelationsParam;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.event.AccountRefreshEvent;
import com.pelmefen.unichat.model.entities.event.FocusAddEvent;
import com.pelmefen.unichat.model.entities.event.FocusCancelEvent;
import com.pelmefen.unichat.presentation.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class AccountSettingsTaFragment extends BaseFragment {

    @BindView(R.id.account_ta_avatar)
    ImageView mAccountTaAvatar;
    @BindView(R.id.account_ta_name)
    TextView mAccountTaName;
    @BindView(R.id.account_ta_cancel_focus_btn)
    Button mFocusActionBtn;

    /**
     * Read from the user_id argument in onCreate. It is both the profile that is loaded and the
     * object id sent in relationship requests.
     */
    private long userId;

    /**
     * Null until loadUser succeeds. bindUser and the toggle both dereference it, so they run only
     * after that point.
     */
    private User user;
    /**
     * True while the relationship is a follow request or an established follow; updateFocusButton
     * keeps it in step with the button text.
     */
    private boolean focused;

    public AccountSettingsTaFragment() {
        // Required empty public constructor
    }

    @OnClick({R.id.account_ta_cancel_focus_btn, R.id.account_ta_remark_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_ta_cancel_focus_btn:
                break;
            case R.id.account_ta_remark_layout:
                break;
        }
    }

    public static AccountSettingsTaFragment newInstance(long userId) {
        AccountSettingsTaFragment fragment = new AccountSettingsTaFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_settings_ta, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An unsuccessful response leaves user null and the views as they were inflated; errors
        // are only printed.
        loadUser().subscribe(new Action1<CommonResponse<User>>(){
            private void handleResponse(CommonResponse<User> response) {
                if (response.isSuccess()) {
                    user = response.result;
                    bindUser();
                }
            }

            @Override
            public void call(CommonResponse<User> response) {
                handleResponse(response);
            }
        }, throwable -> throwable.printStackTrace());

    }

    private void bindUser() {
        Glide.with(this)
                .load(user.getAvatarUrl())
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .dontAnimate()
                .into(mAccountTaAvatar);
        // A non-empty remark takes precedence over the nickname.
        mAccountTaName.setText(TextUtils.isEmpty(user.getRemark()) ? user.getNickname() : user.getRemark());

        updateFocusButton();
        // Replaces the debouncing listener that the binder installed on this button, so the toggle
        // runs here and not through onClick.
        mFocusActionBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The request sends the current status together with the wanted one, and focused
                // picks which one is wanted. For example, a RELATION_STATUS_FOCUS status makes
                // focused true and so sends a cancel request.
                if (focused) {
                    ApiClient.getApiService()
                            .updateRelationship(RelationsParam.newBuilder()
                                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                                    .withObjectId(userId)
                                    .withNowRelationship(user.getRelationsStatus().getValue())
                                    .withNewRelationship(RelationsNew.RELATION_STATUS_CANCEL_FOCUS.getValue()).build())
                            .compose(bindToLifecycle())
                            .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                            .subscribe(new Action1<CommonResponse<JsonObject>>(){
                                private void handleResponse(CommonResponse<JsonObject> response) {
                                    // The UI shows the status returned by the server, not the
                                    // status that was requested.
                                    int status = response.result.get("relations_status").getAsInt();
                                    user.setRelationsStatus(RelationsNow.getInstance(status));
                                    updateFocusButton();

                                    // Posted after the local user and the button have been
                                    // updated. The event carries userId so listeners know whose
                                    // follow changed.
                                    EventBus.getDefault().post(new AccountRefreshEvent());
                                    EventBus.getDefault().post(new FocusCancelEvent(userId));
                                }

                                @Override
                                public void call(CommonResponse<JsonObject> response) {
                                    handleResponse(response);
                                }
                            }, throwable -> throwable.printStackTrace());
                } else {
                    ApiClient.getApiService()
                            .updateRelationship(RelationsParam.newBuilder()
                                    .withUserId(LoginManager.INSTANCE.getLoginUserId())
                                    .withObjectId(userId)
                                    .withNowRelationship(user.getRelationsStatus().getValue())
                                    .withNewRelationship(RelationsNew.RELATION_STATUS_FOCUS_REQUEST.getValue()).build())
                            .compose(bindToLifecycle())
                            .compose(RxSchedulers.<CommonResponse<JsonObject>>ioMainTransformer())
                            .subscribe(new Action1<CommonResponse<JsonObject>>(){
                                private void handleResponse(CommonResponse<JsonObject> response) {
                                    int status = response.result.get("relations_status").getAsInt();
                                    user.setRelationsStatus(RelationsNow.getInstance(status));
                                    updateFocusButton();

                                    EventBus.getDefault().post(new AccountRefreshEvent());
                                    // Same steps as the cancel branch, but the event announces an
                                    // added follow.
                                    EventBus.getDefault().post(new FocusAddEvent(userId));
                                }

                                @Override
                                public void call(CommonResponse<JsonObject> response) {
                                    handleResponse(response);
                                }
                            }, throwable -> throwable.printStackTrace());
                }
            }
        });

    }

    /**
     * Example: RELATION_STATUS_FOCUS_REQUEST counts as followed, so focused becomes true and the
     * button offers 取消关注 (unfollow). Any status other than that one and RELATION_STATUS_FOCUS
     * offers 添加关注 (follow).
     */
    private void updateFocusButton() {
        if (user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS_REQUEST
                || user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS) {
            focused = true;
            mFocusActionBtn.setText("取消关注");
        } else {
            focused = false;
            mFocusActionBtn.setText("添加关注");
        }
    }

    /**
     * Applies bindToLifecycle and the RxSchedulers transformer before returning, so onViewCreated
     * only has to subscribe.
     */
    private Observable<CommonResponse<User>> loadUser() {
        return ApiClient.getUserApi().getUser(userId)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.<CommonResponse<User>>ioMainTransformer());
    }
}
