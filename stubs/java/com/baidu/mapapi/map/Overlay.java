// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: something added to the map.
package com.baidu.mapapi.map;

public class Overlay {
}
