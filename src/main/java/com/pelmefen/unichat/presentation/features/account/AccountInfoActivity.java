/*
 * Shows and edits a profile screen gated by the user_id intent extra. When that extra is nonzero,
 * onCreate subscribes to observeLocalUser. Each emitted user is stored for its sex and drawn into
 * the views by bindUser. onClick routes taps by view id: the nick, number, city, tag and signature
 * rows start their own editing activities, and the sex row opens a single-choice dialog that
 * writes the pick through AccountHelper. The header opens a menu that starts a single-photo
 * gallery pick, and photoPickListener measures the chosen image and passes it to AccountHelper as
 * the new cover or avatar.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserParams;
import com.pelmefen.unichat.model.entities.UserSex;
import com.pelmefen.unichat.presentation.base.BaseDialogActivity;
import app.logging.Logger;

import java.util.List;

import rx.functions.Action1;

public class AccountInfoActivity extends BaseDialogActivity
{
    @BindView(R.id.account_info_avatar)
    ImageView           mAccountInfoAvatar;
    @BindView(R.id.account_info_cover)
    ImageView           mAccountInfoCover;
    @BindView(R.id.account_info_city_text)
    TextView            mAccountInfoCityText;
    @BindView(R.id.account_info_signature_text)
    TextView            mAccountInfoSignatureText;
    @BindView(R.id.account_info_sex_text)
    TextView            mAccountInfoSexText;
    @BindView(R.id.account_info_nick_text)
    TextView            mAccountInfoNickText;
    @BindView(R.id.account_info_number_text)
    TextView            mAccountInfoNumberText;
    @BindView(R.id.account_info_tag_text)
    TextView            mAccountInfoTagText;

    /**
     * Zero is what getLongExtra returns when the extra is absent, and onCreate treats it as "no
     * user" and skips loading.
     */
    private long    userId    = 0l;
    /**
     * Sex of the last loaded user; null until the first emission, and getSexCode maps null to
     * dialog index 0.
     */
    private UserSex userSex;

    /**
     * The switch below picks behaviour by view id, so each id listed here must also be wired in
     * the binder, and an id with no case does nothing.
     */
    @OnClick({
            R.id.account_info_cover_avatar,
            R.id.account_info_nick_layout,
            R.id.account_info_number_layout,
            R.id.account_info_qrcode_layout,
            R.id.account_info_sex_layout,
            R.id.account_info_city_layout,
            R.id.account_info_tag_layout,
            R.id.account_signature_layout })
    public void onClick(View view)
    {
        switch(view.getId())
        {
            // The header menu comes from R.array.account_header_photo_action: position 0 starts a
            // cover pick, 1 an avatar pick, and any other position does nothing.
            case R.id.account_info_cover_avatar:
                new MaterialDialog.Builder(AccountInfoActivity.this).itemsColorRes(R.color.black_26)
                                                              .items(R.array.account_header_photo_action)
                                                              .itemsCallback(new MaterialDialog.ListCallback()
                                                              {
                                                                  @Override
                                                                  public void onSelection(
                                                                          MaterialDialog dialog,
                                                                          View itemView,
                                                                          int position,
                                                                          CharSequence text)
                                                                  {
                                                                      switch(position)
                                                                      {
                                                                          case 0:
                                                                              // The request code comes back to photoPickListener
                                                                              // with the result, which is how the one shared
                                                                              // listener tells a cover pick from an avatar pick.
                                                                              GalleryFinal.openGallerySingle(REQUEST_CODE_CHANGE_COVER, photoPickListener);
                                                                              break;
                                                                          case 1:
                                                                              GalleryFinal.openGallerySingle(REQUEST_CODE_CHANGE_AVATAR, photoPickListener);
                                                                              break;
                                                                          default:
                                                                              break;
                                                                      }
                                                                  }
                                                              })
                                                              .show();
                break;
            case R.id.account_info_nick_layout:
                startActivity(new Intent(this, AccountSetNickActivity.class));
                break;
            case R.id.account_info_number_layout:
                startActivity(new Intent(this, AccountSetNumberActivity.class));
                break;
            // The dialog preselects getSexCode(), so the stored value is checked on opening; for
            // example a user whose sex is USER_SEX_WOMEN opens with index 2 selected.
            case R.id.account_info_sex_layout:
                new MaterialDialog.Builder(this).itemsColorRes(R.color.black_26)
                                          .items(R.array.account_user_sex_action)
                                          .itemsCallbackSingleChoice(getSexCode(), new MaterialDialog.ListCallbackSingleChoice()
                                          {
                                              @Override
                                              public boolean onSelection(MaterialDialog dialog,
                                                                         View itemView,
                                                                         int which,
                                                                         CharSequence text)
                                              {
                                                  // The tapped index is passed as the sex value and
                                                  // the write is subscribed to at once; its result is
                                                  // discarded and a failure only prints a stack trace.
                                                  AccountHelper.INSTANCE.changeUserSex(
                                                          UserParams.newBuilder()
                                                                    .withSex(which)
                                                                    .build())
                                                                      .subscribe(new Action1<com.pushtorefresh.storio.sqlite.operations.put.PutResult>()
                                                                      {
                                                                          @Override
                                                                          public void call(
                                                                                  com.pushtorefresh.storio.sqlite.operations.put.PutResult hStorIOError)
                                                                          {
                                                                              // the result is not used
                                                                          }
                                                                      }, new Action1<Throwable>()
                                                                      {
                                                                          @Override
                                                                          public void call(
                                                                                  Throwable throwable)
                                                                          {
                                                                              throwable.printStackTrace();
                                                                          }
                                                                      });
                                                  // Setting the selection by hand keeps the radio mark
                                                  // on the tapped item, and returning true lets the
                                                  // choice stand.
                                                  dialog.setSelectedIndex(which);
                                                  return true;
                                              }
                                          })
                                          .show();

                break;
            case R.id.account_info_city_layout:
                startActivity(new Intent(this, AccountSetCityActivity.class));
                break;
            case R.id.account_info_tag_layout:
                startActivity(new Intent(this, AccountSetTagActivity.class));
                break;
            case R.id.account_signature_layout:
                startActivity(new Intent(this, AccountSetSignatureActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setToolbarTitle("个人信息");

        // observeLocalUser takes no id, so this value only decides whether to subscribe at all.
        userId = getIntent().getLongExtra("user_id", 0l);
        if(userId != 0l)
        {
            // Each emission refreshes the views; errors go to
            // AccountBlockErrorLogger.getInstance() as the error action.
            observeLocalUser().subscribe(new Action1<User>()
            {
                @Override
                public void call(User user)
                {
                    onUserLoaded(user);
                }

                private void onUserLoaded(User user)
                {
                    Logger.log("AccountInfoActivity user " + user);
                    // userSex is set before binding so a sex dialog opened afterwards preselects
                    // the current value.
                    userSex = user.getSex();
                    bindUser(user);
                }
            }, AccountBlockErrorLogger.getInstance());
        }
    }

    /**
     * Cover and avatar use the default avatar drawable as both placeholder and error image, so a
     * failed load still shows a picture, and dontAnimate skips Glide's fade-in. Only nickname,
     * sex, tag and signature text are filled here.
     */
    private void bindUser(User user)
    {
        Glide.with(this)
             .load(user.getCoverUrl())
             .placeholder(R.drawable.ic_avatar_default)
             .error(R.drawable.ic_avatar_default)
             .dontAnimate()
             .into(mAccountInfoCover);
        Glide.with(this)
             .load(user.getAvatarUrl())
             .placeholder(R.drawable.ic_avatar_default)
             .error(R.drawable.ic_avatar_default)
             .dontAnimate()
             .into(mAccountInfoAvatar);
        mAccountInfoNickText.setText(user.getNickname());
        mAccountInfoSexText.setText(user.getSexString());
        mAccountInfoTagText.setText(user.getProfessionalPretty());
        mAccountInfoSignatureText.setText(user.getSignature());
    }

    /**
     * Maps userSex to the dialog index: USER_SEX_MAN gives 1, USER_SEX_WOMEN gives 2, and null or
     * any other constant gives 0.
     */
    private int getSexCode()
    {
        int result = 0;
        if(userSex != null)
        {
            switch(userSex)
            {
                case USER_SEX_MAN:
                    result = 1;
                    break;
                case USER_SEX_WOMEN:
                    result = 2;
                    break;
            }
        }
        return result;
    }

    /**
     * The two request codes only need to differ from each other; they come back as requestCode in
     * onHanlderSuccess, where the switch turns them into a cover or avatar change.
     */
    private final int REQUEST_CODE_CHANGE_COVER  = 1001;
    private final int REQUEST_CODE_CHANGE_AVATAR = 1002;

    /**
     * A field so both gallery requests share one callback; as an anonymous inner class it holds a
     * reference to this activity.
     */
    private GalleryFinal.OnHanlderResultCallback photoPickListener = new GalleryFinal.OnHanlderResultCallback()
    {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
        {
            // Only the first entry is read, matching the single-pick gallery mode used above.
            PhotoInfo selectPhoto = resultList.get(0);
            // With inJustDecodeBounds set, decodeFile reads only the image header and fills
            // outWidth and outHeight without allocating a bitmap, so measuring a large photo costs
            // no pixel memory. If decoding fails, both sizes are set to -1.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectPhoto.getPhotoPath(), options);
            selectPhoto.setWidth(options.outWidth);
            selectPhoto.setHeight(options.outHeight);
            // A request code other than the two constants leaves the photo unused.
            switch(requestCode)
            {
                case REQUEST_CODE_CHANGE_COVER:
                    AccountHelper.INSTANCE.changeCover(selectPhoto);
                    break;
                case REQUEST_CODE_CHANGE_AVATAR:
                    AccountHelper.INSTANCE.changeAvatar(selectPhoto);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg)
        {
            // A failed pick only shows the gallery's error message as a short toast; nothing is
            // changed.
            Toast.makeText(AccountInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Passing 0 as userId opens the screen without loading any user, since onCreate skips the
     * subscription for 0.
     */
    public static void launch(final Context context, long userId)
    {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}
