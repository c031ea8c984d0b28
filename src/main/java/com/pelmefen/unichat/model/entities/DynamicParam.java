/*
 * Carries the fields a client supplies when publishing a post: title, content, media lists, type,
 * visibility, shared post id, location and labels. It is immutable behind getters and is built
 * through the chained Builder, or from an existing instance with newBuilder(dynamicDTO). Unlike
 * Dynamic it has no id, author, counters or timestamps, and it adds a list of labels.
 */
package com.pelmefen.unichat.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 动态数据网络传输用的实体类
 */
public class DynamicParam extends BaseEntity implements Serializable {
    /**
     * 标题
     */
    private final String title;
    /**
     * 内容
     */
    private final String content;
    /**
     * 图片
     */
    private final List<Photo> images;
    /**
     * 视频
     */
    private final List<Video> videos;
    /**
     * 动态类型
     */
    private final DynamicType type;
    /**
     * 可见类型
     */
    private final VisibleRangeType visibleRange;
    /**
     * 分享的动态ID
     */
    private final String shareById;
    /**
     * 发送位置定位经度
     */
    private final Double sendLng;
    /**
     * 发送位置定位纬度
     */
    private final Double sendLat;
    /**
     * 位置详情
     */
    private final String location;
    /**
     * 标签
     */
    private final List<String> labels;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so changes by the caller reach this instance and any other
     * DynamicParam built from the same list.
     */
    public List<Photo> getImages() {
        return images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public DynamicType getType() {
        return type;
    }

    public VisibleRangeType getVisibleRange() {
        return visibleRange;
    }

    /**
     * The shared post id is a String here, while Dynamic holds it as a long.
     */
    public String getShareById() {
        return shareById;
    }

    /**
     * Boxed Double, so null can stand for no location, whereas Dynamic's primitive doubles would
     * read 0.0.
     */
    public Double getSendLng() {
        return sendLng;
    }

    public Double getSendLat() {
        return sendLat;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Copies each builder field once, so the builder can be reused afterwards without affecting
     * this instance.
     */
    private DynamicParam(Builder builder) {
        title = builder.title;
        content = builder.content;
        images = builder.images;
        videos = builder.videos;
        type = builder.type;
        visibleRange = builder.visibleRange;
        shareById = builder.shareById;
        sendLng = builder.sendLng;
        sendLat = builder.sendLat;
        location = builder.location;
        labels = builder.labels;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Preloads every field from dynamicDTO and shares its lists; a null argument throws
     * NullPointerException at the first field read.
     */
    public static Builder newBuilder(DynamicParam dynamicDTO) {
        Builder builder = new Builder();
        builder.title = dynamicDTO.title;
        builder.content = dynamicDTO.content;
        builder.images = dynamicDTO.images;
        builder.videos = dynamicDTO.videos;
        builder.type = dynamicDTO.type;
        builder.visibleRange = dynamicDTO.visibleRange;
        builder.shareById = dynamicDTO.shareById;
        builder.sendLng = dynamicDTO.sendLng;
        builder.sendLat = dynamicDTO.sendLat;
        builder.location = dynamicDTO.location;
        builder.labels = dynamicDTO.labels;
        return builder;
    }

    /**
     * Fields start null and neither the setters nor build() check anything, so any field left
     * unset reaches the DynamicParam as null.
     */
    public static final class Builder {
        private String title;
        private String content;
        private List<Photo> images;
        private List<Video> videos;
        private DynamicType type;
        private VisibleRangeType visibleRange;
        private String shareById;
        private Double sendLng;
        private Double sendLat;
        private String location;
        private List<String> labels;

        private Builder() {
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withImages(List<Photo> images) {
            this.images = images;
            return this;
        }

        public Builder withVideos(List<Video> videos) {
            this.videos = videos;
            return this;
        }

        public Builder withType(DynamicType type) {
            this.type = type;
            return this;
        }

        public Builder withVisibleRange(VisibleRangeType visibleRange) {
            this.visibleRange = visibleRange;
            return this;
        }

        public Builder withShareById(String shareById) {
            this.shareById = shareById;
            return this;
        }

        public Builder withSendLng(Double sendLng) {
            this.sendLng = sendLng;
            return this;
        }

        public Builder withSendLat(Double sendLat) {
            this.sendLat = sendLat;
            return this;
        }

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withLabels(List<String> labels) {
            // The labels list is stored by reference, not copied.
            this.labels = labels;
            return this;
        }

        public DynamicParam build() {
            return new DynamicParam(this);
        }
    }
}
