// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: hears geocoding answers
// (on the main thread).
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
