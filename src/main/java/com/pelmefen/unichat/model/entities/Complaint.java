/*
 * Holds one complaint record as an immutable value built through its nested Builder, with Gson
 * @SerializedName keys mapping snake_case JSON names such as user_id and reason_type onto the
 * fields. A caller gets a Builder from newBuilder(), sets fields with chained with* calls in any
 * order, then calls build(), whose private constructor copies each builder field once.
 * newBuilder(copy) loads a builder with every field of an existing complaint, so a changed copy
 * can be built. The class declares no getters.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * 投诉
 */
public class Complaint extends BaseEntity {
    private final long id;
    @SerializedName("user_id")
    private final long userId;
    private final CommentType type;
    @SerializedName("object_id")
    private final long objectId;
    private final ComplaintStatus status;
    private final String reason;
    @SerializedName("reason_type")
    private final List<String> reasonType;
    private final List<String> images;
    @SerializedName("handle_by")
    private final long handleBy;
    private final String additional;
    @SerializedName("created_at")
    private final String createdAt;
    @SerializedName("update_at")
    private final String updateAt;

    /**
     * Mutable staging object whose fields start at Java defaults (0 for longs, null for objects);
     * build() checks none of them, so any field never set arrives in the Complaint as 0 or null.
     */
    public static final class Builder {
        private long id;
        private long userId;
        private CommentType type;
        private long objectId;
        private ComplaintStatus status;
        private String reason;
        private List<String> reasonType;
        private List<String> images;
        private long handleBy;
        private String additional;
        private String createdAt;
        private String updateAt;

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
        public Builder withType(@Nonnull CommentType val) {
            type = val;
            return this;
        }

        @Nonnull
        public Builder withObjectId(long val) {
            objectId = val;
            return this;
        }

        @Nonnull
        public Builder withStatus(@Nonnull ComplaintStatus val) {
            status = val;
            return this;
        }

        @Nonnull
        public Builder withReason(@Nonnull String val) {
            reason = val;
            return this;
        }

        @Nonnull
        public Builder withReasonType(@Nonnull List<String> val) {
            // The list is stored by reference, not copied, so later changes to the caller's list
            // also show in every Complaint built from this builder.
            reasonType = val;
            return this;
        }

        @Nonnull
        public Builder withImages(@Nonnull List<String> val) {
            images = val;
            return this;
        }

        @Nonnull
        public Builder withHandleBy(long val) {
            handleBy = val;
            return this;
        }

        @Nonnull
        public Builder withAdditional(@Nonnull String val) {
            additional = val;
            return this;
        }

        @Nonnull
        public Builder withCreatedAt(@Nonnull String val) {
            createdAt = val;
            return this;
        }

        @Nonnull
        public Builder withUpdateAt(@Nonnull String val) {
            updateAt = val;
            return this;
        }

        /**
         * Can be called more than once; each call yields a new Complaint holding the builder's
         * values at that moment.
         */
        @Nonnull
        public Complaint build() {
            return new Complaint(this);
        }
    }

    private Complaint(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        type = builder.type;
        objectId = builder.objectId;
        status = builder.status;
        reason = builder.reason;
        reasonType = builder.reasonType;
        images = builder.images;
        handleBy = builder.handleBy;
        additional = builder.additional;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies are shallow: reasonType and images end up as the same list objects the source holds,
     * and a null copy throws NullPointerException at the first field read.
     */
    public static Builder newBuilder(@Nonnull Complaint copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.objectId = copy.objectId;
        builder.status = copy.status;
        builder.reason = copy.reason;
        builder.reasonType = copy.reasonType;
        builder.images = copy.images;
        builder.handleBy = copy.handleBy;
        builder.additional = copy.additional;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        return builder;
    }
}
