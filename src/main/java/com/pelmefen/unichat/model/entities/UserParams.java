package com.pelmefen.unichat.model.entities;

import java.util.List;

/**
 * 编辑用户的参数
 */
public class UserParams extends BaseEntity {
    private final String password;
    private final String signature;

    private final Photo avatar;
    private final String nickname;
    /**
     * Stored as a list here, while User keeps professional as a JSON array string that it parses
     * on read.
     */
    private final List<String> professional;
    private final List<Photo> backgroundImage;

    /**
     * A boxed Integer, so an unset sex stays null. A primitive int would instead default to 0,
     * which is the USER_SEX_UNKNOW code.
     */
    private final Integer sex;

    private UserParams(Builder builder) {
        sex = builder.sex;
        password = builder.password;
        signature = builder.signature;
        avatar = builder.avatar;
        nickname = builder.nickname;
        professional = builder.professional;
        backgroundImage = builder.backgroundImage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all fields by reference. The lists and the Photo are shared with the source object,
     * not duplicated.
     */
    public static Builder newBuilder(UserParams other) {
        UserParams.Builder builder = new UserParams.Builder();
        builder.sex = other.sex;
        builder.password = other.password;
        builder.signature = other.signature;
        builder.avatar = other.avatar;
        builder.nickname = other.nickname;
        builder.professional = other.professional;
        builder.backgroundImage = other.backgroundImage;
        return builder;
    }

    /**
     * {@code UserParams} builder static inner class.
     */
    public static final class Builder {
        private String password;
        private String signature;
        private Photo avatar;
        private String nickname;
        private List<String> professional;
        private List<Photo> backgroundImage;

        private Integer sex;

        private Builder() {
        }

        /**
         * Sets the {@code sex} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param sex the {@code sex} to set
         * @return a reference to this Builder
         */
        public Builder withSex(Integer sex) {
            this.sex = sex;
            return this;
        }
        /**
         * Sets the {@code password} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param password the {@code password} to set
         * @return a reference to this Builder
         */
        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Sets the {@code signature} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param signature the {@code signature} to set
         * @return a reference to this Builder
         */
        public Builder withSignature(String signature) {
            this.signature = signature;
            return this;
        }

        /**
         * Sets the {@code avatar} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param avatar the {@code avatar} to set
         * @return a reference to this Builder
         */
        public Builder withAvatar(Photo avatar) {
            this.avatar = avatar;
            return this;
        }

        /**
         * Sets the {@code nickname} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param nickname the {@code nickname} to set
         * @return a reference to this Builder
         */
        public Builder withNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * Sets the {@code professional} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param professional the {@code professional} to set
         * @return a reference to this Builder
         */
        public Builder withProfessional(List<String> professional) {
            // The list reference is kept as given, so later changes to the caller's list show up
            // in the built params.
            this.professional = professional;
            return this;
        }

        /**
         * Sets the {@code backgroundImage} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param backgroundImage the {@code backgroundImage} to set
         * @return a reference to this Builder
         */
        public Builder withBackgroundImage(List<Photo> backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * Returns a {@code UserParams} built from the parameters previously set.
         *
         * @return a {@code UserParams} built with parameters of this {@code UserParams.Builder}
         */
        public UserParams build() {
            return new UserParams(this);
        }
    }
}
