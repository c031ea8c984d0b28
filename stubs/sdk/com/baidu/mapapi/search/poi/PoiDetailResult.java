// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi): result of a POI detail search.
package com.baidu.mapapi.search.poi;

/**
 * Details of one point of interest (never asked for by the app).
 */
public class PoiDetailResult {
}
