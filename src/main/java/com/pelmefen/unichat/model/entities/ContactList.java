/*
 * Represents one address-book contact as an immutable object exposed through getters, filled in by
 * a chained Builder and mapped by Gson @SerializedName onto snake_case JSON keys. Beyond name,
 * phone and email it carries whether the contact is registered, a relation status and the linked
 * contact_user_id. newBuilder(copy) starts a builder from an existing contact, so one field can be
 * changed without setting the rest again.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nonnull;

public class ContactList extends BaseEntity {

    @SerializedName("user_id")
    private final long userId;
    @SerializedName("contact_name")
    private final String contactName;
    @SerializedName("contact_mob")
    private final String contactMob;
    @SerializedName("contact_email")
    private final String contactEmail;
    @SerializedName("contact_register_status")
    private final ContactRegisterStatus contactRegisterStatus;
    /**
     * Key relations_status feeds a field named mRelationsNow; the builder sets it through
     * withRelationsStatus and the getter is getRelationsNow.
     */
    @SerializedName("relations_status")
    private final RelationsNow mRelationsNow;
    @SerializedName("uuid")
    private final String uuid;
    /**
     * Primitive long, so an unset or missing id reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("contact_user_id")
    private final long contactUserId;

    public long getUserId() {
        return userId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMob() {
        return contactMob;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public ContactRegisterStatus getContactRegisterStatus() {
        return contactRegisterStatus;
    }

    public RelationsNow getRelationsNow() {
        return mRelationsNow;
    }

    public String getUuid() {
        return uuid;
    }

    public long getContactUserId() {
        return contactUserId;
    }

    public static final class Builder {
        private long userId;
        private String contactName;
        private String contactMob;
        private String contactEmail;
        private ContactRegisterStatus contactRegisterStatus;
        private RelationsNow mRelationsNow;
        private String uuid;
        private long contactUserId;

        private Builder() {
        }

        @Nonnull
        public Builder withUserId(long val) {
            userId = val;
            return this;
        }

        @Nonnull
        public Builder withContactName(@Nonnull String val) {
            contactName = val;
            return this;
        }

        @Nonnull
        public Builder withContactMob(@Nonnull String val) {
            contactMob = val;
            return this;
        }

        @Nonnull
        public Builder withContactEmail(@Nonnull String val) {
            contactEmail = val;
            return this;
        }

        @Nonnull
        public Builder withContactRegisterStatus(@Nonnull ContactRegisterStatus val) {
            contactRegisterStatus = val;
            return this;
        }

        @Nonnull
        public Builder withRelationsStatus(@Nonnull RelationsNow val) {
            mRelationsNow = val;
            return this;
        }

        @Nonnull
        public Builder withUuid(@Nonnull String val) {
            uuid = val;
            return this;
        }

        @Nonnull
        public Builder withContactUserId(long val) {
            contactUserId = val;
            return this;
        }

        @Nonnull
        public ContactList build() {
            return new ContactList(this);
        }
    }

    /**
     * Each builder field is copied once, so changing the builder after build() does not affect
     * contacts already built.
     */
    private ContactList(Builder builder) {
        userId = builder.userId;
        contactName = builder.contactName;
        contactMob = builder.contactMob;
        contactEmail = builder.contactEmail;
        contactRegisterStatus = builder.contactRegisterStatus;
        mRelationsNow = builder.mRelationsNow;
        uuid = builder.uuid;
        contactUserId = builder.contactUserId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A null copy throws NullPointerException on the first field read.
     */
    public static Builder newBuilder(@Nonnull ContactList copy) {
        Builder builder = new Builder();
        builder.userId = copy.userId;
        builder.contactName = copy.contactName;
        builder.contactMob = copy.contactMob;
        builder.contactEmail = copy.contactEmail;
        builder.contactRegisterStatus = copy.contactRegisterStatus;
        builder.mRelationsNow = copy.mRelationsNow;
        builder.uuid = copy.uuid;
        builder.contactUserId = copy.contactUserId;
        return builder;
    }
}
