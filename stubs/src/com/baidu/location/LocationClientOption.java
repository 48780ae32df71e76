/* Stand-in for the Baidu location service's request options (see LocationClient). */
package com.baidu.location;

public final class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    /**
     * The LocationClient stub never reads these, so they change nothing reported.
     */
    String coorType;
    String prodName;
    boolean openGps;
    int priority;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
