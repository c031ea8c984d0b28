/*
 * An immutable record of a share: who shared it, its type, the object shared, its text content and
 * two timestamps. Instances come only from Builder. newBuilder(copy) copies all seven fields into
 * a fresh builder. @SerializedName maps userId, objectId, createdAt and updateAt to the snake_case
 * keys user_id, object_id, created_at and update_at, while id, type and content use their field
 * names.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

@SuppressWarnings("unused")
public class Share extends BaseEntity {

    private final long id;

    @SerializedName("user_id")
    private final long userId;

    /**
     * In JSON this is written with the serializer's enum handling, which by default in Gson is the
     * constant name, such as SHARE_TYPE_DYNAMIC, not the int from getValue().
     */
    private final ShareType type;

    @SerializedName("object_id")
    private final long objectId;

    private final String content;

    @SerializedName("created_at")
    private final String createdAt;

    @SerializedName("update_at")
    private final String updateAt;


    /**
     * Copies fields one to one. Unset long ids stay 0, and an unset type or string stays null.
     */
    private Share(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        type = builder.type;
        objectId = builder.objectId;
        content = builder.content;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
    }

    @Nonnull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every copied field is a primitive, an enum constant or a String, so the new builder shares
     * nothing mutable with copy.
     */
    @Nonnull
    public static Builder newBuilder(@Nonnull Share copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.objectId = copy.objectId;
        builder.content = copy.content;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        return builder;
    }

    public static final class Builder {
        private long id;
        private long userId;
        private ShareType type;
        private long objectId;
        private String content;
        private String createdAt;
        private String updateAt;

        private Builder() {
        }

        @Nonnull
        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        @Nonnull
        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        @Nonnull
        public Builder withType(@Nonnull ShareType type) {
            this.type = type;
            return this;
        }

        @Nonnull
        public Builder withObjectId(long objectId) {
            this.objectId = objectId;
            return this;
        }

        @Nonnull
        public Builder withContent(@Nonnull String content) {
            this.content = content;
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
        public Share build() {
            return new Share(this);
        }
    }
}
