/*
 * Lets the user edit their nickname on a dialog-styled screen. onCreate subscribes to the local
 * user, stores each emitted user in currentUser and copies the nickname into the edit field. A
 * text watcher shows the done menu item only while the text is non-empty and differs from the
 * stored nickname. Tapping done sends the text through AccountHelper; success closes the screen
 * and posts an AccountRefreshEvent on the default EventBus.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.KeyboardUtils;
import com.pelmefen.unichat.common.utils.SimpleTextWatcher;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserParams;
import com.pelmefen.unichat.model.entities.event.AccountRefreshEvent;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;
import rx.functions.Actions;

public class AccountSetNickActivity extends BaseDialogActivity {


    @BindView(R.id.user_set_name_et)
    MaterialEditText userSetNameEt;
    /**
     * Null until observeLocalUser first emits; the text watcher compares against whatever user is
     * stored here at the time of each edit.
     */
    private User currentUser;
    /**
     * Assigned in onCreateOptionsMenu and shown or hidden by the text watcher.
     */
    private MenuItem menuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_set_nick);

        setToolbarTitle("设置昵称");

        // The real work sits in doOnNext and doOnError, so subscribe gets empty actions. Passing
        // an empty error action means a failure ends the stream after being printed, instead of
        // going to RxJava's handling for subscribers that have no error action.
        observeLocalUser()
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object localUser) {
                        onUserLoaded((User) localUser);
                    }

                    public void onUserLoaded(User localUser) {
                        AccountSetNickActivity.this.currentUser = localUser;
                        bindNickname();
                    }
                })
                .doOnError(new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onUserError((Throwable) throwable);
                    }

                    public void onUserError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribe(Actions.empty(), Actions.empty());
    }

    private void bindNickname() {
        // No user yet means nothing to show, and the watcher below would dereference currentUser.
        if (currentUser == null) {
            return;
        }
        // The text is set before the watcher is added, so filling in the stored nickname does not
        // trigger it. The cursor is then placed after the last character.
        userSetNameEt.setText(currentUser.getNickname());
        userSetNameEt.setSelection(currentUser.getNickname().length());
        userSetNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Example: with the stored nickname "Tom", typing "Tim" shows done, while typing
                // back "Tom" or clearing the field hides it.
                if (editable.length() > 0 && !editable.toString().equals(currentUser.getNickname())) {
                    menuDone.setVisible(true);
                } else {
                    menuDone.setVisible(false);
                }
            }
        });

    }

    public void onDismissed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps a reference to the done item so the watcher can toggle it, and starts it hidden
        // because the field still matches the stored value. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        menuDone = menu.findItem(R.id.action_done);
        menuDone.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_done:
                // Only the done item is handled here; every other id goes to the base activity.
                saveNickname();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void saveNickname() {
        // The keyboard is hidden and the loading dialog shown before the request starts; the text
        // is read once, so later edits do not affect this save.
        KeyboardUtils.hideKeyboard(userSetNameEt);
        showLoadingDialog("正在保存修改...");
        String newNickname = userSetNameEt.getText().toString();

        // The params carry only the nickname; AccountHelper's stream is expected to emit a
        // PutResult.
        AccountHelper.INSTANCE.changeNickname(UserParams.newBuilder()
                .withNickname(newNickname)
                .build())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object putResult) {
                        onSaved((PutResult) putResult);
                    }

                    public void onSaved(PutResult putResult) {
                        // On success the dialog goes away and the screen closes, then the refresh
                        // event lets EventBus subscribers reload account data.
                        hideLoadingDialog();
                        finish();

                        EventBus.getDefault().post(new AccountRefreshEvent());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onSaveError((Throwable) throwable);
                    }

                    public void onSaveError(Throwable throwable) {
                        // On failure the dialog is dismissed but the screen stays open with the
                        // edited text and done still visible, so the user can retry.
                        hideLoadingDialog();
                        throwable.printStackTrace();
                    }
                });
    }
}
