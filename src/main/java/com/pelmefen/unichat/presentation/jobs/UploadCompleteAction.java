/*
 * Adapts MosaicPostJob.addImage to an RxJava Action1: each call casts the emitted value to an
 * upload FileInfo and passes it to the job.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Action1;

final class UploadCompleteAction implements Action1 {
  private final MosaicPostJob job;

  private UploadCompleteAction(MosaicPostJob job) {
    this.job = job;
  }

  public static Action1 create(MosaicPostJob job) {
    return new UploadCompleteAction(job);
  }

  private static Action1 createCopy(MosaicPostJob job) {
    return new UploadCompleteAction(job);
  }

  @Override
  public void call(Object p0) {
    job.addImage((FileInfo) p0);
  }
}
