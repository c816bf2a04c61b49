// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: the address to geocode.
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
