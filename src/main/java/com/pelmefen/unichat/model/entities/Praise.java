/*
 * Holds one praise record: the giving user's id, a LikeType, the praised object's id, a sort value
 * and timestamps, plus an optional User. Apart from id and user the fields are final and set from
 * the nested Builder. The user can be replaced later through setUser, and isFocus reads that
 * user's relation status.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * desc ：赞赏记录
 */
public class Praise  extends BaseEntity{
    /**
     * Not final, unlike the other scalar fields, though this class has no setter for it; Gson maps
     * it from "_id".
     */
    @SerializedName("_id")
    private String id;
    private final LikeType type;
    private final String objectId;
    private final long userId;
    private final int sort;
    private final String updatedAt;
    private final String createdAt;
    private User user;

    private Praise(Builder builder){
        this.id=builder.id;
        this.type=builder.type;
        this.objectId=builder.objectId;
        this.userId=builder.userId;
        this.sort=builder.sort;
        this.updatedAt=builder.updatedAt;
        this.createdAt=builder.createdAt;
        this.user=builder.user;
    }
    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Copies every field, including the current User reference, so a praise rebuilt from this
     * builder points at the same User object as the source.
     */
    public static Builder newBuilder(Praise praise){
        Builder builder =new Builder();
        builder.id=praise.id;
        builder.type=praise.type;
        builder.objectId=praise.objectId;
        builder.userId=praise.userId;
        builder.sort=praise.sort;
        builder.updatedAt=praise.updatedAt;
        builder.createdAt=praise.createdAt;
        builder.user=praise.user;
        return builder;

    }

    public String getId() {
        return id;
    }

    public LikeType getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public long getUserId() {
        return userId;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }

    /**
     * Lets a caller attach or swap the User after construction, so isFocus reflects whichever user
     * was set last.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns false when no user is attached. Otherwise it returns true only for
     * RELATION_STATUS_FOCUS or RELATION_STATUS_FOCUS_REQUEST, and false for any other status.
     */
    public boolean isFocus(){
    return user!=null && (user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS ||
            user.getRelationsStatus() == RelationsNow.RELATION_STATUS_FOCUS_REQUEST);
    }

    public static final class Builder {
        private String id;
        private LikeType type;
        private String objectId;
        private long userId;
        private int sort;
        private String updatedAt;
        private String createdAt;
        private User user;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withType(LikeType type) {
            this.type = type;
            return this;
        }

        public Builder withObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withSort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder withUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }

        public Praise build() {
            Praise praise = new Praise(this);
            return praise;
        }
    }
}
