/*
 * Shows a user's profile header: a two-page pager (cover first, then avatar) with an indicator,
 * the name, the signature, follower counts and an action button. Every constructor inflates the
 * layout and binds the fields. setUpView must then be called; it stores the user, builds the two
 * photos, fills the pager and texts, and applies page 0's state. Each page change calls
 * showPageState, which swaps the visible labels and controls. For the logged-in user, tapping a
 * pager image leads to a gallery pick that AccountHelper applies as the new cover or avatar; for
 * other users, the action layout leads to the AddFocusListener.
 */
package com.pelmefen.unichat.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.RelationsNow;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.presentation.features.account.AccountFollowersActivity;
import com.pelmefen.unichat.presentation.features.account.AccountHelper;
import com.pelmefen.unichat.presentation.features.account.AccountSettingsActivity;
import com.pelmefen.unichat.presentation.features.image.PhotoViewAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class AccountHeaderView extends LinearLayout implements PhotoViewAdapter.OnImageItemClickListener {
    /**
     * Receives the displayed user when any item in the follow dialog is chosen.
     */
    public interface AddFocusListener{
        void onAddFocus(User user);
    }

    /**
     * Null until setAddFocusListener is called; while it is null, choosing an item in the follow
     * dialog does nothing.
     */
    private AddFocusListener addFocusListener;
    /**
     * These fields are filled by ButterKnife.bind in initView. They are package-private so the
     * binder can assign them.
     */
    @BindView(R.id.account_view_pager)
    ViewPager mAccountViewPager;
    @BindView(R.id.account_user_avatar)
    RoundedImageView mAccountUserAvatar;
    @BindView(R.id.account_user_name)
    TextView mAccountUserName;
    @BindView(R.id.account_user_relation)
    TextView mAccountUserRelation;
    @BindView(R.id.account_user_signature)
    TextView mAccountUserSignature;
    @BindView(R.id.account_follower_text)
    TextView mAccountFollowerText;
    @BindView(R.id.account_follower_count)
    TextView mAccountFollowerCount;
    @BindView(R.id.account_follower_layout)
    LinearLayout mAccountFollowerLayout;
    @BindView(R.id.account_action_btn)
    ImageView mAccountActionBtn;
    @BindView(R.id.account_action_layout)
    LinearLayout mAccountActionLayout;
    @BindView(R.id.account_view_pager_indicator)
    CircleIndicator mAccountViewPagerIndicator;
    @BindView(R.id.account_empty_hint)
    TextView mAccountEmptyHint;
    @BindView(R.id.account_feed_title)
    TextView mAccountFeedTitle;
    @BindView(R.id.account_create_time)
    TextView mAccountCreateTime;

    private PhotoViewAdapter photoAdapter;
    /**
     * Stays 0 until setUpView runs, and isCurrentUser treats 0 as "not the logged-in user".
     */
    private long userId;
    private User user;
    /**
     * These codes must match the literals passed to GalleryFinal.openGallerySingle in onImageItemClick, because the gallery
     * callback routes on them. Changing one side alone makes the result fall through the switch
     * and be dropped.
     */
    private final int coverRequestCode = 1001;
    private final int avatarRequestCode = 1002;

    /**
     * The follower layout opens the followers list for userId. The action layout opens settings on
     * one's own profile; on anyone else's, it shows a dialog in which every item, whatever its
     * index, calls onAddFocus with the shown user.
     */
    @OnClick({R.id.account_follower_layout, R.id.account_action_layout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.account_follower_layout:
                //关注和粉丝的页面
                AccountFollowersActivity.start(getContext(), userId);
                break;
            case R.id.account_action_layout:
                if (isCurrentUser()){
                    AccountSettingsActivity.launch(getContext(), userId);
                } else {
                    new MaterialDialog.Builder(getContext())
                            .itemsColorRes(R.color.black_26)
                            .items(R.array.account_header_focus_add)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int i, CharSequence s) {
                                    // The listener is read when an item is selected, not when the
                                    // dialog is built, so a listener set later still receives the
                                    // call.
                                    if (addFocusListener != null){
                                        addFocusListener.onAddFocus(user);
                                    }
                                }
                            })
                            .show();
                }
            default:
                break;
        }
    }

    public void setAddFocusListener(AddFocusListener listener){
        this.addFocusListener = listener;
    }
    /**
     * Each constructor calls initView, so the bound fields exist before setUpView uses them.
     */
    public AccountHeaderView(Context context) {
        super(context);
        initView();
    }

    public AccountHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AccountHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AccountHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * A single callback serves both the cover pick and the avatar pick; requestCode decides which
     * AccountHelper call receives the photo.
     */
    private GalleryFinal.OnHanlderResultCallback coverSelectCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            Logger.debug("requestCode "+requestCode);
            Logger.debug("onHanlderSuccess "+resultList.get(0).getPhotoPath());
            Logger.debug("onHanlderSuccess "+resultList.get(0).getWidth());
            Logger.debug("onHanlderSuccess "+resultList.get(0).getHeight());
            PhotoInfo photoInfo = resultList.get(0);
            // With inJustDecodeBounds, decodeFile reads only the image size and allocates no
            // bitmap. outWidth and outHeight then replace the picked photo's dimensions; for
            // example, a 1080x1920 file sets width 1080 and height 1920.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoInfo.getPhotoPath(), options);
            photoInfo.setWidth(options.outWidth);
            photoInfo.setHeight(options.outHeight);
            // A request code that matches neither case falls through, and the result is dropped.
            switch (requestCode){
                case coverRequestCode:
                    AccountHelper.INSTANCE.changeCover(photoInfo);
                    break;
                case avatarRequestCode:
                    AccountHelper.INSTANCE.changeAvatar(photoInfo);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onImageItemClick(int position) {
        Logger.debug("onImageItemClick "+ position);
        new MaterialDialog.Builder(getContext())
                .itemsColorRes(R.color.black_26)
                .items(R.array.account_header_photo_action)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence s) {
                        switch (i){
                            case 0:
                                GalleryFinal.openGallerySingle(1001, coverSelectCallback);
                                break;
                            case 1:
                                GalleryFinal.openGallerySingle(1002, coverSelectCallback);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    private void initView(){
        // With attachToRoot set to true, the inflated views become children of this LinearLayout.
        // bind must come after the inflate so those views can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.view_account_toolbar_content, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The user must not be null, since its id is read at once. The stored user and userId feed
     * isCurrentUser and every later page-state decision.
     */
    public void setUpView(final User user) {
        this.user = user;
        this.userId = user.getId();
        setUpViewPager(buildPhotos());
    }

    /**
     * Always returns exactly two photos, with the cover at index 0 and the avatar at index 1. Only
     * the first cover image is used. A missing cover or avatar becomes an empty Photo, so the
     * pager always has two pages and photos.get(1) is always valid.
     */
    private List<Photo> buildPhotos(){
        List<Photo> photos = new ArrayList<>(2);
        List<Photo> userCoverPhotos = user.getBackgroundImagePretty();
        if (userCoverPhotos != null && userCoverPhotos.size() != 0) {
            photos.add(Photo.newBuilder()
                            .withName(userCoverPhotos.get(0).getName())
                            .withColor(userCoverPhotos.get(0).getColor())
                            .withWidth(userCoverPhotos.get(0).getWidth())
                            .withHeight(userCoverPhotos.get(0).getHeight())
                            .build()
            );
        } else {
            photos.add(Photo.newBuilder().build());
        }

        if (user.getAvatarPretty() == null) {
            photos.add(Photo.newBuilder().build());
        } else {
            photos.add(Photo.newBuilder()
                            .withName(user.getAvatarPretty().getName())
                            .withColor(user.getAvatarPretty().getColor())
                            .withWidth(user.getAvatarPretty().getWidth())
                            .withHeight(user.getAvatarPretty().getHeight())
                            .build()
            );
        }
        return photos;
    }

    private void setUpViewPager(List<Photo> photos){
        com.orhanobut.logger.Logger.d(photos);
        // A new adapter is built on each call, and only the logged-in user's adapter forwards
        // image taps to onImageItemClick.
        photoAdapter = new PhotoViewAdapter(getContext(), false);
        if (isCurrentUser()){
            photoAdapter.setOnImageItemClickListener(this);
        }
        photoAdapter.setPhotos(photos);
        mAccountViewPager.setAdapter(photoAdapter);
        mAccountViewPagerIndicator.setViewPager(mAccountViewPager);
        mAccountViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPageState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAccountViewPager.setCurrentItem(0);
        mAccountUserName.setText(user.getNickname());
        if (isCurrentUser()) {
            mAccountActionBtn.setImageResource(R.drawable.ic_setting_black);
            //显示签名是文本提醒，提醒用于可以填写个签
            if (TextUtils.isEmpty(user.getSignature())){
                mAccountUserSignature.setText("在设置中更改个性签名");
            } else {
                mAccountUserSignature.setText(user.getSignature());
            }
        } else {
            mAccountActionBtn.setImageResource(R.drawable.ic_add_black_24dp);
            mAccountUserSignature.setText(user.getSignature());
        }

        // With 12 fans and 5 focus, the count is "12/5"; with 12 and 0, it is "12"; with 0 and 5,
        // it is "5". When both are 0 or less, the text stays empty and the follower layout is
        // hidden.
        StringBuilder builder = new StringBuilder();
        if (user.getFansNum() > 0 && user.getFocusNum() > 0){
            builder.append(user.getFansNum()).append("/").append(user.getFocusNum());
        } else if (user.getFansNum() > 0 && user.getFocusNum() <= 0){
            builder.append(user.getFansNum());
        } else if (user.getFansNum() <= 0 && user.getFocusNum() > 0){
            builder.append(user.getFocusNum());
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            mAccountFollowerCount.setText(builder.toString());
        } else {
            mAccountFollowerLayout.setVisibility(View.GONE);
        }
        mAccountFollowerText.setText("粉榜");
        // The avatar URL is built from the avatar photo's name at index 1. The default avatar
        // drawable shows while the image loads and also when loading fails.
        Glide.with(getContext())
                .load(CommonUtils.getImageUrlWithDefaultWidth(photos.get(1).getName()))
                .asBitmap()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .into(mAccountUserAvatar);
        // A new adapter starts on page 0, so no page-change event reports it; page 0's state has
        // to be applied directly.
        showPageState(0);

    }

    /**
     * Page 0 (cover) shows the follower counts and either the action button or the relation label,
     * and hides the signature. Page 1 (avatar) shows only the signature. Positions other than 0
     * and 1 change nothing.
     */
    private void showPageState(int position){
        if (position == 0){
            //展示关注数量
            mAccountFollowerLayout.setVisibility(VISIBLE);
            if (isCurrentUser()) {
                //当前用户，显示设置
                mAccountActionLayout.setVisibility(VISIBLE);
                mAccountUserRelation.setVisibility(GONE);
                // For the user's own profile, a hint to tap and change the cover appears only when
                // the user has no background image.
                if (TextUtils.isEmpty(user.getBackgroundImage())){
                    mAccountEmptyHint.setVisibility(VISIBLE);
                    mAccountEmptyHint.setText("点击更换封面");
                }
            } else {
                mAccountEmptyHint.setVisibility(GONE);
                //其他用户
                if (user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS_REQUEST
                        || user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS){
                    mAccountActionLayout.setVisibility(GONE);
                    mAccountUserRelation.setVisibility(View.VISIBLE);
                } else {
                    mAccountUserRelation.setVisibility(GONE);
                    mAccountActionLayout.setVisibility(View.VISIBLE);
                }
            }
            mAccountUserSignature.setVisibility(GONE);

        } else if (position == 1){
            //展示签名
            mAccountFollowerLayout.setVisibility(GONE);
            if (isCurrentUser()) {
                mAccountActionLayout.setVisibility(GONE);
                mAccountUserRelation.setVisibility(GONE);
                if (TextUtils.isEmpty(user.getAvatar())){
                    mAccountEmptyHint.setVisibility(VISIBLE);
                    mAccountEmptyHint.setText("点击更换头像");
                }
            } else {
                mAccountEmptyHint.setVisibility(GONE);
                //其他用户
                mAccountUserRelation.setVisibility(GONE);
                mAccountActionLayout.setVisibility(GONE);
            }
            mAccountUserSignature.setVisibility(VISIBLE);
        }

    }

    /**
     * userId 0 means setUpView has not run yet; any other value counts only when it equals
     * LoginManager's logged-in id.
     */
    private boolean isCurrentUser() {
        return userId != 0 && userId == LoginManager.INSTANCE.getLoginUserId();
    }
}
