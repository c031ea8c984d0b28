/*
 * A relation between two users, keyed by userId and objectId, with a relationsStatus code, a
 * blacklist status, request counters, a history list and timestamps. Gson fills it from JSON, or
 * callers assemble it through Builder. newBuilder(copy) turns an existing Relation back into a
 * builder so one field can change before a new build(). After construction only relationsStatus
 * can change, through setRelationsStatus, and isFocus reads that field.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//关系表
public class Relation  extends BaseEntity{

    /**
     * Gson reads the JSON key "_id" into this field; every other field uses its own name as the
     * key.
     */
    @SerializedName("_id")
    private String id;//relation id
    private int status;//关注的user正常状态或者黑名单
    private int requestDel;
    private int requestNum;//请求次数
    private int userId;//关注或者好友的用户id
    private int objectId;//被关注的用户id
    private int relationsStatus;//关系状态，1，单方面关注；3，互相关注
    private int brforeRelation;//之前关系
    private String updatedAt;
    private String createdAt;
    private List<Integer> history;//关系链表
    private User user;//关注的user

    /**
     * Private, so code outside this class gets instances from Builder.build(); every builder field
     * is copied one to one.
     */
    private Relation (Builder builder) {
        id = builder.id;
        status = builder.status;
        requestDel = builder.requestDel;
        requestNum = builder.requestNum;
        userId = builder.userId;
        objectId = builder.objectId;
        relationsStatus = builder.relationsStatus;
        brforeRelation = builder.brforeRelation;
        updatedAt = builder.updatedAt;
        createdAt = builder.createdAt;
        history = builder.history;
        user = builder.user;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Copies all twelve fields into a fresh builder. history and user are copied as references, so
     * an edit to the list through either Relation shows in both.
     */
    public static Builder newBuilder(Relation copy){
        Builder builder = new Builder();

        builder.id = copy.id;
        builder.status = copy.status;
        builder.requestDel = copy.requestDel;
        builder.requestNum = copy.requestNum;
        builder.userId = copy.userId;
        builder.objectId = copy.objectId;
        builder.relationsStatus = copy.relationsStatus;
        builder.brforeRelation = copy.brforeRelation ;
        builder.updatedAt = copy.updatedAt;
        builder.createdAt = copy.createdAt;
        builder.history = copy.history;
        builder.user = copy.user;

        return builder;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {

        return status;
    }

    public int getRequestDel() {
        return requestDel;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public int getUserId() {
        return userId;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getRelationsStatus() {
        return relationsStatus;
    }

    /**
     * The only setter, so it is also the only way isFocus can change after construction: setting 3
     * makes it return true, setting 5 makes it return false.
     */
    public void setRelationsStatus(int relationsStatus){
        this.relationsStatus = relationsStatus;
    }
    public int getBrforeRelation() {
        return brforeRelation;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Integer> getHistory() {
        return history;
    }

    public User getUser(){
        return user;
    }

    /**
     * True only for relationsStatus 1 or 3. Any other code, such as 0, 2 or 5, returns false.
     */
    public boolean isFocus(){
        return relationsStatus == 1 || relationsStatus == 3;
    }

    /**
     * Fields start at Java defaults, so an int left unset reaches the Relation as 0 and an unset
     * String, list or user as null.
     */
    public static final class Builder {
        private String id;
        private int status;
        private int requestDel;
        private int requestNum;
        private int userId;
        private int objectId;
        private int relationsStatus;
        private int brforeRelation;
        private String updatedAt;
        private String createdAt;
        private List<Integer> history;
        private  User user;

        private Builder() {
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder withRequestDel(int requestDel) {
            this.requestDel = requestDel;
            return this;
        }

        public Builder withRequestNum(int requestNum) {
            this.requestNum = requestNum;
            return this;
        }

        public Builder withUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder withObjectId(int objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder withRelationsStatus(int relationsStatus) {
            this.relationsStatus = relationsStatus;
            return this;
        }

        public Builder withBrforeRelation(int brforeRelation) {
            this.brforeRelation = brforeRelation;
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

        public Builder withHistory(List<Integer> history) {
            this.history = history;
            return this;
        }

        public Builder withUser(User user){
            this.user = user;
            return this;
        }

        /**
         * Each call builds a new Relation from the builder's current values, so one builder can
         * produce several instances.
         */
        public Relation build() {
            return new Relation(this);
        }
    }
}
