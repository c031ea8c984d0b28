/*
 * Event bundling a job id, a DynamicParam and a list of Photo objects, all set once in the
 * constructor and read through getters. The photos field has package access, unlike the other two
 * fields, so code in the same package can also reach it directly.
 */
package com.pelmefen.unichat.model.entities.event;

import com.pelmefen.unichat.model.entities.DynamicParam;
import com.pelmefen.unichat.model.entities.Photo;

import java.util.List;

public class FeedPostingEvent {
    private String jobId;
    private DynamicParam dynamicParam;
    List<Photo> photos;

    public FeedPostingEvent(String jobId, DynamicParam dynamicParam, List<Photo> photos) {
        this.jobId = jobId;
        this.dynamicParam = dynamicParam;
        this.photos = photos;
    }

    public String getJobId() {
        return jobId;
    }

    public DynamicParam getDynamicParam() {
        return dynamicParam;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

}
