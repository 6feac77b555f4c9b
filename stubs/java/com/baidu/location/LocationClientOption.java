// Stand-in for Baidu location SDK com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean needAddress;
    /**
     * This stub reports one fix per start(); the SDK repeats fixes at this interval.
     */
    int scanSpan;
    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
