/*
 * Event carrying a list of label strings, stored exactly as passed, null included.
 */
package com.pelmefen.unichat.model.entities.event;

import java.util.List;

public class FeedLabelEvent {

    private List<String> label;

    public List<String> getLabel() {
        return label;
    }

    public FeedLabelEvent(List<String> label) {
        this.label = label;
    }
}
