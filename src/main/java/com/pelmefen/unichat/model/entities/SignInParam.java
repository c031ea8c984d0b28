/*
 * Carries sign-in data: profile fields (sex, avatar, nickname, liveCity), device identity (uuid,
 * deviceToken), a type code and a third-party id. The fields are final and set once from Builder,
 * and each has a getter. newBuilder(copy) copies all eight values, so a caller can change one, for
 * example deviceToken, and build a new instance.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

public class SignInParam extends BaseEntity {

    private final  int sex;
    private final  Photo avatar;
    private final  String nickname;
    /**
     * Kept as the same list reference passed to withLiveCity, so later edits to that list show
     * through getLiveCity.
     */
    private final  List<String> liveCity;
    private final  String uuid;
    private final  String deviceToken;
    /**
     * sex and type are plain ints. The builder accepts any value and leaves unset ones at 0.
     */
    private final  int type;
    private final  String thirdPartyId;

    public int getSex() {
        return sex;
    }

    public Photo getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getLiveCity() {
        return liveCity;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getType() {
        return type;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }


    /**
     * Private, so instances come from build(). Reusing a builder after build() does not change
     * instances already built, except through shared mutable objects such as liveCity.
     */
    private SignInParam (Builder builder ){
        sex = builder.sex;
        avatar = builder.avatar;
        nickname = builder.nickname;
        liveCity = builder.liveCity;
        uuid = builder.uuid;
        deviceToken = builder.deviceToken;
        type = builder.type;
        thirdPartyId = builder.thirdPartyId;
    }



    public static Builder newBuilder(){return  new Builder();}

    // 复制已有参数
    public static Builder newBuilder(SignInParam copy){
        Builder builder = new Builder();
        builder.sex = copy.sex;
        builder.avatar = copy.avatar;
        builder.nickname = copy.nickname;
        builder.liveCity = copy.liveCity;
        builder.uuid = copy.uuid;
        builder.deviceToken = copy.deviceToken;
        builder.type = copy.type;
        builder.thirdPartyId = copy.thirdPartyId;
        return builder;
    }

    public static final class Builder{
        private int sex;
        private Photo avatar;
        private String nickname;
        private List<String> liveCity;
        private String uuid;
        private String deviceToken;
        private int type;
        private String thirdPartyId;

        private Builder(){

        }

        public Builder withSex(int sex){
            this.sex = sex;
            return this;
        }

        public Builder withAvatar(Photo avatar){
            this.avatar = avatar;
            return this;
        }

        public Builder withNickname(String nickname){
            this.nickname = nickname;
            return this;
        }

        public Builder withLiveCity(List<String> liveCity){
            this.liveCity = liveCity;
            return this;
        }

        public Builder withUuid(String uuid){
            this.uuid = uuid;
            return this;
        }

        public Builder withDeviceToken(String deviceToken){
            this.deviceToken = deviceToken;
            return this;
        }

        public Builder withType(int type){
            this.type = type;
            return this;
        }

        public Builder withThirdPartyId(String thirdPartyId){
            this.thirdPartyId = thirdPartyId;
            return this;
        }

        /**
         * Each call returns a new SignInParam from the builder's current values. No field is
         * required, so missing strings and objects come through as null.
         */
        public SignInParam build(){
            return new SignInParam(this);
        }


    }
}
