/*
 * Immutable model of a feed post, covering text, media, location, counters, author, labels,
 * comments, praise list and relationship data, that also serves as a list item whose view type
 * comes from getItemType. Values arrive through the nested Builder, whose build() passes itself to
 * the protected constructor, or through Gson using the mapped JSON keys. newBuilder(Feed) runs the
 * other way so a post can be copied with a few fields changed. Several getters swap null for a
 * default: type falls back to DynamicType.PHOTO and the three lists to an empty list.
 */
package com.pelmefen.unichat.model.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.pelmefen.unichat.common.utils.GsonUtil;

import java.util.Collections;
import java.util.List;

/**
 * Extending MultiItemEntity requires the getItemType override below, which supplies a view type
 * for each post.
 */
public class Feed extends MultiItemEntity {


    /**
     * Gson maps the JSON key _id to this field.
     */
    @SerializedName("_id")
    private final String id;
    private final String title;
    private final String content;
    private final long userId;
    private final List<Photo> images;
    private final List<Video> videos;
    /**
     * May be null after building or parsing; read it through getType, which substitutes PHOTO.
     */
    private final DynamicType type;
    private final VisibleRangeType visibleRange;
    private final String shareById;
    private final double sendLng;
    private final double sendLat;
    private final String location;
    private final int likeCount;
    private final int shareCount;
    private final int praiseCount;
    private final int commentCount;
    private final String createdAt;
    private final String updateAt;
    private final long recommendSort;
    private final long sort;
    private final User user;
    /**
     * isLiked and isPraise are ints, not booleans; the code here only stores and returns them and
     * never interprets their values.
     */
    @SerializedName("isLiked")
    private final int isLiked;
    @SerializedName("isPraise")
    private final int isPraise;
    private final List<Label> labels;
    private final List<Comment> comment;
    private final List<Praise> praiseList;
    private final Relationship relations;

    private final int pageViews;
    /**
     * No builder method sets top, and neither the constructor nor newBuilder(Feed) copies it, so a
     * Feed made by the builder always holds 0; only a value written straight into the field, such
     * as by Gson's field-based parsing, gives it another value.
     */
    private int top;//置顶

