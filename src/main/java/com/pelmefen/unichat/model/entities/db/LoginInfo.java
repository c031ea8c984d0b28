/*
 * Immutable login record holding a user id, a token, a time and an int type, made only through the
 * nested Builder. newBuilder() starts from zeros and a null token. newBuilder(copy) pre-fills all
 * four values from an existing instance, so a caller can change one value and build a new record
 * while the old one stays as it was.
 */
package com.pelmefen.unichat.model.entities.db;

import com.pelmefen.unichat.model.entities.BaseEntity;

public class LoginInfo extends BaseEntity {

    private final long userId;
    private final String token;
    private final long time;
    private final int type;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * Private, so build() is the only way in. All four values are primitives or a String, so
     * changing the builder after build() never alters a record already built.
     */
    private LoginInfo(Builder builder) {
        userId = builder.userId;
        token = builder.token;
        time = builder.time;
        type = builder.type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(LoginInfo copy) {
        Builder builder = new Builder();
        builder.userId = copy.userId;
        builder.token = copy.token;
        builder.time = copy.time;
        builder.type = copy.type;
        return builder;
    }

    public static final class Builder {
        private long userId;
        private String token;
        private long time;
        private int type;

        private Builder() {
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withTime(long time) {
            this.time = time;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public LoginInfo build() {
            return new LoginInfo(this);
        }
    }
}
