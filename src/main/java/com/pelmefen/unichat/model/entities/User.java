package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.common.utils.DateUtil;
import com.pelmefen.unichat.common.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 用户信息
 */
public class User extends BaseEntity {

    private final long id;
    /**
     * 是否是假数据
     */
    private final int isFake;
    private final UserSex sex;
    private final String avatar;
    private final String cellphone;
    private final String password;
    private final String nickname;
    private final String email;
    private final String signature;
    private final String username;
    private final String professional;
    private final String liveCity;
    private final String backgroundImage;
    private final String birthday;
    private final String uuid;
    private final String deviceToken;
    private final String rememberToken;
    private final String salt;

    /**
     * 是否首次登陆
     */
    private final int firstDevice;
    private final String lastLoginTime;

    private final String createdAt;
    private final String updatedAt;
    /**
     * There is no SerializedName on this field, so its JSON key follows the field name and changes
     * if the field is renamed.
     */
    private int likeDynamicCount;
    /**
     * The explicit names match the field names, so renaming a Java field here does not change the
     * JSON key.
     */
    @SerializedName("fansNum")
    private int fansNum;
    @SerializedName("focusNum")
    private int focusNum;
    @SerializedName("praiseNum")
    private int praiseNum;
    @SerializedName("collectionNum")
    private int collectionNum;


    /**
     * Only relationsStatus has a setter; the other relation fields are filled only by
     * deserialization through the inherited entity mapping or stay at their defaults.
     */
    private RelationsNow relationsStatus;//角色关系状态
    private RelationsNow brforeRelation;//之前角色状态
    private int isBlack;//是否拉黑
    private String remark;  //备注
    private int notReceiveMessage;//是否不接收消息

    public void setRelationsStatus(RelationsNow relationsStatus) {
        this.relationsStatus = relationsStatus;
    }