    /**
     * Protected, so a subclass can also build from a Builder; it copies all 28 builder fields but
     * never top.
     */
    protected Feed(Builder builder){
        this.id = builder.id;
        this.title=builder.title;
        this.content=builder.content;
        this.userId=builder.userId;
        this.images=builder.images;
        this.videos=builder.videos;
        this.type=builder.type;
        this.visibleRange=builder.visibleRange;
        this.shareById=builder.shareById;
        this.sendLng=builder.sendLng;
        this.sendLat=builder.sendLat;
        this.location=builder.location;
        this.likeCount=builder.likeCount;
        this.shareCount=builder.shareCount;
        this.praiseCount=builder.praiseCount;
        this.commentCount=builder.commentCount;
        this.createdAt=builder.createdAt;
        this.updateAt=builder.updateAt;
        this.recommendSort=builder.recommendSort;
        this.sort=builder.sort;
        this.user=builder.user;
        this.isLiked=builder.isLiked;
        this.isPraise=builder.isPraise;
        this.labels=builder.labels;
        this.comment=builder.comment;
        this.praiseList=builder.praiseList;
        this.relations=builder.relations;
        this.pageViews=builder.pageViews;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    /**
     * Copies the 28 builder-backed fields; the lists, user and relations are shared by reference.
     * top is not carried over, so copying a post whose top is 1 builds a post whose top is 0.
     */
    public static Builder newBuilder(Feed feed){
        Builder builder=new Builder();
        builder.id = feed.id;
        builder.title=feed.title;
        builder.content=feed.content;
        builder.userId=feed.userId;
        builder.images=feed.images;
        builder.videos=feed.videos;
        builder.type=feed.type;
        builder.visibleRange=feed.visibleRange;
        builder.shareById=feed.shareById;
        builder.sendLng=feed.sendLng;
        builder.sendLat=feed.sendLat;
        builder.location=feed.location;
        builder.likeCount=feed.likeCount;
        builder.shareCount=feed.shareCount;
        builder.praiseCount=feed.praiseCount;
        builder.commentCount=feed.commentCount;
        builder.createdAt=feed.createdAt;
        builder.updateAt=feed.updateAt;
        builder.recommendSort=feed.recommendSort;
        builder.sort=feed.sort;
        builder.user=feed.user;
        builder.isLiked=feed.isLiked;
        builder.isPraise=feed.isPraise;
        builder.labels=feed.labels;
        builder.comment=feed.comment;
        builder.praiseList=feed.praiseList;
        builder.relations=feed.relations;
        builder.pageViews=feed.pageViews;
        return builder;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }

    public List<Photo> getImages() {
        return images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    /**
     * Never returns null: a missing type reads as DynamicType.PHOTO, so getItemType and any switch
     * on the type see PHOTO for such posts.
     */
    public DynamicType getType() {
        return type==null?DynamicType.PHOTO:type;
    }

    public VisibleRangeType getVisibleRange() {
        return visibleRange;
    }

    public String getShareById() {
        return shareById;
    }

    public double getSendLng() {
        return sendLng;
    }

    public double getSendLat() {
        return sendLat;
    }

    public String getLocation() {
        return location;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public long getRecommendSort() {
        return recommendSort;
    }

    public long getSort() {
        return sort;
    }

    public User getUser() {
        return user;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public List<Label> getLabels() {
        // Returns Collections.emptyList() when the field is null; that list is immutable, so
        // adding to the result in that case throws UnsupportedOperationException.
        return labels==null? Collections.emptyList() :labels;
    }

    public List<Comment> getComment() {
        // Same null-to-empty rule as getLabels.
        return comment==null? Collections.emptyList():comment;
    }

    public List<Praise> getPraiseList() {
        // Same null-to-empty rule as getLabels.
        return praiseList==null? Collections.emptyList():praiseList;
    }

    public Relationship getRelations() {
        return relations;
    }

    public int getPageViews() {
        return pageViews;
    }

    public int getTop() {
        return top;
    }

    /**
     * Turns the post type into a view type by adding 10 to its code. Because getType already
     * replaces null with PHOTO, a post with no type gets PHOTO's code plus 10, and a type whose
     * getValue is 3 gives 13.
     */
    @Override
    public int getItemType() {
        return getType()!=null?getType().getValue()+10: DynamicType.PHOTO.getValue()+10;
    }

    /**
     * Renders this Feed as JSON with the Gson instance from GsonUtil, so the output includes
     * nested user, lists and relations as Gson serializes them.
     */
    @Override
    public String toString() {
        return GsonUtil.INSTANCE.gson().toJson(this);
    }

    /**
     * Fields left unset stay null, 0 or 0.0. Each with method returns this builder for chaining,
     * and no value is checked.
     */
    public static final class Builder{

        private String id;
        private String title;
        private String content;
        private long userId;
        private List<Photo> images;
        private List<Video> videos;
        private DynamicType type;
        private VisibleRangeType visibleRange;
        private String shareById;
        private double sendLng;
        private double sendLat;
        private String location;
        private int likeCount;
        private int shareCount;
        private int praiseCount;
        private int commentCount;
        private String createdAt;
        private String updateAt;
        private long recommendSort;
        private long sort;
        private User user;
        private int isLiked;
        private int isPraise;
        private List<Label> labels;
        private List<Comment> comment;
        private List<Praise> praiseList;
        private Relationship relations;

        private int pageViews;

        private Builder(){
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder withImages(List<Photo> images) {
            this.images = images;
            return this;
        }

        public Builder withVideos(List<Video> videos) {
            this.videos = videos;
            return this;
        }

        public Builder withType(DynamicType type) {
            this.type = type;
            return this;
        }

        public Builder withVisibleRange(VisibleRangeType visibleRange) {
            this.visibleRange = visibleRange;
            return this;
        }

        public Builder withShareById(String shareById) {
            this.shareById = shareById;
            return this;
        }

        public Builder withSendLng(double sendLng) {
            this.sendLng = sendLng;
            return this;
        }

        public Builder withSendLat(double sendLat) {
            this.sendLat = sendLat;
            return this;
        }

        public Builder withLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder withLikeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }

        public Builder withShareCount(int shareCount) {
            this.shareCount = shareCount;
            return this;
        }

        public Builder withPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
            return this;
        }

        public Builder withCommentCount(int commentCount) {
            this.commentCount = commentCount;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withUpdateAt(String updateAt) {

            this.updateAt = updateAt;
            return this;
        }

        public Builder withRecommendSort(long recommendSort) {
            this.recommendSort = recommendSort;
            return this;
        }

        public Builder withSort(long sort) {
            this.sort = sort;
            return this;
        }

        public Builder withUser(User user) {
            this.user = user;
            return this;
        }

        public Builder withIsLiked(int isLiked) {
            this.isLiked = isLiked;
            return this;
        }

        public Builder withIsPraise(int isPraise) {
            this.isPraise = isPraise;
            return this;
        }

        public Builder withLabels(List<Label> labels) {
            this.labels = labels;
            return this;
        }

        public Builder withComment(List<Comment> comment) {
            this.comment = comment;
            return this;
        }

        public Builder withPraiseList(List<Praise> praiseList) {
            this.praiseList = praiseList;
            return this;
        }

        public Builder withRelations(Relationship relations) {
            this.relations = relations;
            return this;
        }

        /**
         * This int overload sets pageViews, not relations; the argument type alone picks it, so
         * withRelations(5) sets five page views, while passing a Relationship sets relations.
         */
        public Builder withRelations(int pageViews) {
            this.pageViews = pageViews;
            return this;
        }

        /**
         * Builds a new Feed on each call; several builds from one builder share the same list and
         * object references.
         */
        public Feed build(){
            return new Feed(this);
        }

    }
}
