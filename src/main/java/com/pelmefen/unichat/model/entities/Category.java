/*
 * Immutable category record built through its nested Builder. The builder's setters chain, build()
 * copies the builder's fields into a new Category, and newBuilder(copy) seeds a builder from an
 * existing Category so that a changed copy can be made. Fields left unset on the builder keep Java
 * defaults: 0 for id, pid and sort, and null for the strings and images.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

public class Category extends BaseEntity {

    private final int id;
    private final String createdAt;
    private final String updatedAt;
    /**
     * Holds the list reference passed in; neither the constructor nor newBuilder(copy) copies the
     * list, so a Category and any builder made from it share one list object.
     */
    private final List<Photo> images;
    private final String name;
    private final int pid;
    private final long sort;

    public int getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public List<Photo> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public long getSort() {
        return sort;
    }

    private Category(Builder builder) {
        id = builder.id;
        createdAt = builder.createdAt;
        updatedAt = builder.updatedAt;
        images = builder.images;
        name = builder.name;
        pid = builder.pid;
        sort = builder.sort;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder {
        private int id;
        private String createdAt;
        private String updatedAt;
        private List<Photo> images;
        private String name;
        private int pid;
        private long sort;

        private Builder() {
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder withImages(List<Photo> images) {
            this.images = images;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder withSort(long sort) {
            this.sort = sort;
            return this;
        }

        public Category build() {
            return new Category(this);
        }
    }

    /**
     * Starts a builder from an existing Category; for example, newBuilder(c).withName(n).build()
     * yields a new Category that matches c except for its name and leaves c unchanged.
     */
    public static Builder newBuilder(final Category copy) {
        final Builder builder = new Builder();
        builder.id = copy.id;
        builder.createdAt = copy.createdAt;
        builder.updatedAt = copy.updatedAt;
        builder.images = copy.images;
        builder.name = copy.name;
        builder.pid = copy.pid;
        builder.sort = copy.sort;
        return builder;
    }
}
