/*
 * Empty event class; holding no data, its type is the message.
 */
package com.pelmefen.unichat.model.entities.event;

public class LoginSuccessEvent {

    public LoginSuccessEvent() {}
}
