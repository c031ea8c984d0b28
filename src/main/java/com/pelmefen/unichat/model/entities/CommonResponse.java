/*
 * Generic response wrapper holding a status code, a message and a result; statusCode starts at -1,
 * so only an explicit 0 counts as success.
 */
package com.pelmefen.unichat.model.entities;

public class CommonResponse<R> extends BaseEntity {
    public int statusCode = -1;

    public String message;

    public R result;

    public boolean isSuccess() {
        return this.statusCode == 0;
    }
}
