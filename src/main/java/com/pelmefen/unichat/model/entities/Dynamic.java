/*
 * Holds one feed post as an immutable object with getters: text, lists of Photo and Video, type,
 * visibility, location, counters, timestamps and a recommendation sort key. Instances come from
 * the chained Builder, whose private constructor copies every field once, or from
 * newBuilder(copy), which preloads a builder from an existing post. The class is marked
 * @Deprecated. Unlike the other entities here, its fields carry no @SerializedName and its builder
 * setters carry no @Nonnull marks.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

/**
 * 已过期
 */
@Deprecated
public class Dynamic extends BaseEntity {


    /**
     * The primitive fields here (ids, coordinates, counters, sort key) cannot be null, so a value
     * never set reads as 0 or 0.0.
     */
    private final long id;
    private final String title;
    private final String content;
    private final long userId;
    /**
     * Lists are held by reference, and the getters hand out the same list objects, so a caller can
     * change a post's images or videos after it is built.
     */
    private final List<Photo> images;
    private final List<Video> videos;
    private final DynamicType type;
    private final VisibleRangeType visibleRange;
    /**
     * Held as a long here, whereas DynamicParam carries shareById as a String, so moving the value
     * between the two classes takes a conversion.
     */
    private final long shareById;
    /**
     * Both coordinates default to 0.0, which is a valid point, so an unset location is
     * indistinguishable from one at latitude 0, longitude 0.
     */
    private final double sendLng;
    private final double sendLat;
    private final String location;
    /**
     * Counters are int and stored as given; nothing here enforces a lower bound.
     */
    private final int likeCount;
    private final int shareCount;
    private final int praiseCount;
    private final int commentCount;
    /**
     * Timestamps stay as strings; nothing here parses or checks their format.
     */
    private final String createdAt;
    private final String updateAt;
    /**
     * The sort key is taken as given; this class never orders posts by it.
     */
    private final long recommendSort;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }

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

    public long getShareById() {
        return shareById;
    }

    public double getSendLng() {
        return sendLng;
    }

    public double getSendLat() {
        return sendLat;
    }

    public String getLocation() {
        return location;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public long getRecommendSort() {
        return recommendSort;
    }


    /**
     * Each setter overwrites its field and returns the same builder, so a later call for the same
     * field wins, and build() can be called repeatedly.
     */
    public static final class Builder {
        private long id;
        private String title;
        private String content;
        private long userId;
        private List<Photo> images;
        private List<Video> videos;
        private DynamicType type;
        private VisibleRangeType visibleRange;
        private long shareById;
        private double sendLng;
        private double sendLat;
        private String location;
        private int likeCount;
        private int shareCount;
        private int praiseCount;
        private int commentCount;
        private String createdAt;
        private String updateAt;
        private long recommendSort;

        private Builder() {
        }

        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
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

        public Builder withShareById(long shareById) {
            this.shareById = shareById;
            return this;
        }

        public Builder withSendLng(double sendLng) {
            this.sendLng = sendLng;
            return this;
        }

        public Builder withSendLat(double sendLat) {
            this.sendLat = sendLat;
            return this;
        }

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withLikeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }

        public Builder withShareCount(int shareCount) {
            this.shareCount = shareCount;
            return this;
        }

        public Builder withPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
            return this;
        }

        public Builder withCommentCount(int commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withUpdateAt(String updateAt) {
            this.updateAt = updateAt;
            return this;
        }

        public Builder withRecommendSort(long recommendSort) {
            this.recommendSort = recommendSort;
            return this;
        }

        /**
         * No validation: a Dynamic built from a fresh builder has null text, lists, type and
         * visibility, and zeros elsewhere.
         */
        public Dynamic build() {
            return new Dynamic(this);
        }
    }

    private Dynamic(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.content = builder.content;
        this.userId = builder.userId;
        this.images = builder.images;
        this.videos = builder.videos;
        this.type = builder.type;
        this.visibleRange = builder.visibleRange;
        this.shareById = builder.shareById;
        this.sendLng = builder.sendLng;
        this.sendLat = builder.sendLat;
        this.location = builder.location;
        this.likeCount = builder.likeCount;
        this.shareCount = builder.shareCount;
        this.praiseCount = builder.praiseCount;
        this.commentCount = builder.commentCount;
        this.createdAt = builder.createdAt;
        this.updateAt = builder.updateAt;
        this.recommendSort = builder.recommendSort;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Shallow copy: the lists are shared with copy, and a null copy throws NullPointerException at
     * copy.id.
     */
    public static Builder newBuilder(Dynamic copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.title = copy.title;
        builder.content = copy.content;
        builder.userId = copy.userId;
        builder.images = copy.images;
        builder.videos = copy.videos;
        builder.type = copy.type;
        builder.visibleRange = copy.visibleRange;
        builder.shareById = copy.shareById;
        builder.sendLng = copy.sendLng;
        builder.sendLat = copy.sendLat;
        builder.location = copy.location;
        builder.likeCount = copy.likeCount;
        builder.shareCount = copy.shareCount;
        builder.praiseCount = copy.praiseCount;
        builder.commentCount = copy.commentCount;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        builder.recommendSort = copy.recommendSort;
        return builder;
    }
}
