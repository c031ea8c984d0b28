// Stand-in for the Tencent Cloud COS upload SDK (com.tencent.upload.task.data): result of an upload.
package com.tencent.upload.task.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored file: its id, its download URL and extra info ("photo_rgb", the mean colour).
 */
public class FileInfo {

    public String fileId;
    public String url;
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public String toString() {
        return "FileInfo{fileId=" + fileId + ", url=" + url + ", extendInfo=" + extendInfo + "}";
    }
}
