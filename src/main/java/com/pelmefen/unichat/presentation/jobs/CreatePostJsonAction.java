/*
 * Wraps a MosaicPostJob as an RxJava Action1 whose call casts the emitted value to a Gson
 * JsonObject and passes it to the job's onPostCreated; any other type fails with
 * ClassCastException.
 */
package com.pelmefen.unichat.presentation.jobs;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class CreatePostJsonAction implements Action1 {
  private final MosaicPostJob job;

  private CreatePostJsonAction(MosaicPostJob job) {
    this.job = job;
  }

  public static Action1 create(MosaicPostJob job) {
    return new CreatePostJsonAction(job);
  }

  private static Action1 createCopy(MosaicPostJob job) {
    return new CreatePostJsonAction(job);
  }

  @Override
  public void call(Object p0) {
    job.onPostCreated((JsonObject) p0);
  }
}
