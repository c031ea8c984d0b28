/*
 * Pairs one Event, exposed as activity, with a list of EventList entries, using the same builder
 * and copy-builder pattern as the other entities; both references are stored and copied as given,
 * never cloned.
 */
package com.pelmefen.unichat.model.entities;

import java.util.List;

public class EventDetail extends BaseEntity {

    private final List<EventList> list;
    private final Event activity;

    public Event getActivity() {
        return activity;
    }

    public List<EventList> getList() {
        return list;
    }

    private EventDetail(Builder builder) {
        list = builder.list;
        activity = builder.activity;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The copy holds the same list object as the source, so a change made to that list shows in
     * both.
     */
    public static Builder newBuilder(EventDetail copy) {
        Builder builder = new Builder();
        builder.list = copy.list;
        builder.activity = copy.activity;
        return builder;
    }


    public static final class Builder {
        private List<EventList> list;
        private Event activity;

        private Builder() {
        }

        public Builder withList(List<EventList> val) {
            list = val;
            return this;
        }

        public Builder withActivity(Event val) {
            activity = val;
            return this;
        }

        public EventDetail build() {
            return new EventDetail(this);
        }
    }
}
