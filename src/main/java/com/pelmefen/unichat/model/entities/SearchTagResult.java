/*
 * Maps a search response holding aggregation results, a hit summary, timing, shard counts and a
 * timeout flag; the field names match the JSON keys directly, snake_case included. Only the
 * aggregation path has getters:
 * getAggregations().getNested_aggregate().getTags_aggregate().getTagsname_aggregate().getBuckets()
 * leads to the list whose entries give each key through getKey(). Any level of that chain returns
 * null if its field was never set.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

public class SearchTagResult {

    private AggregationsBean aggregations;
    private HitsBean hits;
    private int took;
    private ShardsBean _shards;
    private boolean timed_out;

    public AggregationsBean getAggregations() {
        return aggregations;
    }

    public static class AggregationsBean {

        private NestedAggregateBean nested_aggregate;

        public NestedAggregateBean getNested_aggregate() {
            return nested_aggregate;
        }

        public static class NestedAggregateBean {

            private int doc_count;
            private TagsAggregateBean tags_aggregate;

            public TagsAggregateBean getTags_aggregate() {
                return tags_aggregate;
            }

            public static class TagsAggregateBean {

                private int doc_count;
                private TagsnameAggregateBean tagsname_aggregate;

                public TagsnameAggregateBean getTagsname_aggregate() {
                    return tagsname_aggregate;
                }

                public static class TagsnameAggregateBean {

                    private int doc_count_error_upper_bound;
                    private int sum_other_doc_count;
                    /**
                     * May be null or empty. Each entry pairs a key with its doc_count.
                     */
                    private List<BucketsBean> buckets;

                    public List<BucketsBean> getBuckets() {
                        return buckets;
                    }

                    public static class BucketsBean {

                        private String key;
                        private int doc_count;

                        public String getKey() {
                            return key;
                        }
                    }
                }
            }
        }
    }

    public static class HitsBean {

        private int total;
        private int max_score;
        /**
         * Uses a wildcard element type, so entries are not mapped to a typed bean.
         */
        private List<?> hits;
    }

    public static class ShardsBean {

        private int total;
        private int successful;
        private int failed;
    }
}
