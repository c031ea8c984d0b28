/*
 * Holds one immutable like record: a numeric id, the liking user, a LikeType, the numeric id of
 * the liked object, and creation and update times as strings. It is built through the nested
 * Builder, where newBuilder(Like) preloads all fields from an existing record for an edited copy;
 * this class declares no getters of its own.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

/**
 * desc ：点赞
 */
public class Like extends BaseEntity {
    private final int id;
    /**
     * Gson maps these fields to snake_case keys such as "user_id" and "object_id"; the creation
     * time uses "create_at" and the update time "update_at", so payloads must use those exact
     * spellings.
     */
    @SerializedName("user_id")
    private final long userId;
    private final LikeType type;
    @SerializedName("object_id")
    private final long  objectId;
    @SerializedName("create_at")
    private final String createdAt;
    @SerializedName("update_at")
    private final String updateAt;

    private Like(Builder builder){
        this.id=builder.id;
        this.userId=builder.userId;
        this.type=builder.type;
        this.objectId=builder.objectId;
        this.createdAt=builder.createdAt;
        this.updateAt=builder.updateAt;

    }
    public static Builder newBuilder(){
       return new Like.Builder();
    }
    public static Builder newBuilder(@Nonnull Like like){
        Builder builder=new Builder();
        builder.id=like.id;
        builder.userId=like.userId;
        builder.type=like.type;
        builder.objectId=like.objectId;
        builder.createdAt=like.createdAt;
        builder.updateAt=like.updateAt;

        return builder;

    }

    /**
     * Setters only assign and return this, and build() passes the builder straight to the private
     * constructor, so unset numbers stay 0 and an unset type or timestamp stays null.
     */
    public static final class Builder {
        private int id;
        private long userId;
        private LikeType type;
        private long objectId;
        private String createdAt;
        private String updateAt;

        private Builder() {
        }
@Nonnull
        public Builder withId(int id) {
            this.id = id;
            return this;
        }
    @Nonnull
        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }
    @Nonnull
        public Builder withType(@Nonnull LikeType type) {
            this.type = type;
            return this;
        }
    @Nonnull
        public Builder withObjectId( long objectId) {
            this.objectId = objectId;
            return this;
        }
    @Nonnull
        public Builder withCreatedAt(@Nonnull String createdAt) {
            this.createdAt = createdAt;
            return this;
        }
    @Nonnull
        public Builder withUpdateAt(@Nonnull String updateAt) {
            this.updateAt = updateAt;
            return this;
        }
        @Nonnull
        public Like build(){
            return new Like(this);
        }
}
}