    /**
     * Relation fields (relationsStatus, brforeRelation, isBlack, remark, notReceiveMessage) are
     * not taken from the builder, so a built User starts with null or zero for them.
     */
    private User(Builder builder) {
        this.id = builder.id;
        this.isFake = builder.isFake;
        this.sex = builder.sex;
        this.avatar = builder.avatar;
        this.cellphone = builder.cellphone;
        this.password = builder.password;
        this.nickname = builder.nickname;
        this.email = builder.email;
        this.signature = builder.signature;
        this.username = builder.username;
        this.professional = builder.professional;
        this.liveCity = builder.liveCity;
        this.backgroundImage = builder.backgroundImage;
        this.birthday = builder.birthday;
        this.uuid = builder.uuid;
        this.deviceToken = builder.deviceToken;
        this.rememberToken = builder.rememberToken;
        this.salt = builder.salt;
        this.firstDevice = builder.firstDevice;
        this.lastLoginTime = builder.lastLoginTime;
        this.createdAt = builder.createdAt;
        this.updatedAt = builder.updatedAt;
        this.likeDynamicCount = builder.likeDynamicCount;
        this.fansNum = builder.fansNum;
        this.focusNum = builder.focusNum;
        this.praiseNum = builder.praiseNum;
        this.collectionNum = builder.collectionNum;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every builder-backed field so the copy can be edited and rebuilt. Relation fields are
     * not part of the builder, so they are lost on rebuild; call setRelationsStatus again if it is
     * needed.
     */
    public static Builder newBuilder(User user) {
        Builder builder = new Builder();
        builder.id = user.id;
        builder.isFake = user.isFake;
        builder.sex = user.sex;
        builder.avatar = user.avatar;
        builder.cellphone = user.cellphone;
        builder.password = user.password;
        builder.nickname = user.nickname;
        builder.email = user.email;
        builder.signature = user.signature;
        builder.username = user.username;
        builder.professional = user.professional;
        builder.liveCity = user.liveCity;
        builder.backgroundImage = user.backgroundImage;
        builder.birthday = user.birthday;
        builder.uuid = user.uuid;
        builder.deviceToken = user.deviceToken;
        builder.rememberToken = user.rememberToken;
        builder.salt = user.salt;
        builder.firstDevice = user.firstDevice;
        builder.lastLoginTime = user.lastLoginTime;
        builder.createdAt = user.createdAt;
        builder.updatedAt = user.updatedAt;
        builder.likeDynamicCount = user.likeDynamicCount;
        builder.fansNum = user.fansNum;
        builder.focusNum = user.focusNum;
        builder.praiseNum = user.praiseNum;
        builder.collectionNum = user.collectionNum;
        return builder;
    }

    public long getId() {
        return id;
    }

    public int getIsFake() {
        return isFake;
    }

    public UserSex getSex() {
        return sex;
    }

    /**
     * Maps the sex to a display label. A null sex and USER_SEX_UNKNOW both give the "保密" label, so
     * callers never get null.
     */
    public String getSexString() {
        String sexString = "保密";
        if (sex != null) {
            switch (sex) {
                case USER_SEX_MAN:
                    sexString = "男";
                    break;
                case USER_SEX_WOMEN:
                    sexString = "女";
                    break;
                case USER_SEX_UNKNOW:
                    sexString = "保密";
                    break;
            }
        }
        return sexString;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The avatar field holds a JSON object that is parsed into a Photo on every call. Null, an
     * empty string or a parse failure all return null instead of throwing, so callers must
     * null-check.
     */
    public Photo getAvatarPretty() {
        Photo photo = null;
        if (this.avatar != null && !"".equals(this.avatar)) {
            try {
                photo = GsonUtil.INSTANCE.gson().fromJson(this.avatar, Photo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return photo;
    }

    /**
     * Returns an empty string, never null, when there is no parsable avatar. This keeps image
     * loaders from receiving null.
     */
    public String getAvatarUrl() {
        String avatarUrl = "";
        Photo photo = getAvatarPretty();
        if (photo != null) {
            avatarUrl = CommonUtils.getImageUrlOrPrefix(photo.getName());
        }

        return avatarUrl;
    }

    /**
     * The check goes through parsing rather than a non-empty string test, so a malformed avatar
     * JSON counts as no avatar.
     */
    public boolean hasAvatar() {
        Photo photo = getAvatarPretty();
        return !(photo == null);
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public String getProfessional() {
        return professional;
    }

    /**
     * The professional field holds a JSON string array. Null, empty or unparsable input returns
     * null, not an empty list.
     */
    public List<String> getProfessionalList() {
        List<String> professionalList = null;

        if (this.professional != null && !"".equals(this.professional)) {
            try {
                Type typeOfT = new TypeToken<List<String>>() {}.getType();
                professionalList = GsonUtil.INSTANCE.gson().fromJson(this.professional, typeOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return professionalList;
    }

    /**
     * Joins the parsed array with single spaces; for example ["a","b"] gives "a b". A JSON literal
     * null parses to a null list, which makes the loop throw; the catch then leaves the result as
     * the empty string.
     */
    public String getProfessionalPretty() {
        String professionalPretty = "";

        if (professional != null && !"".equals(professional)) {
            try {
                Type typeOfT = new TypeToken<List<String>>() {}.getType();
                List<String> professionalList = GsonUtil.INSTANCE.gson().fromJson(professional, typeOfT);
                StringBuilder builder = new StringBuilder();
                for(String s : professionalList){
                    builder.append(s).append(" ");
                }
                professionalPretty = builder.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return professionalPretty;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * The backgroundImage field holds a JSON array of Photo objects. Null, empty or unparsable
     * input returns null.
     */
    public List<Photo> getBackgroundImagePretty() {
        List<Photo> photoList = null;
        if (this.backgroundImage != null && !"".equals(this.backgroundImage)) {
            try {
                Type typeOfT = new TypeToken<List<Photo>>() {}.getType();
                photoList = GsonUtil.INSTANCE.gson().fromJson(this.backgroundImage, typeOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return photoList;
    }

    /**
     * Only the first background photo is used as the cover. A missing or empty list gives an empty
     * string.
     */
    public String getCoverUrl() {
        String coverUrl = "";
        List<Photo> photoList = getBackgroundImagePretty();
        if (photoList != null && photoList.size()>0) {
            coverUrl = CommonUtils.getImageUrlWithDefaultWidth(photoList.get(0).getName());
        }

        return coverUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getRememberToken() {
        return rememberToken;
    }

    public String getSalt() {
        return salt;
    }

    public int getFirstDevice() {
        return firstDevice;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Parses createdAt with the pattern yyyy-MM-dd HH:mm:ss and reformats it as yyyy.MM.dd. What
     * happens when createdAt is null or in another format depends on DateUtil.
     */
    public String getCreatedAtPretty() {
        return DateUtil.convertDate(DateUtil.convertDate(createdAt, "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public RelationsNow getRelationsStatus() {
        return relationsStatus;
    }

    public RelationsNow getBrforeRelation() {
        return brforeRelation;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public String getRemark() {
        return remark;
    }

    public int getNotReceiveMessage() {
        return notReceiveMessage;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getLikeDynamicCount() {
        return likeDynamicCount;
    }

    /**
     * {@code User} builder static inner class.
     */
    public static final class Builder {
        private long id;
        private int isFake;
        private UserSex sex;
        private String avatar;
        private String cellphone;
        private String password;
        private String nickname;
        private String email;
        private String signature;
        private String username;
        private String professional;
        private String liveCity;
        private String backgroundImage;
        private String birthday;
        private String uuid;
        private String deviceToken;
        private String rememberToken;
        private String salt;
        private int firstDevice;
        private String lastLoginTime;
        private String createdAt;
        private String updatedAt;
        private int likeDynamicCount;
        private int fansNum;
        private int focusNum;
        private int praiseNum;
        private int collectionNum;

        private Builder() {
        }

        /**
         * Sets the {@code id} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param id the {@code id} to set
         * @return a reference to this Builder
         */
        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the {@code isFake} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param isFake the {@code isFake} to set
         * @return a reference to this Builder
         */
        public Builder withIsFake(int isFake) {
            this.isFake = isFake;
            return this;
        }

        /**
         * Sets the {@code sex} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param sex the {@code sex} to set
         * @return a reference to this Builder
         */
        public Builder withSex(UserSex sex) {
            this.sex = sex;
            return this;
        }

        /**
         * Sets the {@code avatar} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param avatar the {@code avatar} to set
         * @return a reference to this Builder
         */
        public Builder withAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        /**
         * Sets the {@code cellphone} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param cellphone the {@code cellphone} to set
         * @return a reference to this Builder
         */
        public Builder withCellphone(String cellphone) {
            this.cellphone = cellphone;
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
         * Sets the {@code email} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param email the {@code email} to set
         * @return a reference to this Builder
         */
        public Builder withEmail(String email) {
            this.email = email;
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
         * Sets the {@code username} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param username the {@code username} to set
         * @return a reference to this Builder
         */
        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * Sets the {@code professional} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param professional the {@code professional} to set
         * @return a reference to this Builder
         */
        public Builder withProfessional(String professional) {
            this.professional = professional;
            return this;
        }

        /**
         * Sets the {@code liveCity} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param liveCity the {@code liveCity} to set
         * @return a reference to this Builder
         */
        public Builder withLiveCity(String liveCity) {
            this.liveCity = liveCity;
            return this;
        }

        /**
         * Sets the {@code backgroundImage} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param backgroundImage the {@code backgroundImage} to set
         * @return a reference to this Builder
         */
        public Builder withBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * Sets the {@code birthday} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param birthday the {@code birthday} to set
         * @return a reference to this Builder
         */
        public Builder withBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        /**
         * Sets the {@code uuid} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param uuid the {@code uuid} to set
         * @return a reference to this Builder
         */
        public Builder withUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Sets the {@code deviceToken} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param deviceToken the {@code deviceToken} to set
         * @return a reference to this Builder
         */
        public Builder withDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        /**
         * Sets the {@code rememberToken} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param rememberToken the {@code rememberToken} to set
         * @return a reference to this Builder
         */
        public Builder withRememberToken(String rememberToken) {
            this.rememberToken = rememberToken;
            return this;
        }

        /**
         * Sets the {@code salt} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param salt the {@code salt} to set
         * @return a reference to this Builder
         */
        public Builder withSalt(String salt) {
            this.salt = salt;
            return this;
        }

        /**
         * Sets the {@code firstDevice} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param firstDevice the {@code firstDevice} to set
         * @return a reference to this Builder
         */
        public Builder withFirstDevice(int firstDevice) {
            this.firstDevice = firstDevice;
            return this;
        }

        /**
         * Sets the {@code lastLoginTime} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param lastLoginTime the {@code lastLoginTime} to set
         * @return a reference to this Builder
         */
        public Builder withLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
            return this;
        }

        /**
         * Sets the {@code createdAt} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param createdAt the {@code createdAt} to set
         * @return a reference to this Builder
         */
        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        /**
         * Sets the {@code updatedAt} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param updatedAt the {@code updatedAt} to set
         * @return a reference to this Builder
         */
        public Builder withUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        /**
         * Unlike the other setters, this one has no doc comment, but it behaves the same: it sets
         * the value and returns the builder for chaining.
         */
        public Builder withLikeDynamicCount(int likeDynamicCount) {
            this.likeDynamicCount = likeDynamicCount;
            return this;
        }

        /**
         * Sets the {@code fansNum} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param fansNum the {@code fansNum} to set
         * @return a reference to this Builder
         */
        public Builder withFansNum(int fansNum) {
            this.fansNum = fansNum;
            return this;
        }

        /**
         * Sets the {@code focusNum} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param focusNum the {@code focusNum} to set
         * @return a reference to this Builder
         */
        public Builder withFocusNum(int focusNum) {
            this.focusNum = focusNum;
            return this;
        }

        /**
         * Sets the {@code praiseNum} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param praiseNum the {@code praiseNum} to set
         * @return a reference to this Builder
         */
        public Builder withPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
            return this;
        }

        /**
         * Sets the {@code collectionNum} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param collectionNum the {@code collectionNum} to set
         * @return a reference to this Builder
         */
        public Builder withCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
            return this;
        }

        /**
         * Returns a {@code User} built from the parameters previously set.
         *
         * @return a {@code User} built with parameters of this {@code User.Builder}
         */
        public User build() {
            // Each call creates a new User from the builder's current state, so one builder can
            // produce several instances.
            return new User(this);
        }
    }
}
