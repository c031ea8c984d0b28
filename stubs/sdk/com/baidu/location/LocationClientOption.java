// Stand-in for the Baidu Location SDK (com.baidu.location): location request options.
package com.baidu.location;

/**
 * Options of a location request; the stand-in uses only the scan span.
 */
public class LocationClientOption {

    /** Positioning mode. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here, so the fixed location comes back unchanged, while Baidu's SDK returns
     * coordinates in the chosen system.
     */
    public void setCoorType(String coorType) {
    }

    /** Interval between fixes in ms; under 1000 means one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }
}
