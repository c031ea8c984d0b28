/*
 * Lets the user edit their personal signature. The local user stream fills currentUser and the
 * edit field; a watcher keeps the done item visible only while the text is non-empty and differs
 * from the stored signature. Done hides the keyboard, shows a loading dialog and sends the text
 * through AccountHelper. Success closes the screen and posts an AccountRefreshEvent, while failure
 * keeps the screen open.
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

public class AccountSetSignatureActivity extends BaseDialogActivity {


    @BindView(R.id.user_set_signature_et)
    MaterialEditText userSignatureEt;
    private MenuItem menuDone;
    /**
     * Holds the most recent emitted user; the watcher reads getSignature from it on every edit.
     */
    private User currentUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_set_signature);

        setToolbarTitle("设置个性签名");

        // Here the handlers are passed straight to subscribe, so a stream error goes to the second
        // action and is printed rather than left unhandled.
        observeLocalUser()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object localUser) {
                        onUserLoaded((User) localUser);
                    }

                    public void onUserLoaded(User localUser) {
                        // Each emission replaces the stored user and fills the field again; a null
                        // user is stored as well, and bindSignature then does nothing.
                        currentUser = localUser;
                        bindSignature();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onUserError((Throwable) throwable);
                    }

                    public void onUserError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    private void bindSignature() {
        if (currentUser == null) {
            return;
        }
        // The field is filled before the watcher is registered, so the initial text does not
        // change done's visibility. The cursor then moves to the end of the signature.
        userSignatureEt.setText(currentUser.getSignature());
        userSignatureEt.setSelection(currentUser.getSignature().length());
        userSignatureEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with stored signature "hi", the text "hi!" shows done, while "hi"
                // or an empty field hides it, so an empty signature can never be saved from here.
                if (editable.length() > 0 && !editable.toString().equals(currentUser.getSignature())) {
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
        // The done item starts hidden because nothing has been edited yet; menuDone is kept for
        // the watcher.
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
                // Saving is started from the done item alone; the base activity handles other
                // items.
                saveSignature();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void saveSignature() {
        KeyboardUtils.hideKeyboard(userSignatureEt);
        showLoadingDialog("正在保存修改...");
        // The text is read after the loading dialog appears, and that value alone goes into the
        // update params.
        String newSignature = userSignatureEt.getText().toString();

        AccountHelper.INSTANCE.changeSignature(UserParams.newBuilder()
                .withSignature(newSignature)
                .build())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object putResult) {
                        onSaved((PutResult) putResult);
                    }

                    public void onSaved(PutResult putResult) {
                        // The dialog is dismissed and the screen finished before the refresh event
                        // is posted, so listeners reload account data once this screen is closing.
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
                        // The dialog is dismissed and the stack trace printed; the edited text and
                        // done item remain for another attempt.
                        hideLoadingDialog();
                        throwable.printStackTrace();
                    }
                });

    }
}
