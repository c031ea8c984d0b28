/*
 * Immutable value made of a user id, a type string and a key in public final fields, built through
 * a nested Builder. newBuilder(copy) copies all three fields, so a variant can be built while the
 * original is kept.
 */
package com.pelmefen.unichat.model.entities.notice;

import com.pelmefen.unichat.model.entities.BaseEntity;

public class NoticeHeart extends BaseEntity {
    public final long userId;
    public final String type;
    public final String key;

    /**
     * Private, so only Builder.build() creates instances. Fields never set on the builder stay 0
     * or null.
     */
    private NoticeHeart(Builder builder) {
        userId = builder.userId;
        type = builder.type;
        key = builder.key;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(NoticeHeart copy) {
        Builder builder = new Builder();
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.key = copy.key;
        return builder;
    }

    /**
     * Chained setters stage the three values; build() may be called more than once, and each call
     * gives a separate instance.
     */
    public static final class Builder {
        private long userId;
        private String type;
        private String key;

        private Builder() {
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public NoticeHeart build() {
            return new NoticeHeart(this);
        }
    }
}
