/*
 * Adapts MosaicPostJob.uploadThumbnailAfterAuth to an RxJava Func1. The UploadManager, tag and
 * extra are fixed when the function is created, and each call combines them with the incoming
 * CommonResponse and returns whatever the job's method returns.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.pelmefen.unichat.model.entities.CommonResponse;
import com.tencent.upload.UploadManager;

import rx.functions.Func1;

final class UploadAfterPostFunc implements Func1 {
  private final MosaicPostJob job;

  private final UploadManager uploadManager;

  private final String tag;

  private final String extra;

  private UploadAfterPostFunc(MosaicPostJob job, UploadManager uploadManager, String tag,
      String extra) {
    this.job = job;
    this.uploadManager = uploadManager;
    this.tag = tag;
    this.extra = extra;
  }

  public static Func1 create(MosaicPostJob job, UploadManager uploadManager, String tag, String extra) {
    return new UploadAfterPostFunc(job, uploadManager, tag, extra);
  }

  private static Func1 createCopy(MosaicPostJob job, UploadManager uploadManager, String tag,
      String extra) {
    return new UploadAfterPostFunc(job, uploadManager, tag, extra);
  }

  @Override
  public Object call(Object p0) {
    // An input that is not a CommonResponse fails here with ClassCastException.
    return job.uploadThumbnailAfterAuth(uploadManager, tag, extra, (CommonResponse) p0);
  }
}
