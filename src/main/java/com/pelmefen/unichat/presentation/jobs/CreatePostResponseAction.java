/*
 * Wraps a MosaicPostJob as an RxJava Action1 whose call casts the emitted value to CommonResponse
 * and hands it to the job's storeAuth; a value of any other type fails with ClassCastException.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class CreatePostResponseAction implements Action1 {
  private final MosaicPostJob job;

  private CreatePostResponseAction(MosaicPostJob job) {
    this.job = job;
  }

  public static Action1 create(MosaicPostJob job) {
    return new CreatePostResponseAction(job);
  }

  private static Action1 createCopy(MosaicPostJob job) {
    return new CreatePostResponseAction(job);
  }

  @Override
  public void call(Object p0) {
    job.storeAuth((CommonResponse) p0);
  }
}
