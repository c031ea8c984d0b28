/*
 * Immutable author record with an avatar, a numeric id and a nickname, made by the nested Builder
 * or copied with newBuilder(EventUser); values left unset stay null or 0.
 */
package com.pelmefen.unichat.model.entities;

public class EventUser extends BaseEntity {

    private final Photo avatar;
    /**
     * A long id, unlike the String ids of Event and EventList; EventList.userId is also a long.
     */
    private final long id;
    private final String nickname;

    public Photo getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    private EventUser(Builder builder) {
        avatar = builder.avatar;
        id = builder.id;
        nickname = builder.nickname;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies the three fields into a new builder; avatar stays the same Photo object as in copy.
     */
    public static Builder newBuilder(EventUser copy) {
        Builder builder = new Builder();
        builder.avatar = copy.avatar;
        builder.id = copy.id;
        builder.nickname = copy.nickname;
        return builder;
    }


    public static final class Builder {
        private Photo avatar;
        private long id;
        private String nickname;

        private Builder() {
        }

        public Builder withAvatar(Photo val) {
            avatar = val;
            return this;
        }

        public Builder withId(long val) {
            id = val;
            return this;
        }

        public Builder withNickname(String val) {
            nickname = val;
            return this;
        }

        public EventUser build() {
            return new EventUser(this);
        }
    }
}
