// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload.task): upload progress callback.
package com.tencent.upload.task;

import com.tencent.upload.task.data.FileInfo;

/**
 * Hears the progress and the end of one upload.
 */
public interface IUploadTaskListener {

    void onUploadSucceed(FileInfo result);

    void onUploadFailed(int errorCode, String errorMsg);

    void onUploadProgress(long totalSize, long sendSize);

    void onUploadStateChange(ITask.TaskState state);
}
