/*
 * Event holding a single user id in a public final field.
 */
package com.pelmefen.unichat.model.entities.event;

public class FocusCancelEvent {

    public final long userId;

    public FocusCancelEvent(long userId) {
        this.userId = userId;
    }
}
