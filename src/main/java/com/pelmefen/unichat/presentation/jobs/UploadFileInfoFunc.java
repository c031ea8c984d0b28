/*
 * Adapts MosaicPostJob.uploadMosaicAfterImage to an RxJava Func1. The UploadManager, tag and extra
 * are captured at creation, and each call passes them with the incoming FileInfo to the job and
 * returns its result.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.tencent.upload.UploadManager;
import com.tencent.upload.task.data.FileInfo;

import rx.functions.Func1;

final class UploadFileInfoFunc implements Func1 {
  private final MosaicPostJob job;

  private final UploadManager uploadManager;

  private final String tag;

  private final String extra;

  private UploadFileInfoFunc(MosaicPostJob job, UploadManager uploadManager, String tag,
      String extra) {
    this.job = job;
    this.uploadManager = uploadManager;
    this.tag = tag;
    this.extra = extra;
  }

  public static Func1 create(MosaicPostJob job, UploadManager uploadManager, String tag, String extra) {
    return new UploadFileInfoFunc(job, uploadManager, tag, extra);
  }

  private static Func1 createCopy(MosaicPostJob job, UploadManager uploadManager, String tag,
      String extra) {
    return new UploadFileInfoFunc(job, uploadManager, tag, extra);
  }

  @Override
  public Object call(Object p0) {
    // An input that is not a FileInfo fails here with ClassCastException.
    return job.uploadMosaicAfterImage(uploadManager, tag, extra, (FileInfo) p0);
  }
}
