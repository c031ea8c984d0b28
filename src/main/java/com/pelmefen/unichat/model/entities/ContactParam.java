/*
 * Carries the parameters for one contact change: a ContactActionType saying whether the contact is
 * added or updated (code 1) or deleted (code 2), plus name, phone, email and uuid. It is assembled
 * through the chained Builder, and the contact fields carry Gson @SerializedName keys for their
 * snake_case names. The class exposes no getters.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;
import com.pelmefen.unichat.common.utils.CodedValue;

import javax.annotation.Nonnull;

public class ContactParam  extends BaseEntity{
    private final ContactActionType type;
    @SerializedName("contact_name")
    private final String contactName;
    @SerializedName("contact_mob")
    private final String contactMob;
    @SerializedName("contact_email")
    private final String contactEmail;
    private final String uuid;

    /**
     * Builder fields start null and build() requires none of them, so a delete request may carry
     * only type and uuid.
     */
    public static final class Builder {
        private ContactActionType type;
        private String contactName;
        private String contactMob;
        private String contactEmail;
        private String uuid;

        private Builder() {
        }

        @Nonnull
        public Builder withType(@Nonnull ContactActionType val) {
            type = val;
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
        public Builder withUuid(@Nonnull String val) {
            uuid = val;
            return this;
        }

        @Nonnull
        public ContactParam build() {
            return new ContactParam(this);
        }
    }

    /**
     * Copies the builder's current values into the final fields; lists are not involved, so the
     * copy is complete.
     */
    private ContactParam(Builder builder) {
        type = builder.type;
        contactName = builder.contactName;
        contactMob = builder.contactMob;
        contactEmail = builder.contactEmail;
        uuid = builder.uuid;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(@Nonnull ContactParam copy) {
        Builder builder = new Builder();
        builder.type = copy.type;
        builder.contactName = copy.contactName;
        builder.contactMob = copy.contactMob;
        builder.contactEmail = copy.contactEmail;
        builder.uuid = copy.uuid;
        return builder;
    }

    /**
     * Describe：联系人参数类型
     */
    public enum ContactActionType implements CodedValue {
        /**
         * 添加修改
         */
        TYPE_ADD_UPDATE(1),
        /**
         * 删除
         */
        TYPE_DELETE(2),
        ;
        private final int value;

        ContactActionType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public CodedValue fromValue(int value) {
            for (ContactActionType contactActionType :
                    ContactActionType.values()) {
                if (contactActionType.getValue() == value) {
                    return contactActionType;
                }
            }
            return null;
        }
    }
}
