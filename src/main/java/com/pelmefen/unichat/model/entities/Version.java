package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;
import com.pelmefen.unichat.common.utils.CodedValue;

import javax.annotation.Nonnull;

/**
 * 客户端版本信息
 */
public class Version extends BaseEntity {

    private final int id;
    private final PlatformType platform;
    private final String version;
    private final EnforcedType enforced;
    /**
     * The server key uses snake_case, so this mapping must stay when the field is renamed.
     */
    @SerializedName("download_url")
    private final String downloadUrl;

    private Version(Builder builder) {
        this.id = builder.id;
        this.platform = builder.platform;
        this.version = builder.version;
        this.enforced = builder.enforced;
        this.downloadUrl = builder.downloadUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The Nonnull parameter is only an annotation; passing null still fails here when version.id
     * is read.
     */
    public static Builder newBuilder(@Nonnull Version version) {
        Builder builder = new Builder();
        builder.id = version.id;
        builder.platform = version.platform;
        builder.version = version.version;
        builder.enforced = version.enforced;
        builder.downloadUrl = version.downloadUrl;
        return builder;
    }

    /**
     * Codes 0 and 1 select whether an update is optional or required.
     */
    public enum EnforcedType implements CodedValue {
        /**
         * 不强制更新
         */
        ENFORCED_TYPE_NO(0),

        /**
         * 强制更新
         */
        ENFORCED_TYPE_YES(1);

        private final int value;

        EnforcedType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Unlike UserSex, an unmatched code returns null, so callers must handle that case.
         */
        @Override
        public CodedValue fromValue(int value) {
            for (EnforcedType enforcedType : EnforcedType.values()) {
                if (enforcedType.getValue() == value) {
                    return enforcedType;
                }
            }
            return null;
        }
    }

    /**
     * {@code Version} builder static inner class.
     */
    public static final class Builder {
        private int id;
        private PlatformType platform;
        private String version;
        private EnforcedType enforced;
        private String downloadUrl;

        private Builder() {
        }

        /**
         * Sets the {@code id} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param id the {@code id} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the {@code platform} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param platform the {@code platform} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withPlatform(@Nonnull PlatformType platform) {
            // Nonnull is declarative only. Nothing here rejects null, so build() can still produce
            // a Version with null fields.
            this.platform = platform;
            return this;
        }

        /**
         * Sets the {@code version} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param version the {@code version} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withVersion(@Nonnull String version) {
            this.version = version;
            return this;
        }

        /**
         * Sets the {@code enforced} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param enforced the {@code enforced} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withEnforced(@Nonnull EnforcedType enforced) {
            this.enforced = enforced;
            return this;
        }

        /**
         * Sets the {@code downloadUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param downloadUrl the {@code downloadUrl} to set
         * @return a reference to this Builder
         */
        @Nonnull
        public Builder withDownloadUrl(@Nonnull String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * Returns a {@code Version} built from the parameters previously set.
         *
         * @return a {@code Version} built with parameters of this {@code Version.Builder}
         */
        @Nonnull
        public Version build() {
            // No field is required by build(). id defaults to 0 and references to null when their
            // setters were not called.
            return new Version(this);
        }
    }
}
