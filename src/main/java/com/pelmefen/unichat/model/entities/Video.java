package com.pelmefen.unichat.model.entities;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * 视频信息
 */
public class Video extends BaseEntity implements Serializable {
    /**
     * 视频文件名
     */
    private final String name;

    /**
     * 视频时长
     */
    private final float length;

    private Video(Builder builder) {
        this.name = builder.name;
        this.length = builder.length;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies the name and length into a new builder so a modified Video can be built without
     * changing the original.
     */
    public static Builder newBuilder(@Nonnull Video video) {
        Video.Builder builder = new Video.Builder();
        builder.name = video.name;
        builder.length = video.length;
        return builder;
    }

    public String getName() {
        return name;
    }

    public float getLength() {
        return length;
    }

    /**
     * {@code Video} builder static inner class.
     */
    public static final class Builder {
        private String name;

        private float length;

        private Builder() {
        }

        /**
         * Sets the {@code name} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param name the {@code name} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withName(@Nonnull String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets the {@code length} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param length the {@code length} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withLength(float length) {
            this.length = length;
            return this;
        }

        /**
         * Returns a {@code Video} built from the parameters previously set.
         *
         * @return a {@code Video} built with parameters of this {@code Video.Builder}
         */
        @Nonnull
        public Video build() {
            return new Video(this);
        }
    }
}
