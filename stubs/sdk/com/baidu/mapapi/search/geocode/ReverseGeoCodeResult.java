// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode): result of a reverse geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Address of a point and the points of interest near it.
 */
public class ReverseGeoCodeResult {

    private final String address;
    private final LatLng location;
    private final List<PoiInfo> poiList;

    public ReverseGeoCodeResult(String address, LatLng location, List<PoiInfo> poiList) {
        this.address = address;
        this.location = location;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
