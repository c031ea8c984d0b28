// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode): result of a geocode.
package com.baidu.mapapi.search.geocode;

/**
 * Position of an address (never asked for by the app).
 */
public class GeoCodeResult {
}
