/*
 * Prepares and publishes a mosaic post for a job. onRun shrinks sixty job images into one merged
 * mosaic_half.jpg, posts a FeedPostingEvent built from local file paths, and then doCreatePost
 * runs a blocking Rx chain that fetches an upload signature, uploads the thumbnail and the mosaic
 * file, and publishes the post through the feed API. The final methods below match the inputs of
 * those stages and keep state in fields between steps: auth, then image, then images, then the
 * rebuilt dynamicParam. On success the job directory is deleted and a FeedPostedEvent is posted.
 */
package com.pelmefen.unichat.presentation.jobs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;
import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.common.utils.AppContextHolder;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.common.utils.SystemUtil;
import com.pelmefen.unichat.domain.ConfigurationManager;
import com.pelmefen.unichat.model.api.ApiClient;
import com.pelmefen.unichat.model.entities.CommonResponse;
import com.pelmefen.unichat.model.entities.DynamicParam;
import com.pelmefen.unichat.model.entities.DynamicType;
import com.pelmefen.unichat.model.entities.Photo;
import com.pelmefen.unichat.model.entities.VisibleRangeType;
import com.pelmefen.unichat.model.entities.event.FeedPostedEvent;
import com.pelmefen.unichat.model.entities.event.FeedPostingEvent;
import com.pelmefen.unichat.presentation.mosaic.MosaicBitmapMerger;
import com.orhanobut.logger.Logger;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import id.zelory.compressor.Compressor;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MosaicPostJob extends Job {

    private String jobId;
    /**
     * Post parameters from the caller; createPostAfterUpload replaces the field with a copy
     * holding the uploaded photos.
     */
    private DynamicParam dynamicParam;
    /**
     * Upload signature from getPictureSignature; it has to be set before an upload observable is
     * subscribed, since each task copies it with setAuth.
     */
    private String auth;
    /**
     * Absolute local paths set in onRun; the upload observables read them only when subscribed, so
     * onRun sets them before calling doCreatePost.
     */
    private String thumbnail;
    private String mosaicHalf;
    private List<Photo> images = new ArrayList<>();
    /**
     * Photo under construction: storeImage creates it from the thumbnail upload and addImage
     * extends it with the mosaic file id.
     */
    private Photo image;
    private int width;
    private int height;

    public MosaicPostJob(String jobId, int width, int height, DynamicParam dynamicParam) {
        // Priority 1; singleInstanceBy keeps at most one waiting job per jobId, requireNetwork
        // holds it until a connection exists, and persist keeps it across restarts.
        super(new Params(1).singleInstanceBy(jobId).requireNetwork().persist());
        this.jobId        =   jobId;
        this.width        =   width;
        this.height       =   height;
        this.dynamicParam =   dynamicParam;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        long startTime=System.currentTimeMillis();

        // Each image is decoded at most half the post size at quality 80, e.g. width 1280 and
        // height 720 give a 640 by 360 limit.
        Compressor compressor=new Compressor.Builder(AppUniChat.getAppContext())
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setMaxWidth(width/2)
            .setMaxHeight(height/2)
            .setQuality(80)
            .build();

        ArrayList<Bitmap> bitmaps=new ArrayList<>(60);
        // Image numbers here run 0 to 59, and saveFile merges them with 10 columns and 6 rows.
        for (int x=0; x < 60; x++) {
            bitmaps.add(compressor.compressToBitmap(new File(AppContextHolder.getJobImagePath(jobId, x))));
        }
        saveFile(bitmaps, "mosaic_half.jpg", 10, 6);

        // Image 29 is the file uploaded as the thumbnail.
        this.thumbnail   = new File(AppContextHolder.getJobImagePath(jobId, 29)).getAbsolutePath();
        this.mosaicHalf  = new File(AppContextHolder.getJobMosaicPath(jobId)).getAbsolutePath();

        List<Photo>   localImages  =   new ArrayList<>();
        // The local Photo uses file paths as name and swing photo plus a fixed colour string, so
        // the posting event is sent before any upload.
        Photo         localImage   =   Photo.newBuilder().withName(thumbnail).withSwingPhotos(mosaicHalf).withWidth(width).withHeight(height).withColor("0xc7c7c7").build();
        localImages.add(localImage);
        EventBus.getDefault().post(new FeedPostingEvent(this.jobId, dynamicParam, localImages));

        app.logging.Logger.debug("merging mosaic_half cost time: " + (System.currentTimeMillis()-startTime));
        // Runs after the posting event is sent. onRun waits for the chain below to finish, so
        // its errors reach the job queue.
        doCreatePost();
    }


    private void saveFile(ArrayList<Bitmap> bitmaps,String fileName, int cols, int rows){
        try {
            File file=new File(AppContextHolder.getJobDir(this.jobId), fileName);
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos=new FileOutputStream(file);
            Bitmap newRow= MosaicBitmapMerger.merge(bitmaps, cols, rows);
            // Quality 80, matching the Compressor setting in onRun.
            newRow.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            Logger.d("ImageMergingJob Save file on " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        app.logging.Logger.error("onCancel cancelReason "+cancelReason+" , throwable "+(throwable != null ? throwable.getMessage() : null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Throwables raised in onRun, including upload or API errors from the post chain, lead to
        // a rerun.
        return RetryConstraint.RETRY;
    }


    private void doCreatePost() throws Throwable {
        String cosAppid                 = ConfigurationManager.INSTANCE.getCosAppid();
        String bucket                   = ConfigurationManager.INSTANCE.getImageBucket();
        String imageSwingPhotoDirectory = ConfigurationManager.INSTANCE.getImageSwingPhotoDirectory();
        UploadManager uploadManager     = new UploadManager(AppUniChat.getAppContext(), cosAppid, Const.FileType.Photo, "mosaic_images");
        // The stages run in order: signature, thumbnail upload, mosaic upload, publish; each
        // flatMap starts the next step only after the previous one emits.
        ApiClient.getApiService().getPictureSignature().doOnNext(CreatePostResponseAction.create(this))
                .flatMap(UploadAfterPostFunc.create(this,uploadManager,bucket,imageSwingPhotoDirectory))
                .doOnNext(UploadedFileInfoAction.create(this))
                .flatMap(UploadFileInfoFunc.create(this,uploadManager,bucket,imageSwingPhotoDirectory))
                .doOnNext(UploadCompleteAction.create(this))
                .flatMap(FileInfoFunc.create(this))
                .compose(RxSchedulers.ioMainTransformer())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .toBlocking()
                .forEach(CreatePostJsonAction.create(this));
    }

    // ===============================================================================
    // CreatePostResponse :

    final void storeAuth(CommonResponse commonResponse) {
        // The result is cast to String; a result of another type throws ClassCastException here.
        this.auth  =   (String) commonResponse.result;
    }

    final Observable<FileInfo> uploadThumbnailAfterAuth(UploadManager uploadManager, String bucket, String imageSwingPhotoDirectory, CommonResponse commonResponse) {
        // The signature response is not read; the thumbnail task takes auth from the field.
        return uploadThumbnail(uploadManager, bucket, imageSwingPhotoDirectory);
    }


    // ===============================================================================
    // UploadedFileInfo :

    final void storeImage(FileInfo fileInfo) {
        // Keeps the post size, takes the name from the uploaded file id and the colour from the
        // photo_rgb entry of extendInfo.
        this.image = Photo.newBuilder().withWidth(width).withHeight(height).withName(fileInfo.fileId).withColor(fileInfo.extendInfo.get("photo_rgb")).build();
    }

    final Observable<FileInfo> uploadMosaicAfterImage(UploadManager uploadManager, String bucket, String imageSwingPhotoDirectory, FileInfo fileInfo) {
        // The FileInfo argument is not read; uploadMosaic uploads the file at mosaicHalf.
        return uploadMosaic(uploadManager, bucket, imageSwingPhotoDirectory);
    }


    // ===============================================================================
    // Mosaic :

    final void addImage(FileInfo fileInfo) {
        // Copies image through newBuilder, adding the mosaic file id as swing photo, and appends
        // it to images; storeImage has to run first or image is null.
        image= Photo.newBuilder(image).withSwingPhotos(fileInfo.fileId).build();
        images.add(image);
    }


    // ===============================================================================
    // Complete :

    final Observable createPostAfterUpload(FileInfo fileInfo) {
        // Rebuilds dynamicParam with the uploaded photos, the SWING type and public visibility,
        // then returns the publish request.
        dynamicParam = DynamicParam.newBuilder(dynamicParam).withImages(images).withType(DynamicType.SWING).withVisibleRange(VisibleRangeType.VISIBLE_PUBLIC).build();
        return ApiClient.getFeedApi().publishDynamic(dynamicParam);
    }

    final void onPostCreated(JsonObject jsonObject) {
        Logger.d("MosaicPostJob jsonObject: "+jsonObject);
        // Deletes the job directory with all its local images before announcing the finished post.
        SystemUtil.deleteRecursive(AppContextHolder.getJobDir(this.jobId));
        EventBus.getDefault().post(new FeedPostedEvent());
    }


    // ===============================================================================
    // Upload private methods

    private Observable<FileInfo> uploadThumbnail(UploadManager uploadManager, String bucket, String imageSwingPhotoDirectory) {
        // Observable.create defers the work: auth, bucket and thumbnail are read and the upload
        // starts only when the chain subscribes.
        return Observable.create(new Observable.OnSubscribe<FileInfo>() {
            public void call(Subscriber<? super FileInfo> subscriber) {
                try {
                    // On success emits one FileInfo and completes; on failure the message becomes
                    // an Exception and the error code is dropped. Both check isUnsubscribed so
                    // nothing is sent once the chain stops listening.
                    PhotoUploadTask uploadTask = new PhotoUploadTask(thumbnail, new MosaicPostJob.NoOpUploadListener() {
                        public void onUploadSucceed(FileInfo fileInfo) {
                            Logger.d("fileInfo: " + fileInfo.fileId);
                            Logger.d("fileInfo: " + fileInfo.url);
                            Logger.d("fileInfo: " + fileInfo.extendInfo);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(fileInfo);
                                subscriber.onCompleted();
                            }

                        }

                        public void onUploadFailed(int opErrorCode, String errMsg) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(errMsg));
                            }

                        }
                    });
                    uploadTask.setAuth(auth);
                    uploadTask.setBucket(bucket);
                    // A random UUID under the swing photo directory gives each attempt a new
                    // remote file id instead of reusing an earlier one.
                    uploadTask.setFileId(imageSwingPhotoDirectory + File.separator + UUID.randomUUID());
                    uploadManager.upload(uploadTask);
                } catch (Exception ex) {
                    // Errors while building or starting the task go to onError instead of escaping
                    // the subscribe call.
                    subscriber.onError(ex);
                }

            }
        });
    }

    private Observable<FileInfo> uploadMosaic(UploadManager uploadManager, String bucket, String imageSwingPhotoDirectory) {
        // Same flow as uploadThumbnail, but for the mosaicHalf file and with its own random file
        // id.
        return Observable.create(new Observable.OnSubscribe<FileInfo>() {
            public void call(Subscriber<? super FileInfo> subscriber) {
                try {
                    PhotoUploadTask uploadTask =new PhotoUploadTask(mosaicHalf, new MosaicPostJob.NoOpUploadListener() {
                        public void onUploadSucceed(FileInfo fileInfo) {
                            Logger.d("fileInfo: " + fileInfo.fileId);
                            Logger.d("fileInfo: " + fileInfo.url);
                            Logger.d("fileInfo: " + fileInfo.extendInfo);
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(fileInfo);
                                subscriber.onCompleted();
                            }

                        }

                        public void onUploadFailed(int opErrorCode, String errMsg) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(new Exception(errMsg));
                            }

                        }
                    });
                    uploadTask.setAuth(auth);
                    uploadTask.setBucket(bucket);
                    uploadTask.setFileId(imageSwingPhotoDirectory + File.separator + UUID.randomUUID());
                    uploadManager.upload(uploadTask);
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }

            }
        });
    }

    // ===============================================================================
    // Upload classes :

    static class NoOpUploadListener implements IUploadTaskListener {
        /**
         * Empty callbacks let the anonymous listeners above override only success and failure;
         * progress and state changes are ignored.
         */
        NoOpUploadListener() {
        }

        public void onUploadSucceed(FileInfo fileInfo) {
        }

        public void onUploadFailed(int opErrorCode, String errMsg) {
        }

        public void onUploadProgress(long totalSize, long sendSize) {
        }

        public void onUploadStateChange(ITask.TaskState state) {
        }
    }
}
