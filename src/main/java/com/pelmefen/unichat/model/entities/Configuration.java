/*
 * Holds a configuration tree in public mutable fields: API endpoints plus url and bucket settings
 * for images and video, where the image and video entries each carry a DirectoryBean of folder
 * names.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration extends BaseEntity implements Serializable {

    /**
     * Every nested bean also implements Serializable, which Java serialization of a Configuration
     * needs, since a non-serializable field type would make it throw NotSerializableException.
     */
    public ApiBean api;
    public ImgBean img;
    public VideoBean video;
    public VideoOldBean videoOld;

    public static class VideoOldBean extends BaseEntity implements Serializable {

        public String url;
        public String bucket;
    }

    public static class DirectoryBean extends BaseEntity implements Serializable {
        /**
         * swingPhoto : swingPhoto
         * face : face
         * dynamic : dynamic
         */

        public String dynamic;
        public String face;
        /**
         * The annotation names the same key as the field itself, so it leaves the mapping
         * unchanged.
         */
        @SerializedName("swingPhoto")
        public String swingPhoto;
    }

    public static class VideoBean extends BaseEntity implements Serializable {

        public String url;
        public String bucket;
        public DirectoryBean directory;
    }

    public static class ImgBean extends BaseEntity implements Serializable {

        public String url;
        public String bucket;
        public DirectoryBean directory;
    }

    public static class ApiBean extends BaseEntity implements Serializable {

        public String url;
        public String socketUrl;
        public String cosAppid;
    }
}
