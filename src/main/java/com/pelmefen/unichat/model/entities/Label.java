/*
 * Holds one immutable label record that ties a user, a LabelType and an object id to a label
 * string, with creation and update times kept as plain strings. Records are made only through the
 * nested Builder: newBuilder() starts empty, newBuilder(Label) preloads every field from an
 * existing record so a caller can change a few and build an edited copy, and build() passes the
 * builder to the private constructor. The nested LabelType enum maps each kind to an integer code
 * through CodedValue.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;
import com.pelmefen.unichat.common.utils.CodedValue;

import javax.annotation.Nonnull;

/**
 * desc ：标签标注
 */
public class Label extends BaseEntity{
    /**
     * Gson reads and writes this field under the key "_id"; the other fields have no annotation,
     * so they use their Java names as keys unless the Gson instance sets a naming policy.
     */
    @SerializedName("_id")
    private final String id;
    private final long userId;
    private final LabelType type;
    private final String objectId;
    private final String label;
    private final String createdAt;
    private final String updateAt;

    private Label(Builder builder){
        this.id=builder.id;
        this.userId=builder.userId;
        this.type=builder.type;
        this.objectId=builder.objectId;
        this.label=builder.label;
        this.createdAt=builder.createdAt;
        this.updateAt=builder.updateAt;

    }

    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Copies each field by reference into a fresh builder and leaves the source Label unchanged,
     * so withX calls followed by build() yield a separate, edited record.
     */
    public static Builder newBuilder(@Nonnull  Label label){
        Builder builder = new Builder();
        builder.id=label.id;
        builder.userId=label.userId;
        builder.type=label.type;
        builder.objectId=label.objectId;
        builder.label=label.label;
        builder.createdAt=label.createdAt;
        builder.updateAt=label.updateAt;
        return builder;

    }
    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public LabelType getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getLabel() {
        return label;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public static final class Builder{
        private String id;
        private long userId;
        private LabelType type;
        private String objectId;
        private String label;
        private String createdAt;
        private String updateAt;

        private Builder() {
        }

        @Nonnull
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        @Nonnull
        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        @Nonnull
        public Builder withType(@Nonnull LabelType type) {
            this.type = type;
            return this;
        }
        @Nonnull
        public Builder withObjectId( String objectId) {
            this.objectId = objectId;
            return this;
        }
        @Nonnull
        public Builder withLabel(@Nonnull String label) {
            this.label = label;
            return this;
        }
        @Nonnull
        public Builder withCreatedAt( @Nonnull String createdAt) {
            this.createdAt = createdAt;
            return this;
        }
        @Nonnull
        public Builder withUpdateAt(@Nonnull String updateAt) {
            this.updateAt = updateAt;
            return this;
        }
        @Nonnull
        public Label build(){
            return new Label(this);
        }
    }

    public enum LabelType implements CodedValue {

        LABEL_TYPE_DYNAMIC(1),LABEL_TYPE_PICTRUE(2);

        private final int value;

        LabelType(int code) {
            this.value=code;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument, so 2 gives LABEL_TYPE_PICTRUE and any unmatched code, such as 0, gives null.
         * It is an instance method, so it must be called on some constant.
         */
        @Override
        public CodedValue fromValue(int code) {
            for (LabelType _type:values()){
                if(_type.getValue() == code){
                    return _type;
                }
            }
            return null;
        }
    }
}
