/*
 * Immutable model of an event record, filled either by Gson from JSON or by hand through the
 * nested Builder. The builder collects values in mutable fields, and build() passes itself to the
 * private constructor, which copies each value into a final field. newBuilder(Event) runs the
 * other way, so a changed copy can be made from an existing event. The labels list and the two
 * Photo fields are passed by reference at every step, so an event and any builder made from it
 * share those objects.
 */
package com.pelmefen.unichat.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because Event is Serializable, Java serialization of an event also writes banner, wxImage and
 * labels, so their runtime classes must be serializable or the write throws
 * NotSerializableException.
 */
public class Event extends BaseEntity implements Serializable {

    /**
     * Gson fills this field from the JSON key _id, not from a key named id.
     */
    @SerializedName("_id")
    private final String id;
    private final Photo banner;
    private final String createdAt;
    private final String description;
    private final List<String> labels;
    private final String content;
    private final String onlineTime;
    private final boolean status;
    private final String title;
    private final int top;
    private final int type;
    private final String updateAt;
    private final Photo wxImage;

    public String getId() {
        return id;
    }

    public Photo getBanner() {
        return banner;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getContent() {
        return content;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    /**
     * Returns false whenever the builder never set status, since that is the boolean default.
     */
    public boolean isStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public Photo getWxImage() {
        return wxImage;
    }

    /**
     * Copies the builder field by field, so later builder changes never reach an event already
     * built, except through the shared list and Photo objects.
     */
    private Event(Builder builder) {
        id = builder.id;
        banner = builder.banner;
        createdAt = builder.createdAt;
        description = builder.description;
        labels = builder.labels;
        content = builder.content;
        onlineTime = builder.onlineTime;
        status = builder.status;
        title = builder.title;
        top = builder.top;
        type = builder.type;
        updateAt = builder.updateAt;
        wxImage = builder.wxImage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Seeds a builder with every field of copy, so newBuilder(e).withTitle(t).build() gives an
     * event like e but with title t; labels still points at e's list.
     */
    public static Builder newBuilder(Event copy) {
        Builder builder = new Builder();
        builder.id = copy.id;
        builder.banner = copy.banner;
        builder.createdAt = copy.createdAt;
        builder.description = copy.description;
        builder.labels = copy.labels;
        builder.content = copy.content;
        builder.onlineTime = copy.onlineTime;
        builder.status = copy.status;
        builder.title = copy.title;
        builder.top = copy.top;
        builder.type = copy.type;
        builder.updateAt = copy.updateAt;
        builder.wxImage = copy.wxImage;
        return builder;
    }


    /**
     * Unset fields stay null, false or 0 and pass into the event as they are. Each with method
     * returns the same builder for chaining, and one builder can build several events that share
     * its references.
     */
    public static final class Builder {
        private String id;
        private Photo banner;
        private String createdAt;
        private String description;
        private List<String> labels;
        private String content;
        private String onlineTime;
        private boolean status;
        private String title;
        private int top;
        private int type;
        private String updateAt;
        private Photo wxImage;

        private Builder() {
        }

        public Builder withId(String val) {
            id = val;
            return this;
        }

        public Builder withBanner(Photo val) {
            banner = val;
            return this;
        }

        public Builder withCreatedAt(String val) {
            createdAt = val;
            return this;
        }

        public Builder withDescription(String val) {
            description = val;
            return this;
        }

        public Builder withLabels(List<String> val) {
            labels = val;
            return this;
        }

        public Builder withContent(String val) {
            content = val;
            return this;
        }

        public Builder withOnlineTime(String val) {
            onlineTime = val;
            return this;
        }

        public Builder withStatus(boolean val) {
            status = val;
            return this;
        }

        public Builder withTitle(String val) {
            title = val;
            return this;
        }

        public Builder withTop(int val) {
            top = val;
            return this;
        }

        public Builder withType(int val) {
            type = val;
            return this;
        }

        public Builder withUpdateAt(String val) {
            updateAt = val;
            return this;
        }

        public Builder withWxImage(Photo val) {
            wxImage = val;
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
