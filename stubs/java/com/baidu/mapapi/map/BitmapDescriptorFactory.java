// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: makes BitmapDescriptors.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
