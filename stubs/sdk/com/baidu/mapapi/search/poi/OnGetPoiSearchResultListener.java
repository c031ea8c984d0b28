// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi): POI search callback.
package com.baidu.mapapi.search.poi;

/**
 * Hears the results of POI searches.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
