/*
 * Edits the user's professional tags. Two independent streams start in onCreate. The local user
 * fills the editable tag group and attaches change listeners. A network request loads recommended
 * labels into the hot group, where tapping a label appends it to the user's tags. Every change
 * compares the shown tags with the stored list to toggle the done item. Done then saves the list
 * through AccountHelper and closes the screen on success.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.pelmefen.library.widget.TagGroup;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserParams;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Actions;

public class AccountSetTagActivity extends BaseDialogActivity {

    @BindView(R.id.user_set_tag_group)
    TagGroup userSetTagGroup;
    @BindView(R.id.user_set_tag_hot_group)
    TagGroup userSetTagHotGroup;

    /**
     * Stays null until a non-null user arrives; onTagsChanged dereferences it, so every path into
     * that method runs only after it is set.
     */
    private User currentUser = null;
    private MenuItem menuDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_set_tag);

        setToolbarTitle("设置标签");


        // The handlers run in doOnNext and doOnError, and subscribe gets empty actions, so an
        // error ends the stream after being printed.
        observeLocalUser()
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object localUser) {
                        onUserLoaded((User) localUser);
                    }

                    public void onUserLoaded(User localUser) {
                        timber.log.Timber.d("user: " + localUser);
                        // A null emission is skipped entirely, so neither the stored user nor the
                        // listeners change.
                        if (localUser != null) {
                            currentUser = localUser;
                            bindTagListeners();
                        }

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

        // The response stream is flattened through TagResultMapper into single items and mapped to
        // names by LabelNameMapper. toList then gathers them into one list, emitted only when the
        // upstream completes. Binding to the lifecycle stops delivery once the activity's
        // lifecycle ends.
        ApiClient.getApiService().getRecommendLabels(2)
                .flatMapIterable(TagResultMapper.getInstance())
                .map(LabelNameMapper.getInstance())
                .toList()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object hotTags) {
                        onHotTagsLoaded((List<String>) hotTags);
                    }

                    public void onHotTagsLoaded(List<String> hotTags) {
                        timber.log.Timber.d("hotTags: " + hotTags);
                        // A null or empty result leaves the hot group untouched and installs no
                        // click listener.
                        if (hotTags != null && hotTags.size() > 0) {
                            showHotTags(hotTags);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onHotTagsError((Throwable) throwable);
                    }

                    public void onHotTagsError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
        ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        menuDone = menu.findItem(R.id.action_done);
        // Starts hidden; onTagsChanged shows it once the tags differ from the saved list.
        menuDone.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.action_done:
                // Only done triggers a save; other items fall through to the base activity.
                saveTags();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void onTagsChanged(TagGroup tagGroup) {

        timber.log.Timber.d("onTagChange tagGroup.getTags list: " + Arrays.asList(tagGroup.getTags()));

        // getTags returns an array; oldTags may be null when the user has no saved list.
        List<String> newTags = Arrays.asList(tagGroup.getTags()), oldTags = currentUser.getProfessionalList();

        // List.equals compares in order, element by element. Examples: saved null with no tags
        // shown hides done; saved ["java","go"] shown as ["go","java"] shows done, because
        // reordering counts as a change.
        if ((newTags.size() == 0 && oldTags == null) || newTags.equals(oldTags)) {
            menuDone.setVisible(false);
        } else {
            menuDone.setVisible(true);
        }
    }

    private void showHotTags(List<String> hotTags) {
        userSetTagHotGroup.setTags(hotTags); // 显示热门标签
        userSetTagHotGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                timber.log.Timber.d("onTagClick,tag: " + tag);
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
                // add; appending to it directly would throw UnsupportedOperationException.
                List<String> theTags = new ArrayList<>(Arrays.asList(userSetTagGroup.getTags()));
                theTags.add(tag);
                userSetTagGroup.setTags(theTags);
                // onTagsChanged is called here directly, and only when a user is loaded, since it
                // reads currentUser; a tap before the user arrives just adds the tag.
                if (currentUser != null) {
                    onTagsChanged(userSetTagGroup);
                }
            }
        });
    }

    private void bindTagListeners() {
        // An empty or null saved list leaves the group as laid out rather than setting it to
        // nothing.
        List<String> currentTags = currentUser.getProfessionalList();
        if (currentTags != null && currentTags.size() > 0)
            userSetTagGroup.setTags(currentTags); // 显示用户标签

        // Appends and deletions both re-run the same comparison, so done follows the current tag
        // set either way.
        userSetTagGroup.setOnTagChangeListener(new TagGroup.OnTagChangeListener() {
            @Override
            public void onAppend(TagGroup tagGroup, final String tag) {
                onTagsChanged(tagGroup);
            }

            @Override
            public void onDelete(TagGroup tagGroup, final String tag) {
                onTagsChanged(tagGroup);
            }

        });
    }

    private void saveTags() {

        showLoadingDialog("正在保存修改...");
        // The tags shown when done is tapped are sent as the whole professional list, replacing
        // what was saved.
        List<String> newTags = Arrays.asList(userSetTagGroup.getTags());

        AccountHelper.INSTANCE.changeProfessional(UserParams.newBuilder().withProfessional(newTags).build())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object putResult) {
                        onSaved((PutResult) putResult);
                    }

                    public void onSaved(PutResult putResult) {
                        // Success dismisses the loading dialog and closes the screen; no refresh
                        // event is posted from this path.
                        hideLoadingDialog();
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        onSaveError((Throwable) throwable);
                    }

                    public void onSaveError(Throwable throwable) {
                        // On failure the screen stays open with the edited tags, and only the
                        // dialog is dismissed.
                        throwable.printStackTrace();
                        hideLoadingDialog();
                    }
                });
    }

    // Unwraps the tag list carried in the response's result
    static Iterable<? extends String> extractTags(CommonResponse commonResponse) {

        // The result is the label list (RecommendLabel); LabelNameMapper then maps each label to its name.
        return (List<String>) commonResponse.result;
    }
}
