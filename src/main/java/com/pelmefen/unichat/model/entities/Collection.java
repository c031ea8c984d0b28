/*
 * Immutable record of a collection owned by a user id, typed by CollectionType and holding a list
 * of Video objects. Like the other entities, it is built through a nested Builder: the builder's
 * setters chain, build() copies their values into a new Collection, and newBuilder(copy) starts a
 * builder from an existing one. toString comes from BaseEntity and renders the record as JSON.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"NullableProblems", "unused"})
public class Collection extends BaseEntity {

    // Gson reads and writes this field under the JSON key _id rather than id, and this id is a
    // string, unlike the numeric userId.
    @SerializedName("_id")
    private final String id;
    private final long userId;
    private final CollectionType type;
    // The list reference is stored as given and is shared with any builder created by
    // newBuilder(copy); nothing here copies the list.
    private final List<Video> videos;
    private final String name;
    private final long sort;
    private final String createdAt;
    private final String updateAt;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public CollectionType getType() {
        return type;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getName() {
        return name;
    }

    public long getSort() {
        return sort;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }


    private Collection(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        type = builder.type;
        videos = builder.videos;
        name = builder.name;
        sort = builder.sort;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
    }


    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private String id;
        private long userId;
        private CollectionType type;
        private List<Video> videos;
        private String name;
        private long sort;
        private String createdAt;
        private String updateAt;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withType(CollectionType type) {
            this.type = type;
            return this;
        }

        public Builder withVideos(List<Video> videos) {
            this.videos = videos;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withSort(long sort) {
            this.sort = sort;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withUpdateAt(String updateAt) {
            this.updateAt = updateAt;
            return this;
        }

        public Collection build() {
            return new Collection(this);
        }
    }

    // Copies all eight fields one by one, so a new field must also be added here, in the Builder
    // and in the private constructor, or it will be lost when a copy is made.
    public static Builder newBuilder(final Collection copy) {
        final Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.videos = copy.videos;
        builder.name = copy.name;
        builder.sort = copy.sort;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        return builder;
    }
}
