// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload): SDK constants.
package com.tencent.upload;

/**
 * Constants of the upload SDK.
 */
public final class Const {

    private Const() {
    }

    /** Kind of file an UploadManager stores. */
    public enum FileType {
        Photo
    }
}
