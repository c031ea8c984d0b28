/*
 * Adapts MosaicPostJob.storeImage to an RxJava Action1: each call casts the emitted value to an
 * upload FileInfo and hands it to the job, returning nothing.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Action1;

final class UploadedFileInfoAction implements Action1 {
  private final MosaicPostJob job;

  private UploadedFileInfoAction(MosaicPostJob job) {
    this.job = job;
  }

  public static Action1 create(MosaicPostJob job) {
    return new UploadedFileInfoAction(job);
  }

  private static Action1 createCopy(MosaicPostJob job) {
    return new UploadedFileInfoAction(job);
  }

  @Override
  public void call(Object p0) {
    job.storeImage((FileInfo) p0);
  }
}
