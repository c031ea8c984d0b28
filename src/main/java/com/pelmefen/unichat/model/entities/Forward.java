/*
 * Immutable forward record: who made it (userId), what kind it is (ForwardType) and which object
 * it targets (objectId), with numeric created and updated times. Gson reads the snake_case JSON
 * keys named in the annotations, and the nested Builder or newBuilder(Forward) creates and copies
 * instances in code.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

public class Forward extends BaseEntity {

    private final long id;
    @SerializedName("object_id")
    private final long objectId;
    private final ForwardType type;
    @SerializedName("user_id")
    private final long userId;
    @SerializedName("created_at")
    private final long createdAt;
    /**
     * Both timestamps are long values, unlike the String dates of Event and Feed.
     */
    @SerializedName("update_at")
    private final long updateAt;

    private Forward(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        type = builder.type;
        objectId = builder.objectId;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
    }

    public static final class Builder {
        private long id;
        private long userId;
        private ForwardType type;
        private long objectId;
        private long createdAt;
        private long updateAt;

        private Builder() {
        }

        @Nonnull
        public Builder withId(long val) {
            id = val;
            return this;
        }

        @Nonnull
        public Builder withUserId(long val) {
            userId = val;
            return this;
        }

        @Nonnull
        public Builder withType(@Nonnull ForwardType val) {
            type = val;
            return this;
        }

        @Nonnull
        public Builder withObjectId(long val) {
            objectId = val;
            return this;
        }

        @Nonnull
        public Builder withCreatedAt(long val) {
            createdAt = val;
            return this;
        }

        @Nonnull
        public Builder withUpdateAt(long val) {
            updateAt = val;
            return this;
        }

        @Nonnull
        public Forward build() {
            return new Forward(this);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all six fields; type keeps the same enum constant.
     */
    public static Builder newBuilder(@Nonnull Forward copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.objectId = copy.objectId;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        return builder;
    }

}
