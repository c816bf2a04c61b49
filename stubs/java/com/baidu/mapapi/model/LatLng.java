// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: a point in degrees.
// No map renderer or geocoding service is rebuilt here; the stand-in only lets the shop screen run.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
