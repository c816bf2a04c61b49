// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: an image for a marker
// (an app resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
