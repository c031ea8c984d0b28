/*
 * Label data filled by Gson through its fields; id and name have no setters and keep these same
 * JSON names.
 */
package com.pelmefen.unichat.model.entities;

/**
 * A recommended label (tag), as GET label answers it.
 */
public class RecommendLabel extends BaseEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
