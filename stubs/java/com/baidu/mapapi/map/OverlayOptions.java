// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: what to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
