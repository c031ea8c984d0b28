// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode): geocoder callback.
package com.baidu.mapapi.search.geocode;

/**
 * Hears geocode and reverse-geocode results.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
