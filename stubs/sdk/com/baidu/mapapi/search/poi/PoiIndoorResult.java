// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi): result of an indoor POI search.
package com.baidu.mapapi.search.poi;

/**
 * Indoor points of interest (never asked for by the app).
 */
public class PoiIndoorResult {
}
