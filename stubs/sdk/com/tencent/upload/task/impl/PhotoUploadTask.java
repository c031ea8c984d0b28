// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload.task.impl): photo upload task.
package com.tencent.upload.task.impl;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;

/**
 * Uploads one photo file.
 */
public class PhotoUploadTask extends ITask {

    public PhotoUploadTask(String filePath, IUploadTaskListener listener) {
        super(filePath, listener);
    }
}
