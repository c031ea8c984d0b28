/*
 * Adapts MosaicPostJob.createPostAfterUpload to an RxJava Func1: each call casts its input to an
 * upload FileInfo and returns whatever the job's method returns.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Func1;

final class FileInfoFunc implements Func1 {
  private final MosaicPostJob job;

  private FileInfoFunc(MosaicPostJob job) {
    this.job = job;
  }

  public static Func1 create(MosaicPostJob job) {
    return new FileInfoFunc(job);
  }

  private static Func1 createCopy(MosaicPostJob job) {
    return new FileInfoFunc(job);
  }

  @Override
  public Object call(Object p0) {
    return job.createPostAfterUpload((FileInfo) p0);
  }
}
