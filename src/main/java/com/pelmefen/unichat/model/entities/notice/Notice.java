/*
 * Notification record holding an id, a receiver id, a list of user entries, strings for key, type,
 * image, object id, creation time, content and comment id, and a read flag. Gson annotations read
 * the JSON key "_id" into id. Instances come from Builder; newBuilder(copy) copies every field
 * across. The user list can also travel as JSON text: getUsers writes it out through GsonUtil, and
 * Builder.withUsers parses such text back into a list.
 */
package com.pelmefen.unichat.model.entities.notice;

import app.logging.Logger;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pelmefen.unichat.common.utils.GsonUtil;
import com.pelmefen.unichat.model.entities.BaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Notice extends BaseEntity {

    @SerializedName("_id")
    private String id;
    @SerializedName("receiveUserId")
    private String receiveUserId;
    private List<UserBean> user;
    private String key;
    private String type;
    private String image;
    private String objectId;
    private String createdAt;
    private String content;
    private String commentId;
    /**
     * Defaults to unread, as does the builder, so a notice built without withRead is unread.
     */
    private boolean read = false;

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getId() {
        return id;
    }

    public List<UserBean> getUser() {
        return user;
    }

    /**
     * Serializes the user list to JSON text. Any exception is caught, its trace is printed, and
     * the empty initial value is returned, so callers never see the exception.
     */
    public String getUsers() {
        String ret = "";
        try {
            Logger.log("user " + user);
            ret = GsonUtil.INSTANCE.gson().toJson(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getKey() {
        return key;
    }

    /**
     * One user entry: numeric id, name and avatar, filled by Gson when parsing the users JSON. It
     * has no setters or builder.
     */
    public class UserBean extends BaseEntity {
        private long userId;
        private String userName;
        private String avatar;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Parses the stored string type as a decimal int, e.g. "4" gives 4. A null or non-numeric type
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getTypeInt() {
        int ret = Integer.parseInt(type);
        return ret;
    }

    public String getImage() {
        return image;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getContent() {
        return content;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Copies each builder value as is. The user list reference is shared with the builder, not
     * copied.
     */
    public Notice(Builder builder) {
        id = builder.id;
        receiveUserId = builder.receiveUserId;
        user = builder.user;
        key = builder.key;
        type = builder.type;
        image = builder.image;
        objectId = builder.objectId;
        createdAt = builder.createdAt;
        content = builder.content;
        commentId = builder.commentId;
        read = builder.read;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all eleven fields from an existing notice. The new builder shares the same user list
     * object with the original.
     */
    public static Builder newBuilder(Notice copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.receiveUserId = copy.receiveUserId;
        builder.user = copy.user;
        builder.key = copy.key;
        builder.type = copy.type;
        builder.image = copy.image;
        builder.objectId = copy.objectId;
        builder.createdAt = copy.createdAt;
        builder.content = copy.content;
        builder.commentId = copy.commentId;
        builder.read = copy.read;
        return builder;
    }

    /**
     * Mutable staging area mirroring Notice's fields. Each with-method returns the builder itself
     * so calls can be chained before build().
     */
    public static final class Builder {
        private String id;
        private String receiveUserId;
        private List<UserBean> user;
        private String key;
        private String type;
        private String image;
        private String objectId;
        private String createdAt;
        private String content;
        private String commentId;
        private boolean read = false;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
            return this;
        }

        public Builder withUser(List<UserBean> user) {
            this.user = user;
            return this;
        }

        /**
         * Replaces the user list with one parsed from JSON text. A parse failure leaves an empty
         * list rather than keeping the previous value.
         */
        public Builder withUsers(String userString) {
            user = fromUsers(userString);
            return this;
        }

        /**
         * The anonymous TypeToken subclass keeps the generic List<UserBean> type, which erasure
         * would otherwise lose, so Gson knows the element class. A null input gives null, as Gson
         * returns for null text, while any exception gives a new empty ArrayList.
         */
        public List<UserBean> fromUsers(String userString) {
            List<UserBean> ret;
            try {
                Type listType = new TypeToken<List<UserBean>>() {
                }.getType();
                ret = GsonUtil.INSTANCE.gson().fromJson(userString, listType);
            } catch (Exception e) {
                ret = new ArrayList<>();
                e.printStackTrace();
            }
            return ret;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withImage(String image) {
            this.image = image;
            return this;
        }

        public Builder withObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withCommentId(String commentId) {
            this.commentId = commentId;
            return this;
        }

        public Builder withRead(boolean read) {
            this.read = read;
            return this;
        }

        public Notice build() {
            return new Notice(this);
        }

    }
}
