// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload.task): one upload task.
package com.tencent.upload.task;

/**
 * An upload of one local file: its path, listener, signature (auth), bucket and target file id.
 */
public abstract class ITask {

    /** Life cycle of a task. */
    public enum TaskState {
        WAITING, SENDING, SUCCEED, FAILED
    }

    private final String filePath;
    private final IUploadTaskListener listener;
    private String auth;
    private String bucket;
    private String fileId;

    protected ITask(String filePath, IUploadTaskListener listener) {
        this.filePath = filePath;
        this.listener = listener;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public IUploadTaskListener getListener() {
        return listener;
    }

    public String getAuth() {
        return auth;
    }

    public String getFileId() {
        return fileId;
    }
}
