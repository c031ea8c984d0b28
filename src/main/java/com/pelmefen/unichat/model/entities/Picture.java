/*
 * Holds one immutable picture record: its string id, the owner's user id, the id of the dynamic it
 * belongs to, a visibility range, like and collection counts, a name, a DynamicType, a list of
 * Video items, a long sort value and timestamps. Construction goes only through the nested
 * Builder. newBuilder(Picture) preloads every field, so a caller can change a few, for example set
 * a new like count, and build a fresh record instead of mutating this one.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc ：图片
 */
public class Picture  extends BaseEntity{
    /**
     * Gson uses "_id" as this field's key; every other field keeps its Java name as its key,
     * including createAt, which is spelled differently from the createdAt used in other entities
     * here.
     */
    @SerializedName("_id")
    private final String id;
    private final long userId;
    private final String dynamicId;
    private final VisibleRangeType visibleRange;
    private final int likeCount;
    private final String name;
    private final DynamicType type;
    /**
     * Final fixes only the reference: the list comes straight from the builder and getVideos hands
     * out that same list, so whoever holds it can still change its contents.
     */
    private final List<Video> videos;
    private final int collectionCount;
    private final long sort;
    private final  String updatedAt;
    private final String createAt;

    private Picture(Builder builder){
        this.id=builder.id;
        this.userId=builder.userId;
        this.dynamicId=builder.dynamicId;
        this.visibleRange=builder.visibleRange;
        this.likeCount=builder.likeCount;
        this.name=builder.name;
        this.type=builder.type;
        this.videos=builder.videos;
        this.collectionCount=builder.collectionCount;
        this.sort=builder.sort;
        this.updatedAt=builder.updatedAt;
        this.createAt=builder.createAt;


    }
    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Copies each field by reference, so the builder and the source Picture share one videos list.
     * Replacing the list with withVideos leaves the source untouched, but editing the shared list
     * changes both.
     */
    public static Builder newBuilder(Picture picture){
        Builder builder = new Builder();
        builder.id=picture.id;
        builder.userId=picture.userId;
        builder.dynamicId=picture.dynamicId;
        builder.visibleRange=picture.visibleRange;
        builder.likeCount=picture.likeCount;
        builder.name=picture.name;
        builder.type=picture.type;
        builder.videos=picture.videos;
        builder.collectionCount=picture.collectionCount;
        builder.sort=picture.sort;
        builder.updatedAt=picture.updatedAt;
        builder.createAt=picture.createAt;
        return builder;
    }

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public VisibleRangeType getVisibleRange() {
        return visibleRange;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getName() {
        return name;
    }

    public DynamicType getType() {
        return type;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public long getSort() {
        return sort;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreateAt() {
        return createAt;
    }

    public static final class Builder {
        private String id;
        private long userId;
        private String dynamicId;
        private VisibleRangeType visibleRange;
        private int likeCount;
        private String name;
        private DynamicType type;
        private List<Video> videos;
        private int collectionCount;
        private long sort;
        private String updatedAt;
        private String createAt;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
            return this;
        }

        public Builder withVisibleRange(VisibleRangeType visibleRange) {
            this.visibleRange = visibleRange;
            return this;
        }

        public Builder withLikeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withType(DynamicType type) {
            this.type = type;
            return this;
        }

        public Builder withVideos(List<Video> videos) {
            this.videos = videos;
            return this;
        }

        public Builder withCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
            return this;
        }

        public Builder withSort(long sort) {
            this.sort = sort;
            return this;
        }

        public Builder withUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder withCreateAt(String createAt) {
            this.createAt = createAt;
            return this;
        }

        /**
         * No field is validated, so unset object fields stay null and the counts and sort stay 0.
         */
        public Picture build() {
            Picture picture = new Picture(this);
            return picture;
        }
    }
}
