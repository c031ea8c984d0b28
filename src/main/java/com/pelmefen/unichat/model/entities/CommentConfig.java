/*
 * Holds two position indexes, a Type of PUBLIC or REPLY, and a reply User. It is built through a
 * nested Builder or copied with newBuilder(copy). equals and hashCode treat two configs as the
 * same when their positions and type match.
 */
package com.pelmefen.unichat.model.entities;

/**
 * Description :评论配置
 */
@SuppressWarnings("ALL")
public class CommentConfig extends BaseEntity {

    private final int circlePosition;
    private final int commentPosition;
    private final Type commentType;
    private final User replyUser;

    private CommentConfig(Builder builder) {
        this.circlePosition = builder.circlePosition;
        this.commentPosition = builder.commentPosition;
        this.commentType = builder.commentType;
        this.replyUser = builder.replyUser;
    }

    /**
     * Each constant stores a string value, but equals and hashCode compare the enum constant
     * itself, not that string.
     */
    public enum Type {
        PUBLIC("public"), REPLY("reply");
        private String value;

        Type(String value) {
            this.value = value;
        }
    }


    public static Builder newBuilder() {
        return new Builder();
    }


    public static Builder newBuilder(final CommentConfig copy) {
        final Builder builder = new Builder();
        builder.circlePosition = copy.circlePosition;
        builder.commentPosition = copy.commentPosition;
        builder.commentType = copy.commentType;
        builder.replyUser = copy.replyUser;
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CommentConfig commentConfig = (CommentConfig) obj;

        // replyUser is left out, so configs with the same positions and the same type are equal
        // even when they name different reply users.
        return (circlePosition == commentConfig.circlePosition)
                && (commentPosition == commentConfig.commentPosition)
                && (commentType == commentConfig.commentType);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, and commentType must be set, because a null type
        // makes commentType.hashCode() throw. For example, positions 2 and 5 give 31*2+5 = 67,
        // then 31*67 = 2077 plus the enum's identity hash code, which can differ between runs.
        int result = circlePosition;
        result = 31 * result + commentPosition;
        result = 31 * result + (commentType.hashCode());
        return result;
    }


    public static final class Builder {
        private int circlePosition;
        private int commentPosition;
        private Type commentType;
        private User replyUser;

        private Builder() {
        }

        public Builder withCirclePosition(int circlePosition) {
            this.circlePosition = circlePosition;
            return this;
        }

        public Builder withCommentPosition(int commentPosition) {
            this.commentPosition = commentPosition;
            return this;
        }

        public Builder withCommentType(Type commentType) {
            this.commentType = commentType;
            return this;
        }

        public Builder withReplyUser(User replyUser) {
            this.replyUser = replyUser;
            return this;
        }

        public CommentConfig build() {
            return new CommentConfig(this);
        }
    }


    public int getCirclePosition() {
        return circlePosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public Type getCommentType() {
        return commentType;
    }

    public User getReplyUser() {
        return replyUser;
    }
}
