// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.poi): the map's POI search service.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a settable list of points of interest (stand-in only; empty by default) by keyword,
 * one page at a time, and answers on the main thread.
 */
public class PoiSearch {

    private static final List<PoiInfo> POIS = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** Stand-in only: the points of interest the map knows. */
    public static void setPois(List<PoiInfo> pois) {
        synchronized (POIS) {
            POIS.clear();
            POIS.addAll(pois);
        }
    }

    /** Stand-in only: a copy of the points of interest the map knows. */
    public static List<PoiInfo> getPois() {
        synchronized (POIS) {
            return new ArrayList<>(POIS);
        }
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the POIs within the radius whose name or address holds the keyword, and answers the
     * asked page.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        // Unlike the Baidu SDK, which sends the search to its servers, this stub only filters the
        // list given to setPois, with the keyword matched as a plain substring of the name or
        // address.
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : getPois()) {
            boolean near = option.radius <= 0 || option.location == null || poi.location == null
                    || distance(option.location, poi.location) <= option.radius;
            if (near && (option.keyword == null || contains(poi.name, option.keyword) || contains(poi.address, option.keyword))) {
                found.add(poi);
            }
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Releases the service: no answer reaches the listener afterwards. */
    public void destroy() {
        listener = null;
    }
}
