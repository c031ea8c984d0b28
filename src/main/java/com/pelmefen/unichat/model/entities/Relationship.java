/*
 * An immutable relation record that keeps its current-relation and blacklist state as RelationsNow
 * and RelationsStatus constants instead of ints. All fields are final and are set only through
 * Builder. newBuilder(copy) lets a caller derive a changed record. The @Nonnull annotations state
 * that builder methods return non-null values and that object arguments should not be null, but no
 * code here checks this.
 */
package com.pelmefen.unichat.model.entities;

import javax.annotation.Nonnull;

public class Relationship extends BaseEntity {

    private final long id;
    private final long userId;
    private final long objectId;
    /**
     * Set by withRelationsStatus; the builder method's name differs from the field's.
     */
    private final RelationsNow mRelationsNowStatus;
    private final RelationsStatus status;
    private final String remark;
    private final String createdAt;
    private final String updateAt;

    /**
     * Copies builder fields one to one. Enum and String fields left unset stay null, and long
     * fields stay 0.
     */
    private Relationship(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        objectId = builder.objectId;
        mRelationsNowStatus = builder.mRelationsNowStatus;
        status = builder.status;
        remark = builder.remark;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
    }

    @Nonnull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nonnull
    public static Builder newBuilder(@Nonnull Relationship copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.objectId = copy.objectId;
        builder.mRelationsNowStatus = copy.mRelationsNowStatus;
        builder.status = copy.status;
        builder.remark = copy.remark;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        return builder;
    }


    public static final class Builder {
        private long id;
        private long userId;
        private long objectId;
        private RelationsNow mRelationsNowStatus;
        private RelationsStatus status;
        private String remark;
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
        public Builder withObjectId(long objectId) {
            this.objectId = objectId;
            return this;
        }

        @Nonnull
        public Builder withRelationsStatus(@Nonnull RelationsNow now) {
            this.mRelationsNowStatus = now;
            return this;
        }

        @Nonnull
        public Builder withStatus(@Nonnull RelationsStatus status) {
            this.status = status;
            return this;
        }

        @Nonnull
        public Builder withRemark(@Nonnull String remark) {
            this.remark = remark;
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
        public Relationship build() {
            return new Relationship(this);
        }
    }
}
