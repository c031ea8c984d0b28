/*
 * Holds the parameters of a relation-change request: two user ids as longs, plus the current and
 * the new relationship codes as ints. The fields are final and set once in the private
 * constructor, so instances come only from Builder.
 */
package com.pelmefen.unichat.model.entities;

// 发送关注/取消关注请求
public class RelationsParam extends BaseEntity {
    private final long userId;
    private final long objectId;
    /**
     * Stored as raw ints, and the builder accepts any value.
     * RelationsNow.RELATION_STATUS_FOCUS.getValue(), for example, gives 3.
     */
    private final int nowRelationship;
    private final int newRelationship;

    private RelationsParam(Builder builder) {
        userId = builder.userId;
        objectId = builder.objectId;
        nowRelationship = builder.nowRelationship;
        newRelationship = builder.newRelationship;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all four fields, so a caller can change one of them, such as the new relationship,
     * and build a second request.
     */
    public static Builder newBuilder(RelationsParam copy) {
        Builder builder = new Builder();
        builder.userId = copy.userId;
        builder.objectId = copy.objectId;
        builder.nowRelationship = copy.nowRelationship;
        builder.newRelationship = copy.newRelationship;
        return builder;
    }


    /**
     * Fields left unset stay 0, so a request built without withUserId carries user id 0.
     */
    public static final class Builder {
        private long userId;
        private long objectId;
        private int nowRelationship;
        private int newRelationship;

        private Builder() {
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withObjectId(long objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withNowRelationship(int nowRelationship) {
            this.nowRelationship = nowRelationship;
            return this;
        }

        public Builder withNewRelationship(int newRelationship) {
            this.newRelationship = newRelationship;
            return this;
        }

        public RelationsParam build() {
            return new RelationsParam(this);
        }
    }
}
