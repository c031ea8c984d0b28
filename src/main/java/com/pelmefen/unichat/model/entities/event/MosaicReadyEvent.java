/*
 * Event pairing an int frame with a uuid string and comparing by value over both.
 */
package com.pelmefen.unichat.model.entities.event;

/**
 * 马赛克图片完成通知
 */
public class MosaicReadyEvent {

    private int frame;
    private String uuid;

    public int getFrame() {
        return frame;
    }

    public String getUuid() {
        return uuid;
    }

    public MosaicReadyEvent(int frame, String uuid) {
        this.frame = frame;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MosaicReadyEvent that = (MosaicReadyEvent) o;

        if (frame != that.frame) return false;
        // Two events are equal only when both frame and uuid match; uuid is dereferenced, so it is
        // assumed non-null.
        return uuid.equals(that.uuid);

    }

    @Override
    public int hashCode() {
        // Hash combines both fields with the multiplier 31, e.g. frame 2 with a uuid hash of 5
        // gives 31*2+5 = 67.
        int result = frame;
        result = 31 * result + uuid.hashCode();
        return result;
    }
}
