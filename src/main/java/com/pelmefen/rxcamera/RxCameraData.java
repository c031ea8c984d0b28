/*
 * Carries one preview frame's byte array, as the callback gave it, to frame subscribers.
 */
package com.pelmefen.rxcamera;

/**
 * One preview frame of the camera, in the preview format (NV21).
 */
public class RxCameraData {

    public byte[] cameraData;

    public RxCameraData(byte[] cameraData) {
        this.cameraData = cameraData;
    }
}
