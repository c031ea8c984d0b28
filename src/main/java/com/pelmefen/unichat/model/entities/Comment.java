/*
 * Comment record built through a nested Builder. The builder's setters chain, build() copies the
 * builder's twelve fields into a new Comment, and newBuilder(copy) seeds a builder from an
 * existing Comment. Besides ids and text, it carries the author User with a Relationship and a
 * parentUser with its own parentRelation. Gson maps the JSON key _id onto id.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Description :评论
 */
@SuppressWarnings("ALL")
public class Comment extends BaseEntity {

    @SerializedName("_id")
    private final String id;
    private final long userId;
    /**
     * Unlike most fields, type is not final, though nothing shown here changes it after
     * construction.
     */
    private CommentType type;
    private final String objectId;
    private final String commentId;
    private final String content;
    private final String createdAt;
    private final String updateAt;
    /**
     * user and relation pair with parentUser and parentRelation; each object is stored as passed,
     * and a builder copy shares the same User and Relationship instances.
     */
    private final User user;
    private final Relationship relation;
    private final User parentUser;
    private final Relationship parentRelation;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public CommentType getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public User getUser() {
        return user;
    }

    public Relationship getRelation() {
        return relation;
    }

    public User getParentUser() {
        return parentUser;
    }

    public Relationship getParentRelation() {
        return parentRelation;
    }

    private Comment(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        type = builder.type;
        objectId = builder.objectId;
        commentId = builder.commentId;
        content = builder.content;
        createdAt = builder.createdAt;
        updateAt = builder.updateAt;
        user = builder.user;
        relation = builder.relation;
        parentUser = builder.parentUser;
        parentRelation = builder.parentRelation;
    }

    /**
     * Neither the Builder nor newBuilder(copy) sets sort, so a Comment made through the builder
     * always reports 0, and a copy made with newBuilder(copy) drops any other value the original
     * held.
     */
    private long sort;

    public long getSort() {
        return sort;
    }


    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private String id;
        private long userId;
        private CommentType type;
        private String objectId;
        private String commentId;
        private String content;
        private String createdAt;
        private String updateAt;
        private User user;
        private Relationship relation;
        private User parentUser;
        private Relationship parentRelation;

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

        public Builder withType(CommentType type) {
            this.type = type;
            return this;
        }

        public Builder withObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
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

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }

        public Builder withRelation(Relationship relation) {
            this.relation = relation;
            return this;
        }

        public Builder withParentUser(User parentUser) {
            this.parentUser = parentUser;
            return this;
        }

        public Builder withParentRelation(Relationship parentRelation) {
            this.parentRelation = parentRelation;
            return this;
        }

        public Comment build() {
            return new Comment(this);
        }
    }

    /**
     * Copies the twelve builder fields one by one; for example,
     * newBuilder(c).withContent(text).build() yields a Comment with c's ids, users and relations
     * but the new content.
     */
    public static Builder newBuilder(final Comment copy) {
        final Builder builder = new Builder();
        builder.id = copy.id;
        builder.userId = copy.userId;
        builder.type = copy.type;
        builder.objectId = copy.objectId;
        builder.commentId = copy.commentId;
        builder.content = copy.content;
        builder.createdAt = copy.createdAt;
        builder.updateAt = copy.updateAt;
        builder.user = copy.user;
        builder.relation = copy.relation;
        builder.parentUser = copy.parentUser;
        builder.parentRelation = copy.parentRelation;
        return builder;
    }
}
