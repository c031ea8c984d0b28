/*
 * Wraps a list of Recommend entries built through the nested Builder. The list reference passes
 * through unchanged, so getRecommends returns the same list given to withRecommends, or null if
 * none was set.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

/**
 * desc ：推荐列表
 */
public class Recommends extends BaseEntity {
    private final List<Recommend> recommends;

    private Recommends(Builder builder){
        recommends=builder.recommends;

    }

    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Shares the source's list instead of copying it.
     */
    public static Builder newBuilder(Recommends recommends){
        Builder builder = new Builder();
        builder.recommends=recommends.recommends;
        return builder;
    }

    public List<Recommend> getRecommends() {
        return recommends;
    }

    public static final class Builder {
        private List<Recommend> recommends;

        private Builder() {
        }

        public Builder withRecommends(List<Recommend> recommends) {
            this.recommends = recommends;
            return this;
        }

        public Recommends build() {
            Recommends recommends = new Recommends(this);
            return recommends;
        }
    }
}
