/*
 * Holds one like entry: a string id, a DynamicType, the liked object's id, the user id, a sort
 * value, timestamps and an attached Feed. It follows the same pattern as the other entities: a
 * private constructor fed by the nested Builder, newBuilder() for an empty builder and
 * newBuilder(LikeBean) for a copy to edit. Unlike the other fields, dynamic is not final, though
 * this class offers no setter for it.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * desc ：点赞Bean
 */
public class LikeBean extends BaseEntity{
    /**
     * Only the id has an explicit key, "_id"; the rest are serialized under their Java field
     * names, such as "objectId" and "updatedAt".
     */
    @SerializedName("_id")
    private final String id;
    private final DynamicType type;
    private final String objectId;
    private final long userId;
    private final int sort;
    private final String updatedAt;
    private final String createdAt;
    private Feed dynamic;

    private LikeBean(Builder builder){
        this.id=builder.id;
        this.type=builder.type;
        this.objectId=builder.objectId;
        this.userId=builder.userId;
        this.sort=builder.sort;
        this.updatedAt=builder.updatedAt;
        this.createdAt=builder.createdAt;
        this.dynamic=builder.dynamic;

    }
public static Builder newBuilder(){
        return new Builder();
}
    /**
     * Copies references, so the new builder and the source share the same Feed object, and a
     * change made to that Feed through one is seen through the other.
     */
    public static Builder newBuilder(LikeBean bean){
        Builder builder=new Builder();
        builder.id=bean.id;
        builder.type=bean.type;
        builder.objectId=bean.objectId;
        builder.userId=bean.userId;
        builder.sort=bean.sort;
        builder.updatedAt=bean.updatedAt;
        builder.createdAt=bean.createdAt;
        builder.dynamic=bean.dynamic;
        return builder;
    }

    public String getId() {
        return id;
    }

    public DynamicType getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getUserId() {
        return userId;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Feed getDynamic() {
        return dynamic;
    }


    public static final class Builder {
        private String id;
        private DynamicType type;
        private String objectId;
        private long userId;
        private int sort;
        private String updatedAt;
        private String createdAt;
        private Feed dynamic;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withType(DynamicType type) {
            this.type = type;
            return this;
        }

        public Builder withObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withSort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder withUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withDynamic(Feed dynamic) {
            this.dynamic = dynamic;
            return this;
        }

        /**
         * No method in this builder checks for null, so any field never set keeps its default:
         * null for objects and 0 for userId and sort.
         */
        public LikeBean build() {
            LikeBean likeBean = new LikeBean(this);
            return likeBean;
        }
    }
}
