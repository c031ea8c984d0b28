/*
 * Model of one entry that carries an activityId, text, images, author data and a relation, filled
 * by Gson from JSON or built through the nested Builder. Every field is final except relation,
 * which setRelation can replace after the object exists, so that value can be attached or
 * refreshed without rebuilding the entry. newBuilder(EventList) copies all ten fields, including
 * the current relation, into a fresh builder for making changed copies.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventList extends BaseEntity {

    /**
     * Gson fills this field from the JSON key _id.
     */
    @SerializedName("_id")
    private final String id;
    private final String activityId;
    private final String createdAt;
    private final String description;
    private final List<Photo> images;
    private final String nickname;
    /**
     * Left non-final so setRelation can replace it; it is the only field here that can change
     * after construction.
     */
    private Relation relation;
    private final String updateAt;
    /**
     * Stored next to userId; the two are set independently and nothing here checks that this
     * user's id matches userId.
     */
    private final EventUser user;
    private final long userId;

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public List<Photo> getImages() {
        return images;
    }

    public String getNickname() {
        return nickname;
    }

    public Relation getRelation() {
        return relation;
    }

    /**
     * Changes this instance in place, so every holder of the same EventList, such as an
     * EventDetail list, sees the new relation.
     */
    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public EventUser getEventUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    private EventList(Builder builder) {
        id = builder.id;
        activityId = builder.activityId;
        createdAt = builder.createdAt;
        description = builder.description;
        images = builder.images;
        nickname = builder.nickname;
        relation = builder.relation;
        updateAt = builder.updateAt;
        user = builder.user;
        userId = builder.userId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The copy starts with whatever relation is current when this is called, including one set by
     * setRelation after construction.
     */
    public static Builder newBuilder(EventList copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.activityId = copy.activityId;
        builder.createdAt = copy.createdAt;
        builder.description = copy.description;
        builder.images = copy.images;
        builder.nickname = copy.nickname;
        builder.relation = copy.relation;
        builder.updateAt = copy.updateAt;
        builder.user = copy.user;
        builder.userId = copy.userId;
        return builder;
    }


    public static final class Builder {
        private String id;
        private String activityId;
        private String createdAt;
        private String description;
        private List<Photo> images;
        private String nickname;
        private Relation relation;
        private String updateAt;
        private EventUser user;
        private long userId;

        private Builder() {
        }

        public Builder withId(String val) {
            id = val;
            return this;
        }

        public Builder withActivityId(String val) {
            activityId = val;
            return this;
        }

        public Builder withCreatedAt(String val) {
            createdAt = val;
            return this;
        }

        public Builder withDescription(String val) {
            description = val;
            return this;
        }

        public Builder withImages(List<Photo> val) {
            images = val;
            return this;
        }

        public Builder withNickname(String val) {
            nickname = val;
            return this;
        }

        public Builder withRelation(Relation val) {
            relation = val;
            return this;
        }

        public Builder withUpdateAt(String val) {
            updateAt = val;
            return this;
        }

        public Builder withEventUser(EventUser val) {
            user = val;
            return this;
        }

        public Builder withUserId(long val) {
            userId = val;
            return this;
        }

        public EventList build() {
            return new EventList(this);
        }
    }
}
