/*
 * Immutable value holding a dynamicId, a name and an int type, created through its nested Builder
 * or copied through newBuilder(ImageBean). It does not extend BaseEntity and has no Gson
 * annotations, so any Gson mapping uses the field names as written.
 */
package com.pelmefen.unichat.model.entities;

public class ImageBean {

    private final String dynamicId;
    private final String name;
    private final int type;

    private ImageBean(Builder builder) {
        dynamicId = builder.dynamicId;
        name = builder.name;
        type = builder.type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(ImageBean copy) {
        Builder builder = new Builder();
        builder.dynamicId = copy.dynamicId;
        builder.name = copy.name;
        builder.type = copy.type;
        return builder;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Each with method stores one value and returns the builder; when not set, type stays 0 and
     * the strings stay null.
     */
    public static final class Builder {
        private String dynamicId;
        private String name;
        private int type;

        private Builder() {
        }

        public Builder withDynamicId(String val) {
            dynamicId = val;
            return this;
        }

        public Builder withName(String val) {
            name = val;
            return this;
        }

        public Builder withType(int val) {
            type = val;
            return this;
        }

        public ImageBean build() {
            return new ImageBean(this);
        }
    }
}
