/*
 * A single enum instance uploads photos through the upload SDK and pushes profile changes to the
 * user API, then writes the value the server returns into the locally stored user. Avatar and
 * cover changes first fetch an upload signature, then upload the photo, then send the resulting
 * file id to the server; on success they post AccountRefreshEvent. The sex, professional,
 * signature and nickname changers return their chain for the caller to subscribe to. Each path
 * reads the current user once, copies it with one field replaced and puts it back.
 */
package com.pelmefen.unichat.presentation.features.account;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.ConfigurationManager;
import com.pelmefen.unichat.domain.LoginManager;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.User;
import com.pelmefen.unichat.model.entities.UserParams;
import com.pelmefen.unichat.model.entities.UserSex;
import com.pelmefen.unichat.model.entities.event.AccountRefreshEvent;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public enum AccountHelper {
    INSTANCE;

    /**
     * Field initializers run before the constructor body, so appId is already set when the
     * UploadManager is built; all three values are read once, when the instance is created.
     */
    final String appId = ConfigurationManager.INSTANCE.getCosAppid();
    final String bucket = ConfigurationManager.INSTANCE.getImageBucket();
    final String directory = ConfigurationManager.INSTANCE.getImageFaceDirectory();

    /**
     * Built once in the constructor with the configured appId and the photo file type, and shared
     * by cover and avatar uploads.
     */
    final UploadManager uploadManager;

    AccountHelper() {
        uploadManager = new UploadManager(AppUniChat.getAppContext(), appId, Const.FileType.Photo, "account_images");
    }

    private String auth;

    /**
     * Uploads the chosen photo as the user's cover and returns nothing; results surface only
     * through AccountRefreshEvent or the error loggers. The upload starts only after the signature
     * request succeeds.
     */
    public void changeCover(PhotoInfo photoInfo) {
        timber.log.Timber.d("changeCover...");
        // The listener captures photoInfo so the width and height can be sent along with the
        // uploaded file id.
        PhotoUploadTask task = new PhotoUploadTask(photoInfo.getPhotoPath(), new IUploadTaskListener() {

            @Override
            public void onUploadSucceed(final FileInfo fileInfo) {

                timber.log.Timber.d("onUploadSucceed... fileInfo " + fileInfo);

                // The cover is sent as a one-element list; the Photo name is the uploaded file id,
                // and its color is the photo_rgb entry carried by the upload result.
                List<Photo> images = new ArrayList<>();
                images.add(Photo.newBuilder().withName(fileInfo.fileId)
                                .withColor(fileInfo.extendInfo.get("photo_rgb"))
                                .withWidth(photoInfo.getWidth())
                                .withHeight(photoInfo.getHeight())
                                .build()
                );

                timber.log.Timber.d("images: " + images);

                UserParams userParams = UserParams.newBuilder().withBackgroundImage(images).build();
                timber.log.Timber.d("userParams: " + userParams.toString());

                // Sends the new background, then stores the URL the server returns under
                // result.background_image rather than the local file id.
                ApiClient.getUserApi()
                        .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                        .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(JsonObject jsonObject) {
                                JsonObject result = jsonObject.get("result").getAsJsonObject();
                                String backgroundUrl = result.get("background_image").getAsString();
                                // take(1) uses only the first user emitted, so exactly one put
                                // follows each update even if getUser keeps emitting.
                                return UserManager.INSTANCE.getUser().take(1).flatMap(saveBackgroundImage(backgroundUrl));
                            }

                            private Func1<User, Observable<PutResult>> saveBackgroundImage(final String backgroundUrl) {
                                return new Func1<User, Observable<PutResult>>() {
                                    @Override
                                    public Observable<PutResult> call(User user) {
                                        // Copies the current user and replaces only the background
                                        // image, keeping the other stored fields.
                                        return UserManager.INSTANCE.putUser(User.newBuilder(user).withBackgroundImage(backgroundUrl).build());
                                    }
                                };
                            }
                        })
                        .compose(RxSchedulers.<PutResult>ioMainTransformer())
                        .subscribe(new Action1<PutResult>() {
                            @Override
                            public void call(PutResult putResult) {
                                // Posted only after the local put emits, so listeners that reload
                                // the account see the new image.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new AccountRefreshEvent());
                            }
                        }, AccountSettingsErrorLogger.getInstance());
            }

            @Override
            public void onUploadStateChange(ITask.TaskState taskState) {
                timber.log.Timber.d("onUploadStateChange...taskState " + taskState);
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                timber.log.Timber.d("onUploadProgress...");
            }

            @Override
            public void onUploadFailed(int errorCode, String errorMessage) {
                // An upload failure is only logged; no profile update is sent and no event is
                // posted.
                timber.log.Timber.e("onUploadFailed " + errorCode + "  " + errorMessage);
            }
        });
        task.setBucket(bucket);
        // A random UUID under the configured directory gives each upload a distinct file id.
        task.setFileId(directory + File.separator + UUID.randomUUID());
        timber.log.Timber.d("uploadTask...");
        // 先获取上传签名，再开始上传
        ApiClient.getApiService()
                .getPictureSignature()
                .compose(RxSchedulers.<CommonResponse<String>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<String>>() {
                    @Override
                    public void call(CommonResponse<String> response) {
                        timber.log.Timber.d("setAuth...");
                        // The signature is set before the task is handed to the manager; if the
                        // signature request fails, the error logger receives the error and no
                        // upload starts.
                        task.setAuth(response.result);
                        uploadManager.upload(task);
                    }
                }, AccountPictureErrorLogger.getInstance());
    }

    /**
     * Same flow as changeCover, but the photo is sent as a single avatar rather than a list, and
     * the local user takes the URL from result.avatar.
     */
    public void changeAvatar(PhotoInfo photoInfo) {
        PhotoUploadTask task = new PhotoUploadTask(photoInfo.getPhotoPath(), new IUploadTaskListener() {
            @Override
            public void onUploadSucceed(final FileInfo fileInfo) {
                Photo avatar = Photo.newBuilder()
                        .withName(fileInfo.fileId)
                        .withColor(fileInfo.extendInfo.get("photo_rgb"))
                        .withWidth(photoInfo.getWidth())
                        .withHeight(photoInfo.getHeight())
                        .build();
                UserParams userParams = UserParams.newBuilder().withAvatar(avatar).build();
                timber.log.Timber.d("userParams: " + userParams.toString());

                ApiClient.getUserApi()
                        .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                        .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(JsonObject jsonObject) {
                                JsonObject result = jsonObject.get("result").getAsJsonObject();
                                String avatarUrl = result.get("avatar").getAsString();
                                // As with the cover, take(1) keeps this to one put per server
                                // response.
                                return UserManager.INSTANCE.getUser().take(1).flatMap(saveAvatar(avatarUrl));
                            }

                            private Func1<User, Observable<PutResult>> saveAvatar(final String avatarUrl) {
                                return new Func1<User, Observable<PutResult>>() {
                                    @Override
                                    public Observable<PutResult> call(User user) {
                                        return UserManager.INSTANCE.putUser(User.newBuilder(user).withAvatar(avatarUrl).build());
                                    }
                                };
                            }
                        })
                        .compose(RxSchedulers.<PutResult>ioMainTransformer())
                        .subscribe(new Action1<PutResult>() {
                            @Override
                            public void call(PutResult putResult) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new AccountRefreshEvent());
                            }
                        }, AccountFollowErrorLogger.getInstance());
            }

            // Progress and state changes are ignored for avatar uploads; only failures are logged.
            @Override
            public void onUploadStateChange(ITask.TaskState taskState) {

            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadFailed(int errorCode, String errorMessage) {
                timber.log.Timber.e("onUploadFailed " + errorCode + "  " + errorMessage);
            }
        });
        task.setBucket(bucket);
        // The same directory and UUID scheme as the cover is used, so avatar and cover files share
        // one directory.
        task.setFileId(directory + File.separator + UUID.randomUUID());
        ApiClient.getApiService()
                .getPictureSignature()
                .compose(RxSchedulers.<CommonResponse<String>>ioMainTransformer())
                .subscribe(new Action1<CommonResponse<String>>() {
                    @Override
                    public void call(CommonResponse<String> response) {
                        task.setAuth(response.result);
                        uploadManager.upload(task);
                    }
                }, AccountLikeErrorLogger.getInstance());
    }

    /**
     * Sends the given params and stores the sex the server returns, not the value sent, converting
     * the integer with UserSex.valueFrom. The returned Observable emits the put result, and errors
     * go to the caller's subscriber.
     */
    public Observable<PutResult> changeUserSex(UserParams userParams) {
        return ApiClient.getUserApi()
                .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                    @Override
                    public Observable<PutResult> call(JsonObject jsonObject) {
                        // A response without a result object or a sex field throws here, and
                        // inside flatMap that exception reaches the subscriber as an error.
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        int sex = result.get("sex").getAsInt();
                        return UserManager.INSTANCE.getUser().take(1).flatMap(saveSex(sex));
                    }

                    private Func1<User, Observable<PutResult>> saveSex(final int sex) {
                        return new Func1<User, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(User user) {
                                return UserManager.INSTANCE.putUser(User.newBuilder(user).withSex(UserSex.valueFrom(sex)).build());
                            }
                        };
                    }

                })
                .compose(RxSchedulers.<PutResult>ioMainTransformer());
    }

    /**
     * Like changeUserSex, but stores the professional string taken from the response.
     */
    public Observable<PutResult> changeProfessional(UserParams userParams) {
        return ApiClient.getUserApi()
                .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                    @Override
                    public Observable<PutResult> call(JsonObject jsonObject) {
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        String professional = result.get("professional").getAsString();
                        return UserManager.INSTANCE.getUser().take(1).flatMap(saveProfessional(professional));
                    }

                    private Func1<User, Observable<PutResult>> saveProfessional(final String professional) {
                        return new Func1<User, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(User user) {
                                // Only the professional field changes; the other fields of the
                                // stored user are copied as they are.
                                return UserManager.INSTANCE.putUser(User.newBuilder(user).withProfessional(professional).build());
                            }
                        };
                    }

                })
                .compose(RxSchedulers.<PutResult>ioMainTransformer());
    }

    /**
     * Like changeUserSex, but stores the signature string the server returns.
     */
    public Observable<PutResult> changeSignature(UserParams userParams) {
        return ApiClient.getUserApi()
                .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                    @Override
                    public Observable<PutResult> call(JsonObject jsonObject) {
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        String signature = result.get("signature").getAsString();
                        return UserManager.INSTANCE.getUser().take(1).flatMap(saveSignature(signature));
                    }

                    private Func1<User, Observable<PutResult>> saveSignature(final String signature) {
                        return new Func1<User, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(User user) {
                                return UserManager.INSTANCE.putUser(User.newBuilder(user).withSignature(signature).build());
                            }
                        };
                    }

                })
                .compose(RxSchedulers.<PutResult>ioMainTransformer());
    }

    /**
     * Like changeUserSex, but stores the nickname string the server returns.
     */
    public Observable<PutResult> changeNickname(UserParams userParams) {
        return ApiClient.getUserApi()
                .updateUser(LoginManager.INSTANCE.getLoginUserId(), userParams)
                .flatMap(new Func1<JsonObject, Observable<PutResult>>() {
                    @Override
                    public Observable<PutResult> call(JsonObject jsonObject) {
                        JsonObject result = jsonObject.get("result").getAsJsonObject();
                        String nickname = result.get("nickname").getAsString();
                        // take(1) again limits the update to one put, even if the user stream
                        // emits again after the write.
                        return UserManager.INSTANCE.getUser().take(1).flatMap(saveNickname(nickname));
                    }

                    private Func1<User, Observable<PutResult>> saveNickname(final String nickname) {
                        return new Func1<User, Observable<PutResult>>() {
                            @Override
                            public Observable<PutResult> call(User user) {
                                return UserManager.INSTANCE.putUser(User.newBuilder(user).withNickname(nickname).build());
                            }
                        };
                    }

                })
                .compose(RxSchedulers.<PutResult>ioMainTransformer());
    }

}
