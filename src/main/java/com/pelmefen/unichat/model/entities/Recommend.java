/*
 * Holds one recommended-user entry: the user id, fan count, a sort value, public and friend image
 * counts, the User itself and a list of ImageBean. All fields except isFocus are final and filled
 * from the nested Builder. isFocus is a separate mutable flag that a caller sets after building.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

public class Recommend extends BaseEntity {
    private final long userId;
    private final int fansNum;
    private final int sort;
    private final int publicImageCount;
    private final int friendImageCount;
    private final User user;
    private final List<ImageBean> images;
    /**
     * The builder neither sets nor copies this flag, so every Recommend from build() or
     * newBuilder(Recommend) starts as false until setFocus is called.
     */
    private boolean isFocus;

    private Recommend(Builder builder){
        userId=builder.userId;
        fansNum=builder.fansNum;
        sort=builder.sort;
        publicImageCount=builder.publicImageCount;
        friendImageCount=builder.friendImageCount;
        user=builder.user;
        images=builder.images;
    }

    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Copies the user and images references, so the new builder shares the same User and list with
     * the source; the focus flag is not carried over.
     */
    public static Builder newBuilder(Recommend recommend){
        Builder builder = new Builder();
        builder.userId=recommend.userId;
        builder.fansNum=recommend.fansNum;
        builder.sort=recommend.sort;
        builder.publicImageCount=recommend.publicImageCount;
        builder.friendImageCount=recommend.friendImageCount;
        builder.user=recommend.user;
        builder.images=recommend.images;
        return builder;
        
    }

    public long getUserId() {
        return userId;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getSort() {
        return sort;
    }

    public int getPublicImageCount() {
        return publicImageCount;
    }

    public int getFriendImageCount() {
        return friendImageCount;
    }

    public User getUser() {
        return user;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public boolean isFocus() {
        return isFocus;
    }

    /**
     * The only method in this class that changes isFocus; it does not touch the attached User.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public static final class Builder {
        private long userId;
        private int fansNum;
        private int sort;
        private int publicImageCount;
        private int friendImageCount;
        private User user;
        private List<ImageBean> images;

        private Builder() {
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withFansNum(int fansNum) {
            this.fansNum = fansNum;
            return this;
        }

        public Builder withSort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder withPublicImageCount(int publicImageCount) {
            this.publicImageCount = publicImageCount;
            return this;
        }

        public Builder withFriendImageCount(int friendImageCount) {
            this.friendImageCount = friendImageCount;
            return this;
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }

        public Builder withImages(List<ImageBean> images) {
            this.images = images;
            return this;
        }

        /**
         * No checks are made, so unset counts stay 0 and an unset user or image list stays null.
         */
        public Recommend build() {
            Recommend recommend = new Recommend(this);
            return recommend;
        }
    }
}
